/*
 * Accepts messages over HTTP POST and routes each one to a per-client SessionHandler held in the
 * shared SessionHandlerCache. doPost reads the body into a request object and finds or creates a
 * handler from the "sid" parameter or header. The handler processes the message, and its bytes,
 * MIME type and status code are written back. When the response reports completion, the handler is
 * closed, dropped from the cache, and the container session is invalidated. GET only answers with
 * a fixed status or protocol-level text.
 */
package com.tornebex.smartman.xmlservlet;

import com.tornebex.smartman.communication.xml.SessionHandler;
import com.tornebex.smartman.communication.xml.SessionHandlerCache;
import com.tornebex.smartman.communication.xml.XmlCommunicationRequest;
import com.tornebex.smartman.communication.xml.XmlCommunicationResponse;
import com.tornebex.smartman.communication.xml.exceptions.RequestParseException;
import com.tornebex.smartman.servletutil.ServletUtil;
import com.tornebex.smartman.tools.base64.BASE64Encoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.security.SecureRandom;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XmlServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;

    /**
     * Built from getClass(), so a subclass logs under its own class name.
     */
    private transient Log logger = LogFactory.getLog(getClass());
    
    private static final String QUERY_PROTOLEVEL = "protolevel";
    private static final String PARAM_SESSIONID = "sid";
    private static final String HEADER_CACHE_CONTROL = "Cache-Control";
    private static final String VALUE_CACHE_CONTROL_PRIVATE = "private";
    
    /**
     * Appended to every generated id so two ids made in the same millisecond for the same remote
     * address still differ; it is only incremented inside createSessionId.
     */
    private static long sessionCounter = 0;
    
    // unpredictable part of the session id
    private static final SecureRandom SESSION_RANDOM = new SecureRandom();
    
    /**
     * Static and assigned in init, so every instance of this servlet shares one cache of handlers.
     */
    private static SessionHandlerCache sessionHandlerCache;

    @Override
    public void init() throws ServletException {
        super.init();
        sessionHandlerCache = SessionHandlerCache.getInstance();
    }

    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {

        PrintWriter out = response.getWriter();
        // This is a substring test on the raw query, so both "?protolevel" and "?a=protolevel2"
        // get the fixed "2;3;" line.
        if (request.getQueryString() != null && request.getQueryString().contains(QUERY_PROTOLEVEL)) {
            out.println("2;3;");
        } else {
            out.println("XmlServlet running");
        }

    }

    @Override
    public void doPost(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws ServletException, IOException {
        
        // The container reuses this worker thread, so the name stays set after the request ends.
        Thread.currentThread().setName("XmlServlet");
        
        XmlCommunicationRequest xmlCommRequest = null;
        XmlCommunicationResponse xmlCommResponse = null;
        
        // The guard skips walking headers and parameters entirely when debug logging is off.
        if (logger.isDebugEnabled()) {
            logHttpHeaders(httpRequest);
            logHttpParams(httpRequest);
        }

        try {
            xmlCommRequest = createXmlCommunicationRequest(httpRequest);
            if (xmlCommRequest == null) {
                httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
                HttpSession session = httpRequest.getSession(false);
                if (session != null) {
                    session.invalidate();
                }
                return;
            }
        } catch (RequestParseException e) {
            // Any unreadable body yields 400. getSession(false) avoids creating a container
            // session only to invalidate it.
            httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            HttpSession session = httpRequest.getSession(false);
            if (session != null) {
                session.invalidate();
            }
            return;
        }
        
        SessionHandler handler = null;
        try {
            handler = getSessionHandler(httpRequest);
        } catch (Exception e) {
            logger.error("Could not get session handler", e);
            // 503 is sent and no message is processed; the request body already read is discarded.
            httpResponse.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
            return;
        }
        
        try {
            xmlCommResponse = handler.processMessage(xmlCommRequest);
        } catch (Exception e) {
            logger.error("could not process message", e);
            // An error status is sent so the client can detect the failure; the handler stays in
            // the cache.
            httpResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return;
        }
        
        // The content length header below is taken from this array's length, so the body and the
        // header always agree.
        byte[] msgToReturn = xmlCommResponse.getMessage();
        
        OutputStream out = null;
        try {
            // The headers and status must be set before the first write commits the response,
            // which is why they sit between getOutputStream and write.
            out = httpResponse.getOutputStream();
            httpResponse.setContentLength(msgToReturn.length);
            httpResponse.setContentType(xmlCommResponse.getMimeType());
            // The "private" value stops shared caches from storing a response that belongs to one
            // session.
            httpResponse.setHeader(HEADER_CACHE_CONTROL, VALUE_CACHE_CONTROL_PRIVATE);
            httpResponse.setStatus(xmlCommResponse.getResponseCode());
            out.write(msgToReturn);
            out.flush();
        } catch (Exception e) {
            // A write failure is only logged; the handler stays cached unless the completion check
            // below releases it.
            logger.error("Could not write response", e);
            HttpSession session = httpRequest.getSession(false);
            if (session != null) {
                session.invalidate();
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }
        
        // Only a completed exchange ends the handler. Later requests carrying the same id then
        // miss the cache and get a new handler.
        if (xmlCommResponse.isCompleted()) {
            releaseHandler(handler);
            HttpSession session = httpRequest.getSession(false);
            if (session != null) {
                session.invalidate();
            }
        }

    }

    private XmlCommunicationRequest createXmlCommunicationRequest(HttpServletRequest httpRequest) 
        throws RequestParseException {

        // getContentLength returns -1 when the client sent no length, which the check further down
        // treats as unknown.
        int contentLength = httpRequest.getContentLength();
        String contentType = httpRequest.getContentType();
        
        // A null content type is passed on as a null MIME type. Otherwise "text/xml;
        // charset=UTF-8" becomes "text/xml".
        if (contentType != null) {
            // strip charsets from content type
            contentType = contentType.split(";")[0];
        }
        logger.debug("contentLength: " + contentLength);
        logger.debug("contentType: " + contentType);

        byte[] data = null;
        InputStream in = null;
        try {
            in = httpRequest.getInputStream();
            // The whole body is read into memory before any parsing.
            data = ServletUtil.readData(in);
        } catch (Exception e) {
            throw new RequestParseException("Could not read request data", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                // Throwing here replaces any exception from the read, so a close failure hides the
                // original cause.
                throw new RequestParseException("Could not close input stream", ex);
            }
            in = null;
        }
        
        // A mismatch is only warned about; the bytes actually read are used as the message.
        if (contentLength != -1 && (contentLength != data.length)) {
            logger.warn("contentLength from header (" + contentLength + ") and actual content length ("
                + data.length + ") don't match");
        }
        
        XmlCommunicationRequestImpl xmlCommRequest = new XmlCommunicationRequestImpl();
        xmlCommRequest.setMimeType(contentType);
        xmlCommRequest.setMessage(data);
        
        return xmlCommRequest;
    }

    private SessionHandler getSessionHandler(HttpServletRequest request) throws Exception {

        logger.trace("getSessionHandler()");
        
        String sessionId = request.getParameter(PARAM_SESSIONID);
        // The "sid" header is used only when there is no "sid" parameter.
        if (StringUtils.isEmpty(sessionId)) {
            // For example, a request with an empty "sid" parameter but a header of "abc" looks up
            // "abc".
            sessionId = request.getHeader(PARAM_SESSIONID);
        }
        
        SessionHandler handler = null;
        
        if (logger.isDebugEnabled()) {
            logger.debug("cache size: " + sessionHandlerCache.getSize());
            logger.debug("cache: " + sessionHandlerCache.toString());
        }
        
        // A null or empty id skips the cache lookup and always creates a new handler.
        if (!StringUtils.isEmpty(sessionId)) {
            logger.debug("getSessionHandler() sessionId found, looking up handler in cache");
            handler = sessionHandlerCache.getHandler(sessionId);
        }

        if (handler == null) {
            // session handler was not retrieved from cache, either sessionId was empty, or handler
            // was not found
            logger.debug("getSessionHandler() sessionId (" + sessionId + ") not found, creating new handler");
            // A client-supplied id that is not in the cache is discarded, and a freshly generated
            // id is used instead.
            sessionId = createSessionId(request);
            
            handler = new SessionHandler();
            handler.setSessionId(sessionId);
            // Registering the handler here lets the next request carrying this id find it.
            sessionHandlerCache.addHandler(handler);
        }
        
        return handler;
    }
    
    /**
     * Removal from the cache happens even if close throws, so a failed close still frees the id.
     */
    private void releaseHandler(SessionHandler handler) {
        try {
            handler.close();
        } catch (Exception e) {
            logger.error("could close sessionHandler", e);
        }
        sessionHandlerCache.removeHandler(handler.getSessionId());
    }

    /**
     * Joins the current millis, the remote IP, the counter and a random long in hex with
     * underscores, then Base64-encodes the result. The random part keeps ids from being guessed
     * from time and address alone.
     */
    private synchronized String createSessionId(HttpServletRequest request) {
        
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        sb.append('_');
        sb.append(ServletUtil.determineRemoteIp(request));
        sb.append('_');
        sb.append(sessionCounter++);
        sb.append('_');
        sb.append(Long.toHexString(SESSION_RANDOM.nextLong()));
        
        // getBytes() uses the platform default charset. The joined text is digits, separators, hex
        // and IP characters.
        String sessionId = new BASE64Encoder().encode(sb.toString().getBytes());
        // remove the base64 padding characters
        sessionId = sessionId.replaceAll("=", "");
        return sessionId;
    }

    private void logHttpParams(HttpServletRequest request) {

        // Each name is logged with getParameter, which gives only the first value of a repeated
        // parameter.
        Enumeration<String> enumeration = request.getParameterNames();
        String param = null;

        logger.debug("Http header: ");
        while (enumeration.hasMoreElements()) {
            param = enumeration.nextElement();
            logger.debug(param + ": " + request.getParameter(param));
        }

    }

    private void logHttpHeaders(HttpServletRequest request) {

        // getHeader returns only the first value when a header appears more than once.
        Enumeration<String> enumeration = request.getHeaderNames();
        String headerName = null;

        logger.debug("Http header: ");
        while (enumeration.hasMoreElements()) {
            headerName = enumeration.nextElement();
            logger.debug(headerName + ": " + request.getHeader(headerName));
        }

    }
    
    /**
     * A non-static inner class that holds the body and the stripped content type; its setters are
     * called only from createXmlCommunicationRequest.
     */
    private class XmlCommunicationRequestImpl implements XmlCommunicationRequest {

        private String mimeType;
        private byte[] message;
        
        @Override
        public String getMimeType() {
            return this.mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        @Override
        public byte[] getMessage() {
            // The stored array itself is returned, so the handler sees the same bytes read from
            // the request.
            return this.message;
        }

        public void setMessage(byte[] message) {
            this.message = message;
        }
        
    }
    
}
