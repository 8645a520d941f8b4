package com.tornebex.smartman.wapservlet;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.DeviceProperty;
import com.tornebex.smartman.data.bo.InstallationLink;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.SchedulerBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionBO;
import com.tornebex.smartman.tools.SignatureTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Servlet for WAP request handling.
 * 
 * Request parameters: t=transition id, f=file name, c=customer id,
 * d=device id, a=agent install. The file is deleted with a delay after
 * download.
 */
public class WAPServlet extends HttpServlet 
{
	/**
	 * Unique serial id
	 */
	private static final long	serialVersionUID	= 4510387938353589720L;

	/** Logger. */
	private transient Log		logger				= LogFactory.getLog(getClass());
	
	/**
	 * Constants for installation file validation and content-type
	 */
	public static final String EXTENSION_SIS = "sis";
	public static final String MIMETYPE_SIS = "application/vnd.symbian.install";
	public static final String EXTENSION_SISX = "sisx";
	public static final String MIMETYPE_SISX  = "x-epoc/x-sisx-app";
	public static final String EXTENSION_CAB = "cab";
	public static final String MIMETYPE_CAB = "application/vnd.ms-cab-compressed";
	public static final String EXTENSION_MOBILECONFIG = "mobileconfig";
	public static final String MIMETYPE_MOBILECONFIG = "application/x-apple-aspen-config";
	public static final String EXTENSION_IPA = "ipa";
	public static final String MIMETYPE_IPA = "application/octet-stream";
	public static final String EXTENSION_PLIST = "plist";
	public static final String MIMETYPE_PLIST = "text/xml";
	public static final String EXTENSION_JAD = "jad";
	public static final String MIMETYPE_JAD = "text/vnd.sun.j2me.app-descriptor";
	public static final String EXTENSION_COD = "cod";
	public static final String MIMETYPE_COD = "application/vnd.rim.cod";
	public static final String EXTENSION_APK = "apk";
	public static final String MIMETYPE_APK = "application/vnd.android.package-archive";
	public static final String EXTENSION_X509_CA = "ca.crt";
	public static final String MIMETYPE_X509_CA = "application/x-x509-ca-cert";
	public static final String EXTENSION_XAP = "xap";
	public static final String MIMETYPE_XAP = "application/x-silverlight-app";
	
	/**
	 * HTTP header name.
	 */
	private static final String HTTP_HEADER_USER_AGENT = "User-Agent";
	
	/**
	 * iOS MDM bootstrap name without extension
	 */
	private static final String IOSBOOTSTRAP_NAME = "IOSMDMBootstrap";
	
	/**
	 * User agent fragment identifying iOS 4 devices.
	 */
	private static final String USER_AGENT_IOS4_IDENTIFIER = "OS 4";
		
	/**
	 * Map for downloads that must be deleted delayed.
	 */
	private static Map<Long, DelayedDeletion> delayedDeletionMap = new HashMap<Long, DelayedDeletion>();
	
	/**
	 * interval for deletion timer.
	 */
	private static int DELETION_DELAY_TIMER_INTERVAL = 60000;


	/**
	 * delay of deletion
	 */
	private static final int DELETION_DELAY = 300000;

	/**
	 * Timer executing delayed deletions.
	 */
	private static Timer deletionTimer;

