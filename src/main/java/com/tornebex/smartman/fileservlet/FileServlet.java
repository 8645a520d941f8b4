/*
 * Serves a stored file resource (an rcsMo of type "File") to a managed device over HTTP GET. doGet
 * checks four mandatory query parameters and loads the device for the given customer. It then
 * compares the auth parameter against SHA-1 tokens that getComputedTokens derives from device
 * properties and the rcsMo id. An authorized request does one of four things: it queues an
 * installation transition (task=1), redirects to an installation link, streams the stored file
 * through transferFile, or, for an iOS .ipa, returns a plist. That plist's download link points
 * back here with ipa=1, so the follow-up request streams the IPA itself.
 */
package com.tornebex.smartman.fileservlet;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.File;
import com.tornebex.smartman.data.bo.InstallationLink;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.InstallationWizard;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionBO;
import com.tornebex.smartman.scheduler.Scheduler;
import com.tornebex.smartman.tools.CustomerUtils;
import com.tornebex.smartman.tools.IOSIPATools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Overrides only doGet, so GET is the only method handled here; each call builds its own
 * business-object wrappers and shares no request state through fields.
 */
public class FileServlet extends HttpServlet {

	private static final long serialVersionUID = 8251101383568263227L;
	
	/**
	 * Query parameter that suppresses plist generation for iOS when present with any value; the
	 * self-referencing IPA link sets it to 1.
	 */
	private static final String PARAM_DELIVER_IPA = "ipa";
	/**
	 * Value of the "task" parameter that makes a request queue an installation instead of
	 * returning content.
	 */
	private static final String PARAM_VALUE_CREATE_TASK = "1";
	
	/**
	 * Plain-text bodies written only on the task=1 path, one for each outcome of the duplicate
	 * check and the creation attempt.
	 */
	private static final String RESP_MANAGED_INSTALL_QUEUED = "Installation has been queued.";
	private static final String RESP_MANAGED_INSTALL_FAILED = "Installation has failed.";
	private static final String RESP_MANAGED_INSTALL_ALREADY_QUEUED = "Installation is already queued.";
	
	/**
	 * Per-class commons-logging logger; the debug dumps of headers and parameters are gated on its
	 * level.
	 */
	private transient Log logger = LogFactory.getLog(getClass());

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		// Renames the request-handling thread so log output made during this request carries a
		// recognizable name.
		Thread.currentThread().setName("FileServlet");
		
		logger.debug("doGet()");
		if (logger.isDebugEnabled()) {
			logHttpHeaders(request);
			logParameters(request);
		}
		
		Integer deviceId = null;
		Integer customerId = null;
		Integer rcsMoId = null;
		
		String auth = null;
		String deliverIpa = null;
		String createInstallTransition = null;
		
		// Short parameter names: dId is the device, cId the customer, rId the rcsMo; the same
		// names are reused when the IPA link is built further down.
		String sDeviceId = request.getParameter("dId");
		String sCustomerId = request.getParameter("cId");
		String sRcsMoId = request.getParameter("rId");
		
		auth = request.getParameter("auth");
		deliverIpa = request.getParameter(PARAM_DELIVER_IPA);
		createInstallTransition = request.getParameter("task");
		
