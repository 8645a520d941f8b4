/*
 * Serves SyncML messages over HTTP: each POST body is read into a request holder, routed to a
 * DsSessionHandler chosen by the "sid" query parameter and answered with the bytes of that
 * handler's response. Handlers live in a static DsSessionHandlerCache, created in init, which also
 * builds and registers new handlers under fresh random ids, so the POSTs of one session reach the
 * same handler. A ServerBusyException gets a plain "busy" body, a RequestParseException a 400 and
 * any other processing failure a 500. The busy and 500 cases, like a response that reports
 * completion, close the handler and drop it from the cache.
 */
package com.tornebex.smartman.omadsservlet;

import com.tornebex.smartman.oma.SyncMLRequest;
import com.tornebex.smartman.oma.SyncMLResponse;
import com.tornebex.smartman.oma.ds.DsSessionHandler;
import com.tornebex.smartman.oma.ds.DsSessionHandlerCache;
import com.tornebex.smartman.oma.exception.RequestParseException;
import com.tornebex.smartman.oma.exception.ServerBusyException;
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

public class OmaDsServlet extends HttpServlet {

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
	 * Static, so every instance of this servlet shares one cache, and each init call replaces it
	 * with a new, empty one.
	 */
	private static DsSessionHandlerCache sessionHandlerCache;
	
	public void init() throws ServletException {
		super.init();
		sessionHandlerCache = new DsSessionHandlerCache(); 
	}
	
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        PrintWriter out = response.getWriter();
        out.println("OmaDsServlet running");
    }

	public void doPost(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws ServletException, IOException {
		// Renames the container thread running this request; the name is not restored afterwards,
		// so the thread keeps it when reused.
		Thread.currentThread().setName("OmaDsServlet");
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
		
		DsSessionHandler handler = null;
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
			syncMLResponse = handler.processMessage(syncMLRequest);
		}
		catch (ServerBusyException e) {
			// Busy case writes the bytes of "busy" without setting status, content type or length,
			// so the status stays at the container default; the handler is then closed and removed
			// from the cache.
			logger.info("ServerBusyException received, closing outputStream");
			OutputStream out = httpResponse.getOutputStream();
			out.write("busy".getBytes());
			out.close();
			releaseHandler(handler);
			return;
		}
		catch (RequestParseException e) {
			// A parse failure answers 400 but leaves the handler cached, so a later POST with the
			// same sid reaches it again.
			logger.error("could not process message", e);
			httpResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		catch (Exception e) {
			logger.error("could not process message", e);
			// Other failures release the handler and answer with a server error.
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
	 * When the sid parameter is null or empty, or the cache has no entry for it, a new id is
	 * generated and the cache's addNewHandler both creates and registers the handler that is
	 * returned.
	 */
	private DsSessionHandler getSessionHandler(HttpServletRequest request) throws Exception {
		logger.trace("getSessionHandler()");
		
		String sessionId = request.getParameter(PARAM_SESSIONID);
		DsSessionHandler handler = null;
		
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

			handler = sessionHandlerCache.addNewHandler(sessionId);

		}
		
		return handler;
	}

	
	/**
	 * Closes the handler, then removes it from the cache by its session id; a close failure is
	 * logged and removal still happens.
	 */
	private void releaseHandler(DsSessionHandler handler) {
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
	 * byte 0x9C is -100, -100 >> 4 is -7, masked to 9, and -100 & 0xF is 12 giving 'c', so the
	 * byte adds "9c".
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
	 * Writes every request header, then the raw query string holding the sid, at debug level;
	 * doPost calls it only when debug is enabled.
	 */
	private void logHttpHeaders(HttpServletRequest request) {
		Enumeration<String> enumeration = request.getHeaderNames();
		String headerName = null;

		logger.debug("Http header: ");
		while (enumeration.hasMoreElements()) {
			headerName = enumeration.nextElement();
			logger.debug(headerName + ": " + request.getHeader(headerName));
		}

		logger.debug("query string: " + request.getQueryString());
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