	/**
	 * doGet - HttpServlet method implementation
	 * 
	 * @param request
	 *            services request
	 * @param response
	 *            provides HTTP-specific functionality in sending a response
	 * @throws IOException
	 *             I/O operation failed or was interrupted
	 */
	public void doGet(final HttpServletRequest request, final HttpServletResponse response) throws IOException
	{
		// give current thread a name
		Thread.currentThread().setName("WAPServlet");
		
		// start deletion timer if necessary
		if(deletionTimer == null)
		{
			// start the deletion timer
			deletionTimer = new Timer();
			// The timer is created lazily on the first GET and kept in a static field, so one
			// timer serves every instance. new Timer() runs on a non-daemon thread.
			deletionTimer.schedule(new DelayedDeletionTask(DELETION_DELAY), DELETION_DELAY_TIMER_INTERVAL, DELETION_DELAY_TIMER_INTERVAL);
		}

		Integer tid = this.getTransitionID(request);
		Integer cid = this.getCustomerID(request);
		Integer did = this.getDeviceID(request);
		String filename = this.getFileName(request);		
		Boolean agentInstall = getAgentInstall(request);
		
		if(agentInstall == null)
		{
			agentInstall = false;
		}

		// All four of t, f, c and d must parse, or the request gets 400. agentInstall defaults to
		// false when "a" is absent or is neither "0" nor "1".
		if ((tid != null) && (filename != null) && (cid != null) && (did != null))
		{
			this.logger.info("doGet() - customerid=\"" + cid + "\" / deviceid=\"" + did + "\" / transitionid=\"" + tid + "\" / file=\"" + filename + "\" / agentInstall=\"" + agentInstall + "\"");

			// now get user agent for file selection
			String userAgent = request.getHeader(HTTP_HEADER_USER_AGENT);
			
			// check content
			Device dev = this.getDeviceByTransition(tid, cid);

			// The device id in "d" must match the device the transition belongs to. A mismatch, an
			// unknown transition or a transition without a device all give 400.
			if ((dev != null) && (dev.getId().equals(did)))
			{
				// store the user agent as device property
				if(userAgent != null)
				{
					updateDeviceProperty(dev, "User Agent", userAgent, "device");
				}				
				
				// retrieve file for transfer
				File file = getFileToTransfer(tid, filename);
				
				// check if file exists
				if(file == null)
				{
					// mark as 404
					response.setStatus(HttpServletResponse.SC_NOT_FOUND);
					// The existence check comes before getInstallLink, which reads the same file;
					// a missing file is always 404.
					return;
				}

				// first check if file is an install link
				InstallationLink installLink = this.getInstallLink(dev.getCustomerId(), tid, filename);
				
				// if YES -> redirect
				if(installLink != null)
				{
					// A false return means both the redirect and the fallback page failed. The
					// state is then left unchanged and no deletion is queued.
					if(this.redirectToInstallLink(installLink, response))
					{
						// mark as downloaded
						this.logger.debug("redirected to install link");
						// EXPORTED is written first, then overwritten by the final state. With
						// agentInstall, only RCS MCC values EMAIL_HREF and MANUAL_HREF go straight
						// to RESULT_RECEIVED; any other value waits for MDM agent config.
						this.setTransitionState(tid, new Short((short) Transition.STATUS_EXPORTED));						
						if(agentInstall)
						{
							// the resulting state depends on the RCS MCC of the device
							DeviceInfo2 di = new DeviceInfo2(dev);
							if(di.getRcsMcc().equals("EMAIL_HREF") || di.getRcsMcc().equals("MANUAL_HREF"))
							{
								this.setTransitionState(tid, new Short((short) Transition.STATUS_RESULT_RECEIVED));	
							}
							else
							{
								this.setTransitionState(tid, new Short((short) Transition.STATUS_MDM_AGENT_WAITS_FOR_CONFIG));
							}	
						}
						else
						{
							this.setTransitionState(tid, new Short((short) Transition.STATUS_RESULT_RECEIVED));
						}

						// The 300 seconds in the message matches DELETION_DELAY.
						this.logger.info("doGet() - marking file and download code for delayed deletion after 300 seconds (\"" + file.getCanonicalPath() + "\")");
						
						// delete file and download code with delay
						synchronized (delayedDeletionMap)
						{
							// The key is the queueing time in ms; DelayedDeletionTask measures an
							// entry's age from this key.
							delayedDeletionMap.put(System.currentTimeMillis(), new DelayedDeletion(cid, file, tid));
						}
					}
					else
					{
						this.logger.warn("doGet() - could not render install link");
					}
				}
				else
				{					
					// check if the file was transferred sucessfully
					if (this.transferFile(response, dev, file, filename, userAgent))
					{
						this.logger.info("doGet() - transfer complete");
						this.setTransitionState(tid, new Short((short) Transition.STATUS_EXPORTED));						
						if(agentInstall)
						{
							// the resulting state depends on the RCS MCC of the device
							DeviceInfo2 di = new DeviceInfo2(dev);
							if(di.getRcsMcc().equals("EMAIL_HREF") || di.getRcsMcc().equals("MANUAL_HREF"))
							{
								this.setTransitionState(tid, new Short((short) Transition.STATUS_RESULT_RECEIVED));	
							}
							else
							{
								this.setTransitionState(tid, new Short((short) Transition.STATUS_MDM_AGENT_WAITS_FOR_CONFIG));
							}	
						}
						else
						{
							this.setTransitionState(tid, new Short((short) Transition.STATUS_RESULT_RECEIVED));
						}

						this.logger.info("doGet() - marking file and download code for delayed deletion (\"" + file.getCanonicalPath() + "\")");
						
						// delete file and download code with delay
						synchronized (delayedDeletionMap)
						{
							delayedDeletionMap.put(System.currentTimeMillis(), new DelayedDeletion(cid, file, tid));
						}
						// always delete the file on VM stop
						file.deleteOnExit();
					}
					else
					{
						this.logger.warn("doGet() - transfer incomplete, aborting");
						// On failure the state is not advanced and no deletion is queued, so the
						// file stays available for another request.
						return;
					}			
				}
			}
			else
			{
				this.logger.warn("could not find device for transition with id=\"" + tid + "\"");
				response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
		}
		else
		{
			response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
	}	
	
	/**
	 * Returns the installation file for a given transition
	 * @param transitionid
	 * @param filename
	 * @return
	 */
	private File getFileToTransfer(Integer transitionid, String filename)
	{
		// check input parameters
		if(transitionid == null || filename == null)
		{
			this.logger.warn("getFileToTransfer() - transitionid or filename is null");
			return null;
		}

		// transfer of file
		try
		{
			TransitionBO tbo = new TransitionBO();
			// Any exception, including a missing file, is mapped to null, which doGet answers with
			// 404.
			return tbo.getDownloadFile(null, transitionid, filename);
		}
		catch (Exception ex)
		{
			this.logger.warn("getFileToTransfer() - TransitionBO.getDownloadFile() threw exception, " +
					"most likely the requested file could not be found. This is ok if the installation has already been cancelled or the file has already been downloaded.");
			return null;
		}
	}

	
	/**
	 * Utility method to get device for given transition id.
	 * @param transitionId
	 * @param customerId 
	 * @return
	 */
	private Device getDeviceByTransition(Integer transitionId, Integer customerId)
	{
		if(transitionId != null && customerId != null)
		{
			try
			{
				TransitionBO tbo = new TransitionBO();
				Transition trans = tbo.getDetailed(customerId, transitionId);
				// getDevice() may return null; the caller handles that together with the exception
				// case.
				return trans.getDevice();
			}
			catch (Exception ex)
			{
				this.logger.warn("getDeviceByTransition() - could not get device", ex);
			}
		}
		else
		{
			this.logger.warn("getDeviceByTransition() - transitionId or customerId is null");
		}
		
		return null;
	}
	
	
	/**
	 * Utility method to redirect to an installation link.
	 * @param installLink
	 * @param response
	 */
	private boolean redirectToInstallLink(InstallationLink installLink, HttpServletResponse response)
	{
		this.logger.debug("redirectToInstallLink() called for installLink=\"" + installLink.getLink() + "\"");
		try
		{
			// sendRedirect throws IOException when the redirect cannot be sent; the catch then
			// writes a small HTML page with the link instead.
			response.sendRedirect(installLink.getLink());
			return true;
		}
		catch(IOException ex)
		{
			// redirect could not be executed properly
			this.logger.warn("could not redirect to \"" + installLink.getLink() + "\", trying to render link instead");		
			
			response.setContentType("text/html");
			
			// build page containing the link
			StringBuilder sb = new StringBuilder();
			sb.append("<html><head><title>Download</title>");
			sb.append("<body style=\"font-size:11pt;\">");
			sb.append("<a href=\"");
			sb.append(installLink.getLink());
			sb.append("\">");
			sb.append("Download");
			sb.append("</a>");
			sb.append("</body></html>");			
			
			// update the output stream
			OutputStream out = null;
			
			try
			{
				out = response.getOutputStream();
				// getBytes() without a charset uses the platform default encoding.
				out.write(sb.toString().getBytes());					
			}
			catch (Exception ex2)
			{
				this.logger.warn("could not render install link", ex2);
				return false;
			}
			finally
			{
				if(out != null)
				{
					try
					{
						out.close();
					}
					catch (IOException ex2)
					{
						this.logger.warn("could not close output stream", ex2);
					}
				}
			}				
		}
		
		// Rendering the fallback page also counts as success.
		return true;
	}

	
	/**
	 * Utility method to transfer the file to the device.
	 * @param response
	 * @param device
	 * @param file
	 * @param filename
	 * @param userAgent 
	 */
	private boolean transferFile(final HttpServletResponse response, Device device, final File file, final String filename, String userAgent) throws IOException
	{
		logger.debug("transferFile() called for file=\"" + file.getAbsolutePath() + "\"");

		// try to determine mime type from file name extension
		final String contentType;
		// The suffix test uses the stored file's name in lower case, not the requested name. The
		// first matching branch wins, so "ca.crt" must stay a full compound suffix.
		String testContentType = file.getName().toLowerCase();
		
		if (testContentType.endsWith(EXTENSION_SIS))
		{
			contentType = MIMETYPE_SIS;
		}
		else if (testContentType.endsWith(EXTENSION_SISX))
		{
			contentType = MIMETYPE_SISX;
		}
		else if (testContentType.endsWith(EXTENSION_CAB))
		{
			contentType = MIMETYPE_CAB;
		}
		else if (testContentType.endsWith(EXTENSION_MOBILECONFIG))
		{
			contentType = MIMETYPE_MOBILECONFIG;
		}	
		else if (testContentType.endsWith(EXTENSION_IPA))
		{
			contentType = MIMETYPE_IPA;
		}
		else if(testContentType.endsWith(EXTENSION_PLIST))
		{
			contentType = MIMETYPE_PLIST;
		}
		else if(testContentType.endsWith(EXTENSION_JAD))
		{
			contentType = MIMETYPE_JAD;
		}
		else if(testContentType.endsWith(EXTENSION_COD))
		{
			contentType = MIMETYPE_COD;
		}
		else if(testContentType.endsWith(EXTENSION_APK))
		{
			contentType = MIMETYPE_APK;
		}
		else if(testContentType.endsWith(EXTENSION_X509_CA))
		{
			contentType = MIMETYPE_X509_CA;
		}
		else if(testContentType.endsWith(EXTENSION_XAP))
		{
			contentType = MIMETYPE_XAP;
		}
		else
		{
			// For unknown extensions the container's mapping is used; it may return null when no
			// mapping exists.
			contentType = this.getServletContext().getMimeType(file.getCanonicalPath());
		}

		// read file
		byte[] content = new byte[((int) file.length())];
		final FileInputStream fileInputStream;
		
		FileInputStream fis = null;
		
		try
		{			
			fileInputStream = new FileInputStream(file);
			fis = fileInputStream;
			
			// read input stream
			byte[] buff = new byte[4096];
			int pos = 0;
			int read = 0;
			
			// content was sized from file.length() when allocated. If the file grows meanwhile,
			// arraycopy throws and the catch returns false.
			while ((read = fileInputStream.read(buff)) != -1)
			{
				System.arraycopy(buff, 0, content, pos, read);
				pos += read;
			}
		}
		catch (Exception ex2)
		{
			this.logger.error("transferFile() - could not read content to transfer", ex2);
			return false;
		}
		finally
		{						
			try
			{
				if(fis != null)
				{
					fis.close();
				}
			}
			catch(IOException ex)
			{
				this.logger.warn("transferFile() - could not close input stream", ex);
			}
		}			
		
		
		///////////////////////////////////////////////////////////////////////////
		// special advanced handling of iPhone onboarding (MDM enrollment profile)
		//
		if(this.isIOSMDMBootstrap(filename))
		{
			// A bootstrap profile is edited as text, so an existing signature is stripped before
			// the edit and recreated afterwards for the device's customer id. The edit changes the
			// bytes the old signature covered. A missing User-Agent header makes the lowercase
			// check below throw; the catch then aborts the transfer with false.
			try
			{
				// remove signature
				boolean wasSigned = false;
				
				if(SignatureTools.isSigned(content))
				{
					wasSigned = true;
					content = SignatureTools.stripSignature(content);				
				}				
				
				// construct access rights
				String accessRights = "8191";
				
				// check for iOS 4 user agent and reduce permission set if necessary
				if(userAgent.toLowerCase().contains(USER_AGENT_IOS4_IDENTIFIER.toLowerCase()))
				{
					// User agents containing "OS 4" in any case get 2047 instead of the default
					// 8191.
					accessRights = "2047";
				}
				
				// update template with correct access rights
				this.logger.debug("transferFile() - is iOS MDM bootstrap, using access rights=" + accessRights);
				
				String profile = new String(content, "UTF-8");
				// replaceAll treats the first argument as a regex; ten literal '1' digits match as
				// plain text, and every occurrence in the profile is replaced.
				profile = profile.replaceAll("1111111111", accessRights);
				content = profile.getBytes("UTF-8");					
				
				// re-create signature if necessary
				if(wasSigned)
				{
					content = SignatureTools.signMobileConfig(content, device.getCustomerId());
				}
				
				// store the access rights as device property to audit the settings
				updateDeviceProperty(device, "iOS MDM access rights", accessRights, "server");
			}
			catch (Exception ex)
			{
				this.logger.error("could not correct access rights of IOS MDM bootstrap profile", ex);
				return false;
			}
		}
		//
		//
		////////////////////////////////////////////////////////////////////////////
		
		
		int fileLength = content.length;
		
		this.logger.info("transferFile() - content-type: " + contentType);
		this.logger.info("transferFile() - content-length: " + fileLength + " Bytes");
		this.logger.info("transferFile() - content-name: " + filename);		

		response.setContentType(contentType);
		// The length comes from the content array, not file.length(), because bootstrap handling
		// may have changed the size.
		response.setContentLength(fileLength);

		response.setHeader("Pragma", "private");
		response.setHeader("Expires", "0");
		response.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");
		// The download name is the requested file name, not the name of the stored file.
		response.setHeader("Content-Disposition", "attachment; filename=\"" + filename + "\";");
		response.setHeader("Content-Transfer-Encoding", "binary");

		// final step - get output stream
		OutputStream os = null;
		boolean transferred = false;
		
		try
		{
			// now transfer the file
			os = response.getOutputStream();
			os.write(content);
			os.flush();

			transferred = true;
		}
		catch (Exception ex)
		{
			this.logger.error("transferFile() - exception while transferring data (" + ex.getClass() + ": " + ex.getMessage() + ")");
		}
		finally
		{
			try
			{
				if(os != null)
				{
					os.close();
				}
			}
			catch(Exception ex)
			{
				this.logger.error("transferFile() - major error releasing streams (" + ex.getClass() + ": " + ex.getMessage() + ")");
				// A failing close returns false even when all bytes were written, so the caller
				// keeps the transition state unchanged.
				return false;
			}
		}

		if(!transferred)
		{
			return false;
		}
			
		try
		{
			response.flushBuffer();
			return true;
		}
		catch(Exception ex2)
		{
			this.logger.error("transferFile() - error flushing the response", ex2);
			return false;
		}		
	}
	
	
	/**
	 * Simple determination of iOS MDM bootstrap.
	 * @param filename
	 * @return
	 */
	private boolean isIOSMDMBootstrap(String filename)
	{
		// Substring match in any case on the requested name, so any name containing the bootstrap
		// name triggers profile editing.
		return filename.toLowerCase().contains(IOSBOOTSTRAP_NAME.toLowerCase());
	}


	/**
	 * Sets the state of a given transition.
	 * 
	 * @param transitionId
	 * @param state
	 */

	private void setTransitionState(Integer transitionId, Short state)
	{
		SchedulerBO schbo = new SchedulerBO();
		
		if (schbo.setStatus(transitionId, state))
		{
			this.logger.info("setTransitionState() - state of transition " + transitionId + " has been updated to " + state);
		}
		else
		{
			this.logger.warn("setTransitionState() - could not update transition " + transitionId + " to state " + state);
		}
	}
	
	/**
	 * get TransitionID from request
	 * 
	 * @param request
	 * @return
	 */

	private Integer getTransitionID(final HttpServletRequest request)
	{
		Integer tid = null;

		String trans_id = request.getParameter("t");

		try
		{
			// A missing parameter makes parseInt(null) throw NumberFormatException, so it ends up
			// as null just like malformed input.
			final int tmp = Integer.parseInt(trans_id);
			tid = new Integer(tmp);
		}
		catch (NumberFormatException nfe)
		{
			this.logger.warn("getTransitionID() - parameter \"t\" (\"" + trans_id + "\") could not be converted to Integer");
			tid = null;
		}
		return tid;
	}
	
	/**
	 * get CustomerID from request
	 * @param request
	 * @return
	 */

	private Integer getCustomerID(final HttpServletRequest request)
	{
		Integer cid = null;

		String customerId = request.getParameter("c");

		try
		{
			// new Integer(null) throws NumberFormatException, so a missing "c" yields null.
			cid = new Integer(customerId);
		}
		catch (NumberFormatException nfe)
		{
			this.logger.warn("getCustomerID() - parameter \"c\" (\"" + customerId + "\") could not be converted to Integer");
			cid = null;
		}

		return cid;
	}
	
	/**
	 * get DeviceID from request
	 * @param request
	 * @return
	 */

	private Integer getDeviceID(final HttpServletRequest request)
	{
		Integer did = null;

		String deviceId = request.getParameter("d");

		try
		{
			// A missing "d" yields null the same way.
			did = new Integer(deviceId);
		}
		catch (NumberFormatException nfe)
		{
			this.logger.warn("getDeviceID() - parameter \"d\" (\"" + deviceId + "\") could not be converted to Integer");
			did = null;
		}

		return did;
	}
	
	
	/**
	 * Extracts the agent information from the request.
	 * @param request
	 * @return
	 */	
	private Boolean getAgentInstall(HttpServletRequest request)
	{
		String temp = request.getParameter("a");
		
		if(temp == null)
		{
			return null;
		}
		
		// Only the exact strings "1" and "0" are recognised; anything else returns null.
		if(temp.equals("1"))
		{
			return true;
		}
		if(temp.equals("0"))
		{
			return false;
		}
		
		return null;	
	}

	/**
	 * get filename from request
	 * 
	 * @param request
	 * @return
	 */

	private String getFileName(final HttpServletRequest request)
	{
		String file = request.getParameter("f");
		if ((file == null) || (file.equals("")))
		{
			this.logger.warn("getFileName() - parameter \"f\" is null or empty");
			file = null;
		}
		else if (!isPlainFileName(file))
		{
			this.logger.warn("getFileName() - parameter \"f\" (\"" + file + "\") is not a plain file name");
			file = null;
		}
		return file;
	}

	/**
	 * Checks that the given name denotes a single file without any directory part.
	 * @param name
	 * @return
	 */
	private boolean isPlainFileName(String name)
	{
		// Separators, NUL, "." and ".." are rejected, and File.getName() must return the name
		// unchanged, so no directory part can reach the download lookup. Empty names are already
		// filtered by getFileName.
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0
				&& !name.equals(".") && !name.equals("..")
				&& name.equals(new File(name).getName());
	}
	
	
	/**
	 * Utility method to update device property.
	 * @param dev
	 */
	private void updateDeviceProperty(Device dev, String key, String value, String type)
	{
		try
		{
			// start with current customer data
			DeviceBO devBo = new DeviceBO();
			// The current detailed device is reloaded, so the write-back keeps all existing
			// properties and only the given key changes.
			Device detailed = devBo.getDetailed(dev.getCustomerId(), dev.getId());
			
			// extract properties
			
			DeviceProperty[] props = detailed.getProperties();
			DeviceProperty uaProp = null;
			
			// loop through list to find the property with the given key
			for(DeviceProperty prop : props)
			{
				// The key must match exactly; the first property with that key is the one updated.
				if(prop.getPropertyKey().equals(key))
				{
					uaProp = prop;
					break;
				}
			}
			
			// update data -> detect if new property is necessary
			if(uaProp == null)
			{
				uaProp = new DeviceProperty();
				uaProp.setPropertyKey(key);
				uaProp.setValue(value);
				uaProp.setType(type);
				
				// A new key is appended to a copy of the array, one slot longer.
				DeviceProperty[] result = new DeviceProperty[props.length+1];
				System.arraycopy(props, 0, result, 0, props.length);
				result[result.length-1] = uaProp;
				
				detailed.setProperties(result);				
			}
			else
			{
				uaProp.setValue(value);
			}
			
			// update
			logger.info("Updating device properties, device=\"" + dev + "\"");
			devBo.setDetailed(dev.getCustomerId(), detailed, "[system]");			
		}
		catch(Exception ex)
		{
			// Failures are only logged, so a property update never aborts a download.
			this.logger.warn("updateUserAgentProperty() - could not update user agent device property", ex);
		}		
	}
	
	
	/**
	 * Try to load a link.
	 * @param transitionId
	 * @param fileName
	 * @param customerId 
	 * @return
	 */
	private InstallationLink getInstallLink(Integer customerId, Integer transitionId, String fileName)
	{		
		InputStream in = null;
		
		try
		{
			this.logger.debug("check for install link...");
			TransitionBO tbo = new TransitionBO();
			// Unlike getFileToTransfer, this lookup passes the customer id. If loadFromStream
			// fails, the file is treated as ordinary content and null is returned.
			File file = tbo.getDownloadFile(customerId, transitionId, fileName);
			in = new FileInputStream(file);
			
			// an exception indicates that the file is not an install link
			return InstallationLink.loadFromStream(in);
		}
		catch(Exception ex)
		{
			this.logger.debug("could not create install link from input stream", ex);
		}
		finally
		{
			try
			{
				if(in != null)
				{
					in.close();
				}
			}
			catch(Exception ex)
			{
				this.logger.error("could not close input stream", ex);
			}
		}
		
		return null;
	}	
	
	
	
	/**
	 * Class used to manage delayed deletions.
	 */
	class DelayedDeletion
	{
		/**
		 * File to delete.
		 */
		private File file;
		
		/**
		 * Id of transition.
		 */
		private Integer transitionId;
		
		/**
		 * customer id for get methods
		 */
		private Integer customerId;
		
		/**
		 * The deletion task in this class reads only the file; the ids are carried along with it.
		 */
		public DelayedDeletion(Integer customerId, File file, Integer transitionId)
		{
			this.file = file;
			this.transitionId = transitionId;
			this.customerId = customerId;
		}
		
		/**
		 * Get file.
		 * @return
		 */
		public File getFile()
		{
			return this.file;
		}
		
		/**
		 * Get transition id.
		 * @return
		 */
		public Integer getTransitionId()
		{
			return this.transitionId;
		}
		
		/**
		 * get customer id
		 * @return
		 */
		public Integer getCustomerId()
		{
			return this.customerId;
		}
	}
	
	
	/**
	 * Background task for executing delayed deletion.
	 */
	class DelayedDeletionTask extends TimerTask
	{
		/**
		 * Maximum age in ms.
		 */
		private int maxAge;
		
		public DelayedDeletionTask(int maxAge)
		{
			this.maxAge = maxAge;
		}

		@Override
		public void run()
		{
			// The task runs every 60000 ms, and an entry is deleted once it is older than maxAge
			// (300000 ms). A file queued at t=0 is therefore removed at the first run after t=300
			// s, which is at most about 360 s later.
			long now = System.currentTimeMillis();
			ArrayList<Long> releaseList = new ArrayList<Long>();
			
			synchronized (delayedDeletionMap)
			{
				Iterator<Long> iter = delayedDeletionMap.keySet().iterator();
				
				while (iter.hasNext())
				{
					Long key = iter.next();
					
					// check age
					if (now - key > maxAge)
					{
						// delete file
						DelayedDeletion toDelete = delayedDeletionMap.get(key);
						File file = toDelete.getFile();
						logger.debug("deleting file \"" + file.getAbsolutePath() + "\"");
						
						try
						{
							if(file.exists())
							{
								file.delete();
							}
						}
						catch(Exception ex)
						{
							logger.error("could not delete file, reason:" + ex.getMessage());
						}
						
						// Keys are collected and removed after the loop, because removing from the
						// map while iterating its keySet would throw
						// ConcurrentModificationException. An entry is dropped even when the
						// delete failed, so no retry happens.
						releaseList.add(key);
					}
				}
				
				iter = releaseList.iterator();
				
				while (iter.hasNext())
				{
					delayedDeletionMap.remove(iter.next());
				}
			}
		}
	}	
}
