/*
 * Serves SyncML messages over HTTP: each POST body is read into a request holder, matched to a
 * session handler and answered with the bytes of that handler's response. getSessionHandler finds
 * the handler by the "sid" query parameter in this instance's SessionHandlerCache, or creates one
 * under a fresh random id and caches it, so the POSTs of one session reach the same handler. A
 * handler is closed and removed from the cache when processing throws or when its response reports
 * completion. init must run before doPost because it creates the cache; GET only answers with a
 * fixed running text.
 */
package com.tornebex.smartman.omadmservlet;

import com.tornebex.smartman.oma.SyncMLRequest;
import com.tornebex.smartman.oma.SyncMLResponse;
import com.tornebex.smartman.oma.dm.SessionHandler;
import com.tornebex.smartman.oma.dm.SessionHandlerCache;
import com.tornebex.smartman.servletutil.ServletUtil;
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

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OmaDmServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so the logger is left out when the servlet is serialized.
	 */
	private transient Log logger = LogFactory.getLog(getClass());

	/**
	 * Query parameter that carries the session id; an absent or empty value starts a new session.
	 */
	private static final String PARAM_SESSIONID = "sid";
	
	/**
	 * Read from the request and handed to the handler; the response's value, when not null, is
	 * sent back under the same name.
	 */
	private static final String HEADER_HMAC          = "x-syncml-hmac";
	private static final String HEADER_CACHE_CONTROL = "Cache-Control";

	private static final String VALUE_CACHE_CONTROL_PRIVATE = "private";
	
	private static long sessionCounter = 0;

	/**
	 * Each random byte becomes two hex digits, so session ids are 48 characters long.
	 */
	private static final int SESSION_ID_BYTES = 24;

	/**
	 * Static, so one generator serves every instance of the servlet.
	 */
	private static final SecureRandom SESSION_ID_RANDOM = new SecureRandom();

	/**
	 * Created in init; holds the handlers of sessions still in progress, looked up by session id.
	 */
	private SessionHandlerCache sessionHandlerCache;
	
	public void init() throws ServletException {
		super.init();
		sessionHandlerCache = new SessionHandlerCache(); 
	}
	
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        PrintWriter out = response.getWriter();
        out.println("OmaDmServlet running");
    }

	public void doPost(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws ServletException, IOException {
		// Renames the container thread running this request; the name is not restored afterwards,
		// so the thread keeps it when reused.
		Thread.currentThread().setName("OmaDmServlet");
		SyncMLRequest syncMLRequest   = null;
		SyncMLResponse syncMLResponse = null;
		
		if (logger.isDebugEnabled()) {
			logHttpHeaders(httpRequest);
		}

		

		// Null here means the body could not be read or its stream could not be closed.
		syncMLRequest = createSyncMLRequest(httpRequest); 
		
		if (syncMLRequest == null) {
			httpResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		SessionHandler handler = null;
		try {
			// Any exception while finding or creating the handler is answered with 400.
			handler = getSessionHandler(httpRequest);
		}
		catch (Exception e) {
			logger.error("Could not get session handler", e);
			httpResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}

		try {
			// On a processing failure the handler is released and the client gets an error
			// response.
			syncMLResponse = handler.processMessage(syncMLRequest);
		}
		catch (Exception e) {
			logger.error("could not process message", e);
			releaseHandler(handler);
			httpResponse.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}

		byte[]  msgToReturn         = syncMLResponse.getMessage();
		String  hmacHeaderToReturn  = syncMLResponse.getHmacValue();

		OutputStream out = null;
		
		// Headers are set after getOutputStream but before the first write, so they still reach
		// the client; a write failure is only logged and does not release the handler.
		try {
			out = httpResponse.getOutputStream();
			
			httpResponse.setContentLength(msgToReturn.length);
			httpResponse.setContentType(syncMLResponse.getMimeType());
			httpResponse.setHeader(HEADER_CACHE_CONTROL, VALUE_CACHE_CONTROL_PRIVATE);
			if (hmacHeaderToReturn != null) {
				httpResponse.setHeader(HEADER_HMAC, hmacHeaderToReturn);
			}
			
			out.write(msgToReturn);
			
			out.flush();
		
		} 
		catch (Exception e) {
			logger.error("Could not write response", e);
		} 
		finally {
			if (out != null) {
				out.close();
			}
		}
		
		// Only a finished session leaves the cache; otherwise the handler waits for the next POST
		// carrying its sid.
		if (syncMLResponse.isCompleted()) {
			releaseHandler(handler);
		}
	}

	private SyncMLRequest createSyncMLRequest(HttpServletRequest httpRequest) {
		// -1 means the request states no length, which the later check treats as nothing to
		// compare.
		int    contentLength = httpRequest.getContentLength();
		String hmacValue     = httpRequest.getHeader(HEADER_HMAC);
		String contentType   = httpRequest.getContentType();
		
		if (contentType != null) {
			// Keeps only the media type, e.g. "text/xml; charset=UTF-8" becomes "text/xml";
			// without a semicolon the whole string is kept.
			contentType = contentType.split(";")[0];
		}
		
		logger.debug("contentLength: " + contentLength);
		logger.debug("contentType: " + contentType);
		logger.debug("hmacValue: " + hmacValue);
		
		byte[] data = null;
		InputStream in = null;
		try {
			in   = httpRequest.getInputStream();
			data = ServletUtil.readData(in);
		}
		catch (Exception e) {
			logger.error("Could not read request data", e);
			return null;
		}
		finally {
			// A close failure also returns null, discarding data that was already read.
			try {
				if (in != null) {
					in.close();
				}
			}
			catch (Exception ex) {
				logger.error("Could not close input stream", ex);
				return null;
			}
			in = null;
		}

		// A mismatch is only warned about; the bytes actually read are used.
		if (contentLength != -1 && contentLength != data.length) {
			logger.warn("contentLength from header (" + contentLength + ") and actual content length (" + data.length + ") don't match");
		}
		SyncMLRequestImpl syncMLRequest = new SyncMLRequestImpl();
		syncMLRequest.setMimeType(contentType);
		syncMLRequest.setHmacValue(hmacValue);
		syncMLRequest.setMessage(data);
		
		return syncMLRequest;
	}


	/**
	 * When the sid parameter is null or empty, or the cache has no entry for it, a new handler is
	 * created and cached under a newly generated id rather than the id the client sent.
	 */
	private SessionHandler getSessionHandler(HttpServletRequest request) throws Exception {
		logger.trace("getSessionHandler()");
		
		String sessionId = request.getParameter(PARAM_SESSIONID);
		SessionHandler handler = null;
		
		if (logger.isDebugEnabled()) {
			logger.debug("cache size: " + sessionHandlerCache.getSize());
			logger.debug("cache: " + sessionHandlerCache.toString());
		}
		
		if (!StringUtils.isEmpty(sessionId)) {
			logger.debug("getSessionHandler() sessionId found, looking up handler in cache");
			handler = sessionHandlerCache.getHandler(sessionId);
		}
		
		if (handler == null) {
			logger.debug("getSessionHandler() sessionId not found, creating new handler");
			
			sessionId = createSessionId(request);

			handler = new SessionHandler();
			handler.setSessionId(sessionId);

			sessionHandlerCache.addHandler(handler);
		}
		
		return handler;
	}

	
	/**
	 * Closes the handler, then removes it from the cache by its session id; a close failure is
	 * logged and removal still happens.
	 */
	private void releaseHandler(SessionHandler handler) {
		try {
			handler.close();
		}
		catch (Exception e) {
			logger.error("could close sessionHandler", e);
			
		}

		sessionHandlerCache.removeHandler(handler.getSessionId());
	}
	
	/**
	 * Builds the id from lowercase hex of the random bytes. The & 0xF masks undo sign extension:
	 * byte 0xF3 is -13, -13 >> 4 is -1, masked to 15 giving 'f', and -13 & 0xF is 3, so the byte
	 * adds "f3".
	 */
	private synchronized String createSessionId(HttpServletRequest request) {
		byte[] randomBytes = new byte[SESSION_ID_BYTES];
		SESSION_ID_RANDOM.nextBytes(randomBytes);

		StringBuilder sb = new StringBuilder();
		for (byte b : randomBytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16));
			sb.append(Character.forDigit(b & 0xF, 16));
		}
		
		String sessionId = sb.toString();
		
		return sessionId;
	}
	
	/**
	 * Writes every request header at debug level; doPost calls it only when debug is enabled.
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
	 * Plain holder for the parsed request: content type without parameters, HMAC header value
	 * (null if absent) and raw body; setMessage keeps the array it is given.
	 */
	private class SyncMLRequestImpl implements SyncMLRequest {
		private String mimeType;
		private String hmacValue;
		private byte[] message;

		public String getMimeType() {
			return mimeType;
		}

		public void setMimeType(String mimeType) {
			this.mimeType = mimeType;
		}

		public String getHmacValue() {
			return hmacValue;
		}

		public void setHmacValue(String hmacValue) {
			this.hmacValue = hmacValue;
		}

		public byte[] getMessage() {
			return message;
		}

		public void setMessage(byte[] message) {
			this.message = message;
		}
	}
	
}
