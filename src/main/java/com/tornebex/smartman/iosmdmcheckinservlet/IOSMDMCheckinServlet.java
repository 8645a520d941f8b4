/*
 * Receives iOS MDM device check-in messages over HTTP PUT. doPut reads the body as an XML property
 * list, requires a UDID in it, and wraps it with the mdm-signature header in an IOSMDMRequest.
 * That request goes to the IOSMDMSessionHandler cached for the UDID. If no handler exists, the
 * device is either redirected to a URL stored in the cache or a new handler is created. The
 * handler's result becomes the HTTP status, and a checkout result closes and evicts the handler
 * and ends the HTTP session. The cache is a static singleton fetched in init, so init must succeed
 * before requests are handled.
 */
package com.tornebex.smartman.iosmdmcheckinservlet;

import com.tornebex.smartman.data.bo.exception.UnauthorizedDeviceException;
import com.tornebex.smartman.iosmdm.IOSMDMEngine;
import com.tornebex.smartman.iosmdm.IOSMDMRequest;
import com.tornebex.smartman.iosmdm.IOSMDMSessionHandler;
import com.tornebex.smartman.iosmdm.IOSMDMSessionHandlerCache;
import com.tornebex.smartman.iosmdm.exception.ProtocolException;
import com.tornebex.smartman.iosmdm.exception.RequestParseException;
import com.tornebex.smartman.iosmdm.exception.SignatureNotFoundException;
import com.tornebex.smartman.servletutil.ServletUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.configuration.plist.XMLPropertyListConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IOSMDMCheckinServlet extends HttpServlet {

	private static final long serialVersionUID = -3733179816722500618L;
	private transient Log logger = LogFactory.getLog(getClass());

	private static final String HEADER_MDM_SIGNATURE = "mdm-signature";
	/**
	 * Number of check-ins without a signature tolerated per handler. The count lives on the cached
	 * handler, so it accumulates across requests from the same UDID.
	 */
	private static final int MAX_ATTEMPTS_WITHOUT_SIGNATURE = 3;
	
	/**
	 * Static, so it is shared by all instances of this servlet; it is set in init.
	 */
	private static IOSMDMSessionHandlerCache sessionHandlerCache = null;
	
	@Override
	public void init() throws ServletException {
		super.init();

		try {
			sessionHandlerCache = IOSMDMSessionHandlerCache.getInstance();
		} catch (Exception e) {
			// The cause is logged here because the thrown ServletException is created without it;
			// throwing marks the servlet as unavailable.
			logger.error("could not get session handler instance", e);
			throw new ServletException("could not get session handler instance");
		}
	}
	

	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// GET touches no handler; it answers with one line holding the current millisecond time.
		PrintWriter out = response.getWriter();

		out.println("IOSMDMCheckinServlet running, timestamp="
				+ System.currentTimeMillis());
	}

	protected void doPut(HttpServletRequest httpRequest,
			HttpServletResponse httpResponse) throws ServletException,
			IOException {
		// Renames the container thread serving this request; the name stays on that thread
		// afterwards.
		Thread.currentThread().setName("IOSMDMCheckinServlet");
		
		logger.debug("doPut()");

		// Overwritten by processCheckInMessage before it is used as a status.
		Integer responseCode = HttpServletResponse.SC_UNAUTHORIZED;
		
		if(logger.isDebugEnabled()) {
			logHttpHeaders(httpRequest);
			logParameters(httpRequest);
		}

		IOSMDMRequest mdmRequest = null;
		
		try {
			// A null request (zero-length body) and any parse or protocol exception both answer
			// 400 without reaching a handler.
			mdmRequest = createMDMRequest(httpRequest);
			if(mdmRequest == null) {
				httpResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
		} catch (Exception e1) {
			httpResponse.sendError(HttpServletResponse.SC_BAD_REQUEST);
			return;		
		}		
		
		// Handlers are keyed by the device UDID taken from the plist.
		IOSMDMSessionHandler handler = sessionHandlerCache.getHandler(mdmRequest.getDeviceUDID());

		if(handler == null) {
		    //check redirecting
	        String redirectUrl = sessionHandlerCache.getRedirectUrlForSerialNumber(mdmRequest.getDeviceUDID());
		    if(redirectUrl != null) {
		        logger.debug("redirecting device with serial number \"" + mdmRequest.getDeviceUDID() + "\" to \"" + redirectUrl + "\"");
		        httpResponse.sendRedirect(httpResponse.encodeRedirectURL(redirectUrl + "/servlets/IOSMDMCheckinServlet"));
		        return;
		    }
		
			try {
				// Failure to create a handler answers 503 with no body.
				handler = createSessionHandler(mdmRequest.getDeviceUDID());
			} catch (Exception e) {
				logger.error("Could not get session handler", e);
				httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
				return;
			}
		}
		
		try {
			responseCode = handler.processCheckInMessage(mdmRequest);
			logger.debug("processCheckInMessage returns " + responseCode);

			// Only the checkout status ends the device's session. MDM_CHECKIN_STATUS_OK is sent,
			// the handler is closed and removed from the cache, and any HTTP session is
			// invalidated, so the next check-in from this UDID gets a new handler. Any other code
			// is passed through as the HTTP status.
			if(responseCode == IOSMDMEngine.MDM_CHECKOUT_STATUS_OK) {
				httpResponse.setStatus(IOSMDMEngine.MDM_CHECKIN_STATUS_OK);
				releaseHandler(handler);
				
				HttpSession session = httpRequest.getSession(false);
				if(session != null) {
					//if a session already exists destroy it
					session.invalidate();
				}
			} else {
				httpResponse.setStatus(responseCode);
			}
			
			return;
		} catch(SignatureNotFoundException sfnue) {
			// The counter is incremented before the comparison, so with a limit of 3 the first
			// three missing-signature failures answer 400 and the fourth and later answer 401. The
			// handler stays cached either way.
			handler.incrementAttemptsWithoutSignature();
			if(handler.getAttemptsWithoutSignature() > MAX_ATTEMPTS_WITHOUT_SIGNATURE) {
				logger.warn("repeatedly could not authorize device \"" + mdmRequest.getDeviceUDID() + "\", rejecting device enrollment. Reason: " + sfnue.getMessage());
				httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
				return;
			} else {
				logger.warn("could not authorize device \"" + mdmRequest.getDeviceUDID() + "\", allowing retry. Reason: " + sfnue.getMessage());
				httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
		} catch(UnauthorizedDeviceException ude) {
			logger.warn("device \"" + mdmRequest.getDeviceUDID() + "\" is unauthorized", ude);
			httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			return;
		} catch (Exception e) {
			// Any other failure during processing answers 503.
			logger.error("could not process checkIn message", e);
			httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
			return;
		}
		
	}
	
	private void logHttpHeaders(HttpServletRequest request) {
		Enumeration<String> enumeration = request.getHeaderNames();
		String headerName = null;

		logger.debug("Http header: ");
		while(enumeration.hasMoreElements()) {
			headerName = enumeration.nextElement();
			logger.debug(headerName + ": " + request.getHeader(headerName));
		}
	}

	/**
	 * The value returned by addNewHandler is replaced by a fresh lookup, so the caller gets
	 * whatever instance the cache holds for this id.
	 */
	private IOSMDMSessionHandler createSessionHandler(String sessionId) throws Exception {
		logger.trace("createSessionHandler()");
		if(logger.isDebugEnabled()) {
			logger.debug("cache size: " + sessionHandlerCache.getSize());
			logger.debug("cache: " + sessionHandlerCache.toString());
		}
		logger.debug("sessionId not found, creating new handler");
		IOSMDMSessionHandler handler = sessionHandlerCache.addNewHandler(sessionId);

		handler = sessionHandlerCache.getHandler(sessionId);

		return handler;
	}
	
	private void logParameters(HttpServletRequest request) {
		Enumeration<String> enumeration = request.getParameterNames();
		String paramName = null;

		logger.debug("Http Params: ");
		while(enumeration.hasMoreElements()) {
			paramName = enumeration.nextElement();
			logger.debug(paramName + ": " + request.getParameter(paramName));
		}
	}

	private IOSMDMRequest createMDMRequest(HttpServletRequest httpRequest) throws RequestParseException, ProtocolException {
		int contentLength = httpRequest.getContentLength();
		String contentType = httpRequest.getContentType();
		if(contentType != null) {
        // Parameters after ';' are dropped, so "text/xml; charset=UTF-8" becomes "text/xml"; the
        // result is only logged.
        contentType = contentType.split(";")[0];
		}

		logger.debug("contentLength: " + contentLength);
		logger.debug("contentType: " + contentType);

		// Only an explicit length of 0 returns null; -1, meaning an unknown length, still reads
		// the body.
		if(contentLength == 0) {
			logger.info("content length is 0, ignoring request");
			return null;
		}
		
		byte[] data = null;
		InputStream in = null;

		try {
			in = httpRequest.getInputStream();
			data = ServletUtil.readData(in);
			if (logger.isDebugEnabled()) {
				// Decoded with the platform default charset, for logging only.
				logger.debug(new String(data));
			}
		} catch (Exception e) {
			throw new RequestParseException("Could not read request data", e);
		} finally {
			// Runs even when reading failed; an exception from close replaces any read exception.
			try {
				if (in != null) { 
					in.close();
				}
			} catch (Exception ex) {
				throw new RequestParseException("Could not close input stream", ex);
			}

			in = null;
		}

		// -1 means the header gave no length, so there is nothing to compare. A mismatch is only
		// logged, and the bytes actually read are used.
		if (contentLength != -1 && contentLength != data.length) {
			logger.warn("contentLength from header (" + contentLength
					+ ") and actual content length (" + data.length
					+ ") don't match");
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		XMLPropertyListConfiguration plist = new XMLPropertyListConfiguration();
		try {
			plist.load(bais);
		} catch (Exception e) {
			throw new RequestParseException("could not parse content", e);
		}

		String udid = plist.getString("UDID");
		// A missing or empty UDID raises ProtocolException, which doPut turns into 400.
		if (udid == null || udid.length() == 0) {
			throw new ProtocolException("property UDID not found in plist");
		}
      
		// Null when the header is absent; it is passed on unchanged.
		String signature = httpRequest.getHeader(HEADER_MDM_SIGNATURE);

		IOSMDMRequestImpl mdmRequest = new IOSMDMRequestImpl();
		mdmRequest.setDeviceUDID(udid);
		mdmRequest.setSignature(signature);
		mdmRequest.setRawContent(data);
		mdmRequest.setPlist(plist);

		return mdmRequest;
	}

	/**
	 * Plain holder filled by createMDMRequest; the raw bytes and the parsed plist are stored as
	 * given.
	 */
	private class IOSMDMRequestImpl implements IOSMDMRequest {
		private String udid;
		private String signature;
		private byte[] rawContent;
		private XMLPropertyListConfiguration plist;

		@Override
		public String getDeviceUDID() {
			return this.udid;
		}

		public XMLPropertyListConfiguration getPlist() {
			return this.plist;
		}

		public void setDeviceUDID(String udid) {
			this.udid = udid;
		}

		public void setPlist(XMLPropertyListConfiguration plist) {
			this.plist = plist;
		}

		@Override
		public String getSignature() {
			return this.signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public byte[] getRawContent() {
			return this.rawContent;
		}

		public void setRawContent(byte[] rawContent) {
			this.rawContent = rawContent;
		}
	}
	
	/**
	 * Close failures are only logged, and the handler is still removed from the cache by its
	 * session id.
	 */
	private void releaseHandler(IOSMDMSessionHandler handler) {
		try {
			handler.close();
		} catch (Exception e) {
			logger.error("could close sessionHandler", e);
		}
		sessionHandlerCache.removeHandler(handler.getSessionId());
	}
}