		// check for mandatory params existence
		if (sDeviceId == null || sDeviceId.length() == 0) {
			logger.warn("request is missing parameter \"dId\"");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		if (sCustomerId == null || sCustomerId.length() == 0) {
			logger.warn("request is missing parameter \"cId\"");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		if (sRcsMoId == null || sRcsMoId.length() == 0) {
			logger.warn("request is missing parameter \"rId\"");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		if (auth == null || auth.length() == 0) {
			logger.warn("request is missing parameter \"auth\"");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}		
		
		// parse mandatory params
		try {
			deviceId = Integer.parseInt(sDeviceId);
		}
		catch (NumberFormatException nfe) {
			logger.warn("parameter \"dId\"=\"" + sDeviceId + "\" could not be parsed");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		try {
			customerId = Integer.parseInt(sCustomerId);
		}
		catch (NumberFormatException nfe) {
			logger.warn("parameter \"cId\"=\"" + sCustomerId + "\" could not be parsed");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		
		try {
			rcsMoId = Integer.parseInt(sRcsMoId);
		}
		catch (NumberFormatException nfe) {
			logger.warn("parameter \"rId\"=\"" + sRcsMoId + "\" could not be parsed");
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
	
		logger.info("received file request from device=\"" + deviceId + "\" of customer=\"" + customerId + "\" for rcsMo=\"" + rcsMoId + "\" and task=\"" + createInstallTransition + "\"");
		
		// try find authorize requesting device	
		Device device = null;
		
		// The device is looked up within the customer. An unknown device gets 403, the same as a
		// wrong token; any other lookup failure gives 500.
		try {
			DeviceBO deviceBO = new DeviceBO();
			device = deviceBO.getDetailed(customerId, deviceId);
		}
		catch (DeviceNotFoundException e) {
			logger.warn("device with id=\"" + deviceId + "\" of customerId=\"" + customerId + "\" could not be found, returning status " + HttpServletResponse.SC_FORBIDDEN);
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		catch (Exception ex) {
			logger.warn("could not get device with id=\"" + deviceId + "\"", ex);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}
		
		// verify auth token
		if (getComputedTokens(device, rcsMoId).contains(auth) == false) {
			logger.warn("device \"" + device + "\" auth token incorrect, returning status " + HttpServletResponse.SC_FORBIDDEN);
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		
		// transfer file or generate plist
		logger.info("authenticated device=\"" + device + "\"");
		// Everything below runs in one try, so an unexpected exception from any step, such as a
		// failed lookup or stream, ends in the catch at the bottom with 500.
		try {
			RcsMoBO rcsMoBO = new RcsMoBO();
			RcsMo rcsMo = rcsMoBO.getDetailed(customerId, rcsMoId);
			
			// Only "File" rcsMos are served; this check comes before the casts to RcsMoFile
			// further down.
			if (!rcsMo.getType().equals("File")) {
				logger.error("rcsMo is of type \"" + rcsMo.getType() + "\", but must be of type \"File\"");
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			
			// when fetching the resource from the file servlet via the installation client, we create the installation transition right here and now
			if (PARAM_VALUE_CREATE_TASK.equals(createInstallTransition)) {
				boolean taskAlreadyExists = false;
				
				// The filter selects this device's transitions that are in any active, ready or
				// delayed scheduler state; finished transitions are not counted as duplicates.
				TransitionSortFilter transitionFilter = new TransitionSortFilter();
				transitionFilter.setCustomer(customerId);
				transitionFilter.setDeviceId(deviceId);
				List<Integer> states = new ArrayList<Integer>();
				for (Integer integer : Scheduler.getActiveTransitionStates()) {
					states.add(integer);
				}
				for (Integer integer : Scheduler.getReadyTransitionStates()) {
					states.add(integer);
				}
				for (Integer integer : Scheduler.getDelayedTransitionStates()) {
					states.add(integer);
				}
				transitionFilter.setStatus(states.toArray(new Integer[states.size()]));
				
				TransitionBO transitionBO = new TransitionBO();
				Transition[] transitions = transitionBO.getList(customerId, transitionFilter);
				// Duplicates are found by substrings of the package name, which must contain
				// "install: " and "<name> <version>". For example, name "Mail" and version "2.1"
				// match a transition named "install: Mail 2.1". The first match writes the
				// response and stops the loop.
				for (Transition transition : transitions) {
					if (transition.getPackageName().contains("install: ") && transition.getPackageName().contains(rcsMo.getName() + " " + rcsMo.getVersion())) {
						logger.info("installation transition triggered from client app for device \"" + device + "\" and rcsMo \"" + rcsMo + "\" already exists");
						
						taskAlreadyExists = true;
						
						response.getWriter().write(RESP_MANAGED_INSTALL_ALREADY_QUEUED);
						
						break;
					}
				}
				
				// if no task exists, we create one with the most basic settings
				if (!taskAlreadyExists) {
					logger.info("creating installation transition triggered from client app for device \"" + device + "\" and rcsMo \"" + rcsMo + "\"");
					
					// create most basic installation wizard
					InstallationWizard installationWizard = new InstallationWizard();
					Map<Device, DeviceGroup> deviceMap = new HashMap<Device, DeviceGroup>();
					deviceMap.put(device, null);
					installationWizard.setCustomerId(customerId);
					installationWizard.setDeviceMap(deviceMap);
					installationWizard.setRcsMo(rcsMo);
					installationWizard.setPackageName(rcsMo.getName() + " " + rcsMo.getVersion());
					
					installationWizard.setPackageName(installationWizard.getPackageName());
					installationWizard.setCreatedBy("[system]");
					installationWizard.setScheduledDate(new Date());
					
					try {
						Integer[] createdIds = installationWizard.createTransitions();
						
						// One device was passed in, so exactly one created id counts as success;
						// any other count is answered with 500 and the failure text.
						if (createdIds.length == 1) {
							response.getWriter().write(RESP_MANAGED_INSTALL_QUEUED);
						}
						else {
							// log error
							logger.warn("could not create installation transition triggered from client app for device \"" + device + "\" and rcsMo \"" + rcsMo + "\"");
							
							// inform client
							response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
							response.getWriter().write(RESP_MANAGED_INSTALL_FAILED);
						}
					}
					catch (CreateException ce) {
						// log error
						logger.warn("could not create installation transition triggered from client app for device \"" + device + "\" and rcsMo \"" + rcsMo + "\"", ce);
						
						// inform client
						response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
						response.getWriter().write(RESP_MANAGED_INSTALL_FAILED);
					}
				}
				
				return;
			}
			
			// try find installation link for directly redirecting the device
			InstallationLink installLink = rcsMoBO.getInstallationLinkFromRcsMo(customerId, (RcsMoFile)rcsMo);
			
			if (installLink != null) {
				redirectToInstallLink(installLink, response);
				return;
			}
			
			// try to find and transfer the correct file, or generate the download link
			File[] files = ((RcsMoFile)rcsMo).getFiles();
			
			// Any device other than Windows Phone needs exactly one file, so zero or several files
			// give 500.
			if (files.length != 1 && !device.isWinPhoneDevice()) {
				logger.error("found more than one file for rcsMo=\"" + rcsMo + "\"");
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			else if (files.length == 2 && device.isWinPhoneDevice()) {
				for (File file : files) {
					if (file.getFile().getName().toLowerCase().endsWith(".xap")) {
						logger.info("delivering windows phone xap file \"" + file + "\"");
						transferFile(response, (RcsMoFile)rcsMo, file, rcsMoBO, customerId);
						return;
					}
				}
				return;
			}
			else if (device.isIosDevice() && deliverIpa == null && files[0].getFile().getName().toLowerCase().endsWith(".ipa")) {
				logger.info("generating plist file for IPA download");
				
				byte[] plist = null;
				InputStream in = null;
				try {
					// generate custom install link
					CustomerUtils customerUtils = new CustomerUtils();
					
					// The link repeats rId, cId, dId and the same auth value. This works because a
					// token depends only on device properties and the rcsMo id, so the follow-up
					// request passes verification again.
					StringBuilder ipaLink = new StringBuilder();
					ipaLink.append(BoUtil.getInstance().getCoreFileServletUrl(customerUtils.getCustomerServerFqdn(customerId)));
					ipaLink.append("?");
					ipaLink.append("rId");
					ipaLink.append("=");
					ipaLink.append(rcsMo.getId());
					ipaLink.append("&");
					ipaLink.append("cId");
					ipaLink.append("=");
					ipaLink.append(device.getCustomerId());
					ipaLink.append("&");
					ipaLink.append("dId");
					ipaLink.append("=");
					ipaLink.append(device.getId());
					ipaLink.append("&");
					ipaLink.append("auth");
					ipaLink.append("=");
					ipaLink.append(auth);
					ipaLink.append("&");
					ipaLink.append(PARAM_DELIVER_IPA);
					ipaLink.append("=1");
					
					// get bundle identifier
					in = rcsMoBO.getFileInputStream(customerId, rcsMo, files[0]);
					IOSIPATools ipaTools = new IOSIPATools();
					String bundleIdentifier = ipaTools.getBundleIdentifierFromIPA(in);
					
					// generate plist file
					plist = ipaTools.createDownloadPlist(ipaLink.toString(), bundleIdentifier, rcsMo.getName(), rcsMo.getVersion());
					
				}
				catch (Exception ex) {
					logger.error("could not parse IPA to generate plist file", ex);
				}
				finally {
					if (in != null) {
						try {
							in.close();
						}
						catch (IOException ioe) {
							logger.warn("could not close file input stream for file \"" + files[0] + "\"", ioe);
						}
					}
				}
				
				if (plist == null) {
					return;
				}
				
				logger.info("delivering generated plist for file \"" + files[0] + "\"");
				
				// The download name is the rcsMo id plus ".plist"; id 42 gives "42.plist".
				String contentName = rcsMo.getId() + ".plist";
				
				String contentType = "text/xml";
				logger.info("transferFile() - content-type: " + contentType);
				
				int fileLength = plist.length;
				logger.info("transferFile() - content-length: " + fileLength);
				
				logger.info("transferFile() - content-name: " + contentName);
				
				response.setContentType(contentType);
				response.setContentLength(fileLength);
				// These are the same no-cache and attachment headers that transferFile sets, so
				// both download paths behave alike on the client.
				response.setHeader("Pragma", "private");
				response.setHeader("Expires", "0");
				response.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");
				response.setHeader("Content-Disposition", "attachment; filename=\"" + contentName + "\";");
				response.setHeader("Content-Transfer-Encoding", "binary");
				
				OutputStream out = null;
				
				try {
					out = response.getOutputStream();
					out.write(plist);
					logger.info("transferFile() - completed");
				}
				catch (IOException ioe) {
					logger.error("could not transfer data of plist (" + ioe.getClass() + ": " + ioe.getMessage() + ")");
				}
				finally {
					if (out != null) {
						// close streams
						try {
							out.close();
						}
						catch (IOException ioe) {
							logger.error("could not close output stream of response", ioe);
						}
					}
				}
				
				// The buffer is flushed after the stream is closed; errors here are only logged.
				try {
					response.flushBuffer();
				}
				catch (Exception ex) {
					logger.error("error flushing the response", ex);
				}
			}
			else {
				// transfer single file
				logger.info("delivering file \"" + files[0] + "\"");
				transferFile(response, (RcsMoFile)rcsMo, files[0], rcsMoBO, customerId);
			}
		}
		catch (Exception ex) {
			logger.error("could not find and deliver rcsMo", ex);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}
	}


	/**
	 * Sends a redirect to the link. If sendRedirect throws IOException, it falls back to writing a
	 * small HTML page with a "Download" anchor. Returns true when either succeeded and false when
	 * the page could not be written; doGet does not read the result.
	 */
	private boolean redirectToInstallLink(InstallationLink installLink, HttpServletResponse response) {
		logger.info("redirectToInstallLink() called for installLink=\"" + installLink.getLink() + "\"");
		
		try {
			response.sendRedirect(installLink.getLink());
			return true;
		} catch (IOException e) {
			logger.warn("could not redirect to \"" + installLink.getLink() + "\", trying to render link instead");

			response.setContentType("text/html");
			StringBuilder sb = new StringBuilder();
			sb.append("<html><head><title>Download</title>");
			sb.append("<body style=\"font-size:11pt;\">");
			sb.append("<a href=\"");
			sb.append(installLink.getLink());
			sb.append("\">");
			sb.append("Download");
			sb.append("</a>");
			sb.append("</body></html>");
			
			OutputStream out = null;
			try {
				out = response.getOutputStream();
				// The page is encoded with the platform default charset and no Content-Length is
				// set.
				out.write(sb.toString().getBytes());
			}
			catch (Exception ex) {
				logger.warn("could not render install link", ex);
				return false;
			}
			finally {
				if (out != null) {
					try {
						out.close();
					}
					catch (IOException ioe) {
						logger.warn("could not close output stream", ioe);
					}
				}
			}
			
			return true;
		}
	}

	/**
	 * Picks a content type from the file name's suffix, sets download headers, then copies the
	 * stored file to the response. Stream and flush failures are logged and reported as false,
	 * which doGet ignores. Failures from the header setters or the initial lookups are not caught
	 * here.
	 */
	private boolean transferFile(HttpServletResponse response, RcsMoFile rcsMo, File file, RcsMoBO rcsMoBO, Integer customerId) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		String contentType;
		String testContentType = file.getFile().getName().toLowerCase();
		
		// Suffixes are matched without a dot, in this order. For example, "agent.cab" gets the cab
		// type and "app.sisx" reaches the sisx branch because it does not end in "sis". A name
		// with no known suffix falls back to the MIME type stored with the file.
		if (testContentType.endsWith("sis")) {
			contentType = "application/vnd.symbian.install";
		}
		else if (testContentType.endsWith("sisx")) {
			contentType = "x-epoc/x-sisx-app";
		}
		else if (testContentType.endsWith("cab")) {
			contentType = "application/vnd.ms-cab-compressed";
		}
		else if (testContentType.endsWith("mobileconfig")) {
			contentType = "application/x-apple-aspen-config";
		}
		else if (testContentType.endsWith("ipa")) {
			contentType = "application/octet-stream";
		}
		else if (testContentType.endsWith("plist")) {
			contentType = "text/xml";
		}
		else if (testContentType.endsWith("jad")) {
			contentType = "text/vnd.sun.j2me.app-descriptor";
		}
		else if (testContentType.endsWith("cod")) {
			contentType = "application/vnd.rim.cod";
		}
		else if (testContentType.endsWith("apk")) {
			contentType = "application/vnd.android.package-archive";
		}
		else if (testContentType.endsWith("ca.crt")) {
			contentType = "application/x-x509-ca-cert";
		}
		else if (testContentType.endsWith("xap")) {
			contentType = "application/x-silverlight-app";
		}
		else {
			contentType = file.getMimeType();
		}
		
		// Content-Length comes from the stored size, not from the bytes actually copied below.
		int fileLength = (int)file.getSize();
		
		logger.info("transferFile() - content-type: " + contentType);
		logger.info("transferFile() - content-length: " + fileLength + " Bytes");
		logger.info("transferFile() - content-name: " + file.getFile().getName());
		
		response.setContentType(contentType);
		response.setContentLength(fileLength);
		response.setHeader("Pragma", "private");
		response.setHeader("Expires", "0");
		response.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");
		response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getFile().getName() + "\";");
		response.setHeader("Content-Transfer-Encoding", "binary");
		
		try {
			in = rcsMoBO.getFileInputStream(customerId, rcsMo, file);
			out = response.getOutputStream();
					
			// Copies in 4096-byte chunks until read returns -1, writing only the bytes read in
			// each pass.
			byte[] buff = new byte[4096];
			int read = 0;
			while ((read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
			
			out.flush();
			logger.info("transferFile() - completed");
		}
		catch (Exception ex) {
			logger.error("transferFile() - exception while transferring data" + "(" + ex.getClass() + ": " + ex.getMessage() + ")");
			return false;
		}
		finally {
			// close streams
			try {
				if (in != null) {
					in.close();
				}				
				if (out != null) {
					out.close();
				}
			}
			catch (Exception ex) {
				logger.error("transferFile() - major error releasing streams (" + ex.getClass() + ": " + ex.getMessage() + ")");
				return false;
			}
		}
		
		// Flushes whatever the container still buffers; only a successful flush returns true.
		try {
			response.flushBuffer();
			return true;
		}
		catch (Exception ex) {
			logger.error("transferFile() - error flushing the response", ex);
			return false;
		}
	}

	/**
	 * Gets the correct token set for the given rcsId and device's properties; these tokens are then used to verify if the device is allowed to get the rcsMo.
	 * 
	 * @param device The device that requests the resource.
	 * @param rcsId The id of the requested rcsMo.
	 * @return A list of the correct tokens for the request and the device's properties combination.
	 */
	private List<String> getComputedTokens(Device device, Integer rcsId) {
		List<String> tokens = new ArrayList<String>();
		
		DeviceProperty pwdProp = null;
		
		if (device.isAndroidDevice()) {
			// token 1: OmaDsClientPassword + rcsId
			pwdProp = device.getPropertyByName("OmaDsClientPassword");
			if (pwdProp != null) {
				try {
					tokens.add(RcsMoBO.getSHA1Hash(pwdProp.getValue() + String.valueOf(rcsId)));
				}
				catch (Exception e) {
					logger.error("could not compute password hash", e);
				}
			}
		}
		else if (device.isIosDevice() || device.isWinPhoneDevice()) {
			// token 1: XmlCommunicationClientPassword + rcsId
			pwdProp = device.getPropertyByName("XmlCommunicationClientPassword");
			if (pwdProp != null) {
				try {
					tokens.add(RcsMoBO.getSHA1Hash(pwdProp.getValue() + String.valueOf(rcsId)));
				}
				catch (Exception e) {
					logger.error("could not compute password hash", e);
				}
			}
			
			// token 2: UDID + rcsId
			pwdProp = device.getPropertyByName("UDID");
			if (pwdProp != null) {
				try {
					tokens.add(RcsMoBO.getSHA1Hash(pwdProp.getValue() + String.valueOf(rcsId)));
				}
				catch (Exception e) {
					logger.error("could not compute password hash", e);
				}
			}
			
			// token 3: OmaDmClientPassword + rcsId
			pwdProp = device.getPropertyByName("OmaDmClientPassword");
			if (pwdProp != null) {
				try {
					tokens.add(RcsMoBO.getSHA1Hash(pwdProp.getValue() + String.valueOf(rcsId)));
				}
				catch (Exception e) {
					logger.error("could not compute password hash", e);
				}
			}
		}
		
		return tokens;
	}
	
	/**
	 * Logs each request header name with the value getHeader returns, which is the first value for
	 * repeated headers.
	 */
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
	 * Logs each parameter name with the value getParameter returns, which is the first one when
	 * the parameter repeats.
	 */
	private void logParameters(HttpServletRequest request) {
		Enumeration<String> enumeration = request.getParameterNames();
		String paramName = null;
		
		logger.debug("Http Params: ");
		while(enumeration.hasMoreElements()) {
			paramName = enumeration.nextElement();
			
			logger.debug(paramName + ": " + request.getParameter(paramName));
		}
	}
	
}
