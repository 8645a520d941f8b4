/*
 * Accepts device property updates over HTTP. GET answers a protocol-level probe or returns a
 * liveness line, while POST checks the auth, did and devprop_ parameters and builds a
 * PropCommRequest. That request goes to a fresh PropCommEngineImpl, and the engine's answer is
 * written back as plain key=value text lines. Any failed check ends the request with 400, and no
 * body is written.
 */
package com.tornebex.smartman.propservlet;

import com.tornebex.smartman.communication.prop.PropCommEngineImpl;
import com.tornebex.smartman.communication.prop.protocol.request.PropCommRequest;
import com.tornebex.smartman.communication.prop.protocol.response.PropCommResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet implementation class PropServlet
 */
public class PropServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Keyed on the runtime class, so a subclass logs under its own name.
	 */
	private transient Log logger = LogFactory.getLog(getClass());
	
	private static final String CHARSET = "UTF-8";
	
	private static final String QUERY_PROTOLEVEL = "protolevel";
	/**
	 * Written verbatim as the whole body when a GET asks for the protocol level.
	 */
	private static final String SUPPORTED_PROTOLEVELS = "1";
	
	private static final String PARAM_AUTH = "auth";
	private static final String PARAM_DEVICEID = "did";
	private static final String PARAM_DEVPROP_PREFIX = "devprop_";
	
	private static final String PARAM_STATUS = "status";
	private static final String PARAM_NEEDS_XMLCOMM_SYNC = "needsXmlCommSync";
	private static final String PARAM_NEXT_NONCE = "nextNonce";

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		PrintWriter out = response.getWriter();
		
		// This is a substring test on the raw query string, so both "?protolevel" and
		// "?x=protolevel2" get "1" back.
		if((request.getQueryString()!=null) && request.getQueryString().contains(QUERY_PROTOLEVEL)) {
			out.println(SUPPORTED_PROTOLEVELS);
		} else {
			out.println("PropServlet running, timestamp=" + System.currentTimeMillis());	
		}
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		// Enumerating headers and parameters costs work, so it only happens when debug output
		// would actually be kept.
		if(logger.isDebugEnabled()) {
			logHttpHeaders(request);
			logParameters(request);
		}
		
		Integer deviceId = null;
		String auth = null;
		Map<String, String> modifyProps = null;
		
		/** Check if parameters are correct, log and abort if not */
		
		// check if auth parameter is present 
		auth = request.getParameter(PARAM_AUTH);
		if((auth==null) || (auth.length()==0)) 
		{
			logger.warn("request is missing parameter \"" + PARAM_AUTH + "\"");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		// check if deviceid parameter is present an valid
		String did = request.getParameter(PARAM_DEVICEID);
		if((did==null) || (did.length()==0)) 
		{
			logger.warn("request is missing parameter \"" + PARAM_DEVICEID + "\"");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		try 
		{
			// parseInt rejects non-digits such as "12a" and values outside the int range such as
			// "3000000000", so both lead to 400.
			deviceId = Integer.parseInt(did);
		} 
		catch (Exception e) 
		{
			logger.warn("request contains deviceId \"" + did + "\" which cannot be parsed", e);
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		// check if there is at least one device property parameter
		// in the request or abort 
		modifyProps = getDevicePropertiesToModify(request);
		// The map is empty when no parameter name starts with devprop_, for example when a request
		// sends only auth and did.
		if((modifyProps==null) || (modifyProps.size()==0))
		{
			logger.warn("request does not contain any device proprties to update");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		/** run propcomm engine and set http response parameters */
		
		// run propcomm engine
		PropCommRequest propCommReq = new PropCommRequest(deviceId, auth, modifyProps);
		// A new engine instance is created for every request, so the servlet keeps no engine state
		// between calls.
		PropCommResponse propCommResp = new PropCommEngineImpl().processMessage(propCommReq);
		// Nothing has been written to the body yet, so the client sees a bare 500.
		if(propCommResp==null) {
			logger.warn("propComm engine returned a null response object");
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}
		
		// set http server response status
		response.getWriter().println(PARAM_STATUS + "=" + propCommResp.getStatusCode());
		
		// if this response contains a new nonce use it
		if((propCommResp.getNextNonce()!=null) && (propCommResp.getNextNonce().length()>0))
		{
			// The nonce is URL-encoded as UTF-8, so a nonce "a+b" goes out as "nextNonce=a%2Bb".
			response.getWriter().println(PARAM_NEXT_NONCE + "=" + URLEncoder.encode(propCommResp.getNextNonce(), CHARSET));
		}
		
		// if propComm engine request update of device properties for xmlComm
		// create xmlComm relevant property
		if(propCommResp.isNeedsXmlCommSync()) 
		{
			// Encoding "true" leaves it unchanged, so the line reads needsXmlCommSync=true. The
			// line is omitted entirely when no sync is needed.
			response.getWriter().println(PARAM_NEEDS_XMLCOMM_SYNC + "=" + URLEncoder.encode(Boolean.TRUE.toString(), CHARSET));
		}
		
		response.setStatus(HttpServletResponse.SC_OK);
	}
	
	private Map<String, String> getDevicePropertiesToModify(HttpServletRequest request) 
	{
		Map<String, String> devprops = new HashMap<String, String>();
		
		for (Enumeration<String> enumeration = request.getParameterNames(); enumeration.hasMoreElements();) {
			String paramName = enumeration.nextElement();
			if(paramName.startsWith(PARAM_DEVPROP_PREFIX)) {
				// startsWith has already matched, so this strips exactly the leading prefix:
				// "devprop_color" becomes the key "color".
				String withoutPrefix = paramName.replaceFirst(PARAM_DEVPROP_PREFIX, "");
				// getParameter returns only the first value, so for a repeated "devprop_x" only
				// its first value is kept.
				devprops.put(withoutPrefix, request.getParameter(paramName));
			}
		}
		
		return devprops;
	}
	
	private void logHttpHeaders(HttpServletRequest request) {
		Enumeration<String> enumeration = request.getHeaderNames();
		String headerName = null;

		logger.debug("Http header: ");
		while (enumeration.hasMoreElements()) {
			headerName = enumeration.nextElement();
			// getHeader returns only the first value of a header that is sent more than once.
			logger.debug(headerName + ": " + request.getHeader(headerName));
		}
	}
	
	private void logParameters(HttpServletRequest request) {
		Enumeration<String> enumeration = request.getParameterNames();
		String paramName = null;

		logger.debug("Http Params: ");
		while (enumeration.hasMoreElements()) {
			paramName = enumeration.nextElement();
			// never write the auth credential to the log
			if(PARAM_AUTH.equals(paramName)) {
				logger.debug(paramName + ": ***");
			} else {
				logger.debug(paramName + ": " + request.getParameter(paramName));
			}
		}
	}
}
