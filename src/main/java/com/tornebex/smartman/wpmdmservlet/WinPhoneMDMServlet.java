/*
 * Serves SyncML device-management POSTs, where one HTTP session can span several request/response
 * exchanges with the same handler. doPost reads the body and its MIME type into a SyncMLRequest.
 * It fetches the handler cached under the HTTP session id, or registers a new one, and writes the
 * handler's SyncMLResponse bytes back. When the response reports completion, or processing throws,
 * the handler is closed and removed from the static cache. Otherwise it stays cached for the
 * session's next POST.
 */
package com.tornebex.smartman.wpmdmservlet;

import com.tornebex.smartman.servletutil.ServletUtil;
import com.tornebex.smartman.tools.base64.BASE64Encoder;
import com.tornebex.smartman.winphone.mdm.SyncMLRequest;
import com.tornebex.smartman.winphone.mdm.SyncMLResponse;
import com.tornebex.smartman.winphone.mdm.WinPhoneMDMSessionHandler;
import com.tornebex.smartman.winphone.mdm.WinPhoneMDMSessionHandlerCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet implementation class for Servlet: WinPhoneMDMServlet
 * 
 */

public class WinPhoneMDMServlet extends HttpServlet {

    private static final long serialVersionUID = -6308679191516632834L;

    private transient Log logger = LogFactory.getLog(getClass());

    private static final String PARAM_SESSIONID = "sid";

    private static final String HEADER_CACHE_CONTROL = "Cache-Control";

    private static final String VALUE_CACHE_CONTROL_PRIVATE = "private";

    private static long sessionCounter = 0;

    /**
     * Static, shared by every instance and filled in init; doPost, getSessionHandler and
     * releaseHandler all depend on it.
     */
    private static WinPhoneMDMSessionHandlerCache sessionHandlerCache;

    /**
     * Constructor
     */
    public WinPhoneMDMServlet() {
        super();
    }

    @Override
    public void init() throws ServletException {
        super.init();
        sessionHandlerCache = WinPhoneMDMSessionHandlerCache.getInstance();
    }

