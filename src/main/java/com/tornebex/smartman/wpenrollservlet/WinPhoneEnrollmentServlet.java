/*
 * Accepts enrollment messages by HTTP POST and answers each with bytes from a session handler.
 * doPost reads the request body into a request object tagged with the container's HTTP session id
 * and the request URI. It then looks up a handler for that id in a static cache, or registers a
 * new one, and passes the request to it. The handler's data, status code and content type are
 * written back. An empty or unreadable body returns 400, an unauthorized device 401, and a handler
 * lookup or processing failure 503. init must run before any POST because it fills the shared
 * cache field.
 */
package com.tornebex.smartman.wpenrollservlet;

import com.tornebex.smartman.data.bo.exception.UnauthorizedDeviceException;
import com.tornebex.smartman.servletutil.ServletUtil;
import com.tornebex.smartman.winphone.enroll.WinPhoneEnrollmentRequest;
import com.tornebex.smartman.winphone.enroll.WinPhoneEnrollmentResponse;
import com.tornebex.smartman.winphone.enroll.WinPhoneEnrollmentSessionHandler;
import com.tornebex.smartman.winphone.enroll.WinPhoneEnrollmentSessionHandlerCache;
import com.tornebex.smartman.winphone.enroll.exception.ProtocolException;
import com.tornebex.smartman.winphone.enroll.exception.RequestParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet implementation class for Servlet: WinPhoneEnrollmentServlet
 * 
 */
public class WinPhoneEnrollmentServlet extends HttpServlet {

    private static final long serialVersionUID = -6465090981618723248L;

    /**
     * Marked transient so the logger is left out of the servlet's serialized state; HttpServlet is
     * Serializable.
     */
    private transient Log logger = LogFactory.getLog(getClass());

    private static final String CHARSET_RESPONSE = "UTF-8";

    private static final String HEADER_CACHE_CONTROL = "Cache-Control";

    private static final String VALUE_CACHE_CONTROL_PRIVATE = "private";

    /**
     * Shared by every instance of this servlet and written only in init; doPost reaches it through
     * getSessionHandler. It lets successive POSTs in one HTTP session reach the same handler.
     */
    private static WinPhoneEnrollmentSessionHandlerCache sessionHandlerCache;

    /**
     * Constructor
     */
    public WinPhoneEnrollmentServlet() {
        super();
    }

    @Override
    public void init() throws ServletException {
        super.init();
        sessionHandlerCache = WinPhoneEnrollmentSessionHandlerCache
                .getInstance();
    }

    /**
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    protected void doGet(HttpServletRequest httpRequest,
            HttpServletResponse httpResponse) throws ServletException,
            IOException {
        PrintWriter out = httpResponse.getWriter();
        // Plain-text liveness reply with the current epoch milliseconds, so repeated GETs show the
        // servlet is answering fresh.
        out.println("WinPhoneEnrollmentServlet running, timestamp="
                + System.currentTimeMillis());
    }

    /**
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    protected void doPost(HttpServletRequest httpRequest,
            HttpServletResponse httpResponse) throws ServletException,
            IOException {

        // Renames the container's worker thread for log output; the name stays on the thread after
        // this request returns.
        Thread.currentThread().setName("WinPhoneEnrollmentServlet");

        logger.debug("doPost()");

        if (logger.isDebugEnabled()) {
            // Both dumps run only at debug level, so the per-header and per-parameter loops cost
            // nothing otherwise.
            logHttpHeaders(httpRequest);
            logParameters(httpRequest);
        }

        WinPhoneEnrollmentRequest enrollmentRequest = null;

        try {
            // A null result means the Content-Length header was exactly 0. An exception means
            // reading or closing the body failed. Both paths give 400 through sendError, and the
            // exception is not logged.
            enrollmentRequest = createEnrollmentRequest(httpRequest);

            if (enrollmentRequest == null) {
                httpResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
                return;
            }

        } catch (Exception e) {
            httpResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        WinPhoneEnrollmentSessionHandler handler = null;

        try {
            // Any failure to find or create a handler sets 503 with no body and stops, so
            // processMessage is never reached.
            handler = getSessionHandler(enrollmentRequest.getSessionId());

        } catch (Exception e) {
            logger.error("Could not get session handler", e);
            httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
            return;
        }

        WinPhoneEnrollmentResponse resp = null;

        try {
            // The UnauthorizedDeviceException clause must precede the general Exception clause, or
            // it would never be chosen. The order separates 401 for a rejected device from 503 for
            // any other processing failure.
            resp = handler.processMessage(enrollmentRequest);

        } catch (UnauthorizedDeviceException e) {
            logger.warn("device unauthorized", e);
            httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        } catch (Exception e) {
            logger.error("could not process enrollment message", e);
            httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
            return;
        }

        // When the handler returns null, nothing is written, and the response goes out with the
        // container's default status 200 and an empty body.
        if (resp != null) {

            OutputStream out = null;

            try {
                byte[] respContent = resp.getData();

                // Decoded with the platform default charset for the log only; the raw bytes are
                // what get sent.
                logger.debug("return message: " + new String(respContent));

                out = httpResponse.getOutputStream();

                // Status and headers still take effect after getOutputStream because nothing has
                // been written until the write call below.
                httpResponse.setStatus(resp.getResponseCode());
                httpResponse.setContentType(resp.getContentType());
                // Taken from the byte array that is about to be written, so the header always
                // matches the body length.
                httpResponse.setContentLength(respContent.length);
                httpRequest.setCharacterEncoding(CHARSET_RESPONSE);
                httpResponse.setHeader(HEADER_CACHE_CONTROL,
                        VALUE_CACHE_CONTROL_PRIVATE);

                out.write(respContent);
                out.flush();

            } catch (Exception e) {
                // A write failure is only logged; by then the status and headers may already be
                // committed, so no error status can follow.
                logger.error("Could not write response", e);
            } finally {

                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /**
     * Logs one line per header name; for a repeated header, getHeader yields only its first value.
     */
    private void logHttpHeaders(HttpServletRequest request) {

        Enumeration<String> enumeration = request.getHeaderNames();
        String headerName = null;

        logger.debug("Http header: ");

        while (enumeration.hasMoreElements()) {
            headerName = enumeration.nextElement();
            logger.debug(headerName + ": " + request.getHeader(headerName));
        }
    }