    /**
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException {
        PrintWriter out = response.getWriter();
        out.println("WinPhoneMDMServlet running");
    }

    /**
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest,
     *      javax.servlet.http.HttpServletResponse)
     */
    public void doPost(HttpServletRequest httpRequest,
            HttpServletResponse httpResponse) throws ServletException,
            IOException {

        // The name stays on the worker thread after the request returns.
        Thread.currentThread().setName("WinPhoneMDMServlet");

        SyncMLRequest syncMLRequest = null;
        SyncMLResponse syncMLResponse = null;

        if (logger.isDebugEnabled()) {
            logHttpHeaders(httpRequest);
        }

        // Null only when reading or closing the body failed. A zero-length body is not rejected
        // and passes on as an empty message.
        syncMLRequest = createSyncMLRequest(httpRequest);

        if (syncMLRequest == null) {
            httpResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        // The argument is evaluated at every log level, so this line always creates the session if
        // it is missing. getSessionHandler relies on that, because it calls getSession(false).
        logger.debug("Request Session Id"
                + httpRequest.getSession(true).getId());

        WinPhoneMDMSessionHandler handler = null;

        try {
            handler = getSessionHandler(httpRequest);

        } catch (Exception e) {
            logger.error("Could not get session handler", e);
            httpResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        try {
            // On failure the handler is closed and evicted, so the next POST in this session
            // starts with a newly created handler.
            syncMLResponse = handler.processMessage(syncMLRequest);
        } catch (Exception e) {
            logger.error("could not process message", e);
            releaseHandler(handler);
            httpResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            return;
        }

        byte[] msgToReturn = syncMLResponse.getMessage();

        OutputStream out = null;

        try {
            out = httpResponse.getOutputStream();

            // Headers are still honored after getOutputStream because no bytes have been written
            // yet; the length comes from the exact array written.
            httpResponse.setContentLength(msgToReturn.length);
            httpResponse.setContentType(syncMLResponse.getMimeType());
            httpResponse.setHeader(HEADER_CACHE_CONTROL,
                    VALUE_CACHE_CONTROL_PRIVATE);

            out.write(msgToReturn);
            out.flush();

        } catch (Exception e) {
            logger.error("Could not write response", e);
        } finally {

            if (out != null) {
                out.close();
            }
        }

        // Runs after the write attempt whether or not the write succeeded. An unfinished exchange
        // keeps its handler cached under the session id.
        if (syncMLResponse.isCompleted()) {
            releaseHandler(handler);
        }
    }

    /**
     * Reports failures by returning null instead of throwing. A return inside finally takes
     * precedence, so a failed close discards data that was read successfully.
     */
    private SyncMLRequest createSyncMLRequest(HttpServletRequest httpRequest) {

        int contentLength = httpRequest.getContentLength();
        String contentType = httpRequest.getContentType();

        if (contentType != null) {
            // only get the mime type, trim charset etc.
            contentType = contentType.split(";")[0];
        }

        logger.debug("contentLength: " + contentLength);
        logger.debug("contentType: " + contentType);

        byte[] data = null;
        InputStream in = null;

        try {
            in = httpRequest.getInputStream();
            data = ServletUtil.readData(in);
        } catch (Exception e) {
            logger.error("Could not read request data", e);
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
                logger.error("Could not close input stream", ex);
                return null;
            }

            in = null;
        }

        // The declared length is checked only when known, not -1, and a mismatch is merely logged;
        // the bytes actually read are kept.
        if (contentLength != -1
                && contentLength != data.length) {
            logger.warn("contentLength from header (" + contentLength
                    + ") and actual content length (" + data.length
                    + ") don't match");
        }

        SyncMLRequestImpl syncMLRequest = new SyncMLRequestImpl();

        syncMLRequest.setMimeType(contentType);
        syncMLRequest.setMessage(data);

        return syncMLRequest;
    }

    /**
     * Reads the id of the session doPost already created. It looks up the cache only for a
     * non-empty id and falls back to addNewHandler with that same id. Exceptions reach doPost and
     * become 400.
     */
    private WinPhoneMDMSessionHandler getSessionHandler(HttpServletRequest request)
            throws Exception {

        logger.trace("getSessionHandler()");

        logger.debug("Request Query String " + request.getQueryString());

        String sessionId = request.getSession(false).getId();

        logger.debug("looking for handler with sessionId=" + sessionId);

        WinPhoneMDMSessionHandler handler = null;

        if (logger.isDebugEnabled()) {
            logger.debug("cache size: " + sessionHandlerCache.getSize());
            logger.debug("cache: " + sessionHandlerCache.toString());
        }

        if (!StringUtils.isEmpty(sessionId)) {
            // session found, get handler from cache

            logger.debug("getSessionHandler() sessionId found, looking up handler in cache");

            handler = sessionHandlerCache.getHandler(sessionId);
        }

        if (handler == null) {
            // session not found, create new one

            logger.debug("getSessionHandler() sessionId not found, creating new handler");

            logger.debug("creating new handler with sessionId=" + sessionId);

            handler = sessionHandlerCache.addNewHandler(sessionId);
        }

        return handler;
    }

    /**
     * Close errors are logged and swallowed, so the cache entry is always removed. Removal uses
     * the handler's own session id.
     */
    private void releaseHandler(WinPhoneMDMSessionHandler handler) {

        try {
            handler.close();
        } catch (Exception e) {
            logger.error("could close sessionHandler", e);
        }

        sessionHandlerCache.removeHandler(handler.getSessionId());
    }

    private synchronized String createSessionId(HttpServletRequest request) {

        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        sb.append('_');
        sb.append(ServletUtil.determineRemoteIp(request));
        sb.append('_');
        sb.append(sessionCounter++);

        String sessionId = new BASE64Encoder().encode(sb.toString().getBytes());
        sessionId = sessionId.replaceAll("=", "");

        return sessionId;
    }

    /**
     * One debug line per header name, with only the first value of a repeated header.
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
     * Holds the reference to the read byte array without copying it, plus the MIME type without
     * parameters.
     */
    private class SyncMLRequestImpl implements SyncMLRequest {

        private String mimeType;
        private byte[] message;

        public String getMimeType() {
            return mimeType;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public byte[] getMessage() {
            return message;
        }

        public void setMessage(byte[] message) {
            this.message = message;
        }
    }

}