    /**
     * Returns the cached handler for sessionId, or the one addNewHandler registers when the lookup
     * yields null. Exceptions from the cache propagate to doPost, which turns them into 503.
     */
    private WinPhoneEnrollmentSessionHandler getSessionHandler(String sessionId)
            throws Exception {

        logger.trace("getSessionHandler()");

        if (logger.isDebugEnabled()) {
            logger.debug("cache size: " + sessionHandlerCache.getSize());
            logger.debug("cache: " + sessionHandlerCache.toString());
        }

        WinPhoneEnrollmentSessionHandler handler = null;

        handler = sessionHandlerCache.getHandler(sessionId);

        if (handler == null) {
            // session not found, create new one

            logger.debug("getSessionHandler() sessionId not found, creating new handler");

            handler = sessionHandlerCache.addNewHandler(sessionId);
        }

        return handler;
    }

    /**
     * Covers query-string parameters and, for form-encoded bodies, form fields; only the first
     * value of each name is logged.
     */
    private void logParameters(HttpServletRequest request) {

        Enumeration<String> enumeration = request.getParameterNames();
        String paramName = null;

        logger.debug("Http Params: ");

        while (enumeration.hasMoreElements()) {
            paramName = enumeration.nextElement();
            logger.debug(paramName + ": " + request.getParameter(paramName));
        }
    }

    /**
     * Returns null only when the declared length is 0; read and close failures surface as
     * RequestParseException. Otherwise the result carries the bytes actually read, not the
     * declared length.
     */
    private WinPhoneEnrollmentRequest createEnrollmentRequest(
            HttpServletRequest httpRequest) throws RequestParseException,
            ProtocolException {

        int contentLength = httpRequest.getContentLength();
        String contentType = httpRequest.getContentType();

        if (contentType != null) {
            // only get the mime type, trim charset etc.
            contentType = contentType.split(";")[0];
        }

        logger.debug("contentLength: " + contentLength);
        logger.debug("contentType: " + contentType);

        // getContentLength gives -1 when the length is unknown, so only an explicit 0
        // short-circuits; a request of unknown length is still read.
        if (contentLength == 0) {
            logger.info("content length is 0, ignoring request");
            return null;
        }

        byte[] data = null;
        InputStream in = null;

        try {
            in = httpRequest.getInputStream();
            data = ServletUtil.readData(in);

            if (logger.isDebugEnabled()) {
                logger.debug(new String(data));
            }
        } catch (Exception e) {
            throw new RequestParseException("Could not read request data", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                // An exception thrown here inside finally replaces any exception already
                // propagating from the read.
                throw new RequestParseException("Could not close input stream",
                        ex);
            }

            in = null;
        }

        // A mismatch is only warned about. If the header says 120 and 100 bytes arrive, the
        // request carries those 100 bytes.
        if (contentLength != -1
                && contentLength != data.length) {
            logger.warn("contentLength from header (" + contentLength
                    + ") and actual content length (" + data.length
                    + ") don't match");
        }

        WinPhoneEnrollmentRequestImpl enrollmentRequest = new WinPhoneEnrollmentRequestImpl();
        enrollmentRequest.setData(data);
        enrollmentRequest.setContentType(contentType);
        // getSession() creates a session when none exists. The first POST from a device therefore
        // gets a new id, and later POSTs tracked to that session reuse it as the handler cache
        // key.
        enrollmentRequest.setSessionId(httpRequest.getSession().getId());

        enrollmentRequest.setRequestedUri(httpRequest.getRequestURI());

        return enrollmentRequest;
    }

    /**
     * Plain holder filled by createEnrollmentRequest. The setters store the given references, so
     * getData returns the same array that was read, not a copy.
     */
    private class WinPhoneEnrollmentRequestImpl implements
            WinPhoneEnrollmentRequest {

        private String sessionId;
        private byte[] data;
        private String contentType;
        private String requestedUri;

        /*
         * (non-Java-doc)
         * 
         * @see com.tornebex.smartman.winphone.enroll.
         * WinPhoneEnrollmentRequest#getSessionId()
         */
        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        /*
         * (non-Java-doc)
         * 
         * @see
         * com.tornebex.smartman.winphone.enroll.WinPhoneEnrollmentRequest
         * #getData()
         */
        public byte[] getData() {
            return data;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        /*
         * (non-Java-doc)
         * 
         * @see com.tornebex.smartman.winphone.enroll.
         * WinPhoneEnrollmentRequest#getContentType()
         */
        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        /*
         * (non-Java-doc)
         * 
         * @see com.tornebex.smartman.winphone.enroll.
         * WinPhoneEnrollmentRequest#getRequestedUri()
         */
        public String getRequestedUri() {
            return requestedUri;
        }

        public void setRequestedUri(String requestedUri) {
            this.requestedUri = requestedUri;
        }

    }
}
