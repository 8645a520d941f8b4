package com.tornebex.smartman.reaspservlet;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.iosmdm.exception.ProtocolException;
import com.tornebex.smartman.servletutil.ServletUtil;
import com.tornebex.smartman.tools.StringUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.security.SignatureException;
import java.security.cert.CertSelector;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;

public class RemoteEasProxyServlet extends HttpServlet {

	// the signature checks ask for the provider "BC"
	static {
		java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
	}

	/**
	 * Accepts only X.509 certificates whose issuer DN contains "EASPX" as a case-sensitive
	 * substring anywhere in the DN string. It holds no state, so clone just returns a new
	 * instance.
	 */
	private static class EasCertSelector implements CertSelector {
		public EasCertSelector() {
		}

		@Override
		public EasCertSelector clone() {
			return new EasCertSelector();
		}

		@Override
		public boolean match(Certificate cert) {
			if(!(cert instanceof X509Certificate)) {
				return false;
			}

			X509Certificate xcert = (X509Certificate)cert;
			String issuer = xcert.getIssuerDN().getName();

			return issuer.contains("EASPX");
		}
	}

	private static final long serialVersionUID = 5791706395211227662L;

	private static transient Log logger = LogFactory.getLog(RemoteEasProxyServlet.class);

	/** reap config response headers */
	private static final String REAP_HEADER_ALLOW = "---Allow---";
	/**
	 * The stanza markers are written in the order Config, Allow, Deny.
	 */
	private static final String REAP_HEADER_DENY = "---Deny---";
	private static final String REAP_HEADER_CONFIG = "---Config---";
	/**
	 * The keys include the trailing '=' so the value can be printed directly after them.
	 */
	private static final String REAP_CONFIG_KEY_MAX_CACHE_LIST_TIME = "maxCacheListTime=";
	private static final String REAP_CONFIG_KEY_REFRESH_LIST_INTERVAL = "refreshListInterval=";
	private static final String REAP_CONFIG_KEY_RESOLVE_CACHE_TIME = "resolveCacheTime=";
	private static final String REAP_CONFIG_KEY_MAX_RESOLVE_CACHE_TIME = "maxResolveCacheTime=";
	private static final String REAP_CONFIG_KEY_RESOLVE_ENABLED = "resolverEnabled=";

	/** reap is cachable in client */
	private static final String HEADER_CACHE_CONTROL = "Cache-Control";
	private static final String VALUE_CACHE_CONTROL_PRIVATE = "private";

	/** reap response messages will be encoded in UTF-8 */
	private static final String CHARSET = "UTF-8";

	/** reap request header which contains signature */
	private static final String HEADER_MDM_SIGNATURE = "mdm-signature";

	/** reap commands */
	private static final String CMD_LIST = "list";
	/**
	 * list must match exactly, while resolve is matched by prefix because its arguments follow on
	 * further lines.
	 */
	private static final String CMD_RESOLVE = "resolve";

	/** reap protocol versions */
	private static final String PROTO_VERSION = "1";
	/** reap protocol version, sent in every reap response */
	private static final String HEADER_PROTO_VERSION = "mdm proto version";

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		logger.debug("doGet()");
		
		PrintWriter out = response.getWriter();
		out.println("RemoteEasProxyServlet running, timestamp=" + System.currentTimeMillis());
	}

	/**
	 *
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doPost(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws ServletException, IOException {
		logger.debug("doPost()");
		long time = System.currentTimeMillis();

		/** check if mdm-signature http header is present */
		String mdmSignature = httpRequest.getHeader(HEADER_MDM_SIGNATURE);
		// A request without a signature gets 403 before the body is read.
		if((mdmSignature==null) || mdmSignature.isEmpty()) {
			logger.warn("could not find http header \"" + HEADER_MDM_SIGNATURE + "\" in request");
			httpResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return;
		}

		/** read command from request input stream */
		// WARNING: if request stream was already read (e.g. using getParameter()) this will read empty data
		InputStream in = null;
		byte[] data = null;
		String command = null;

		// The body is both the command and the signed content for the detached signature check, so
		// it has to be read raw and in full, only once.
		try {
			in = httpRequest.getInputStream();
			data = ServletUtil.readData(in);
			// This decodes with the platform default charset.
			command = new String(data);

			if(logger.isDebugEnabled()) logger.debug("received command is : " + command);

		} catch (Exception e) {
			logger.error("could not read request data", e);
			httpResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}
		finally {
			try {
				if(in!=null) {
					in.close();
				}
			} catch (Exception ex) {
				logger.error("could not close input stream", ex);
			}
			in = null;
		}

		/** retrieve fingerprint from request signature */
		String fingerprint = null;

		try {
			fingerprint = retrieveSignersFingerprint(mdmSignature, data);

			// A missing or empty fingerprint is treated as unauthorized, the same as a bad
			// signature.
			if(fingerprint==null || fingerprint.isEmpty()) {
				logger.error("could not retrieve fingerprint");
				httpResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
				return;
			}

		}
		catch (SignatureException e) {
			// return response with http code 403 = forbidden
			logger.error("request signature is wrong", e);
			httpResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return;
		}

		/** find customer defined by fingerprint */
		DataBaseAccess dbAccess = DataBaseAccess.getInstance();
		Set<Integer> customerIds = null;
		try {
			// These are the customers linked to the signer certificate's fingerprint. An empty set
			// gives 403.
			customerIds = dbAccess.findCustomerByFingerprint(fingerprint);

			logger.info("found " + customerIds.size() + " customer with fingerprint \"" + fingerprint + "\"");
		}
		catch (Exception e) {
			logger.error("failed do find customers with fingerprint \"" + fingerprint + "\"", e);
			httpResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}

		if(customerIds.isEmpty()) {
			logger.info("could not find customer with fingerprint \"" + fingerprint + "\"");
			httpResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return;
		}

		/** handle request */
		if(CMD_LIST.equals(command)) {
			logger.info("handling update list command");

			try {
				// fetch all device permissions from database
				Map<String, String> activeSyncIdsWithStatus = getActiveSyncIdsWithStatus(customerIds, dbAccess);

				writeResponse(activeSyncIdsWithStatus, httpResponse);
			} catch (Exception e) {
				logger.error("cannot handle list command", e);
				httpResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
		}
		else if(command.startsWith(CMD_RESOLVE)) {
			// handle resolve command
			// resolve command looks like that: "resolve\nuserName\nactiveSyncId\ntravelerSupport"
			logger.info("handling resolve active sync id command");

			try {
				// With the resolver disabled, resolve still returns the current list, just without
				// resolving first.
				if(BoUtil.getInstance().isEasActiveSyncIdResolverEnabled()) {
					String[] split = command.split("\n");

					// check request parameter
					if(split.length != 4) {
						logger.warn("could not handle \"" + CMD_RESOLVE + "\" command, param size does not match (" + command + ")");
						httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
						return;
					}

					// get userName, active sync id and traveler support flag
					String propertyValue = split[1].trim();
					String activeSyncId = split[2].trim();
					// Only "true", in any case, gives true; every other value gives false.
					boolean travelerSupport = Boolean.valueOf(split[3].trim());
					
					logger.info("trying to resolve eas id \"" + activeSyncId + "\" with username \"" + propertyValue + "\", travelerSupport is " + travelerSupport);
					
					// resolve it
					ActiveSyncIdResolver resolver = new ActiveSyncIdResolver(activeSyncId, propertyValue, travelerSupport);
					// The result is not used, and the reply is the same list whether or not
					// resolution succeeded.
					resolver.resolveActiveSyncId(customerIds);
				}

				Map<String, String> activeSyncIdsWithStatus = getActiveSyncIdsWithStatus(customerIds, dbAccess);
				writeResponse(activeSyncIdsWithStatus, httpResponse);
			} catch (Exception e) {
				logger.error("cannot handle resolve command", e);
				httpResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
		} else {
			logger.warn("received command \"" + command + "\" is unknown");
			httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}

		// debug logging
		logger.debug("doPost took " + (System.currentTimeMillis()-time) + "ms");
	}
	
	/**
	 * Maps ActiveSync id to a status, where "1" means allowed in writeResponse. Containing
	 * MTA_CUSTOMER_ID selects all devices.
	 */
	private Map<String, String> getActiveSyncIdsWithStatus(Set<Integer> customerIds, DataBaseAccess dbAccess) throws Exception {
		// if contains mta customer id, use all devices
		if(customerIds.contains(Customer.MTA_CUSTOMER_ID)) {
			return dbAccess.getAllDevicePermissions();
		} else {
			return dbAccess.getDevicePermissionsOfCustomers(customerIds);
		}
	}

	/**
	 * Retrieve the fingerprint of the signers certificate. This certificate is contained
	 * in the PKCS#7 signature.
	 * 
	 * @param signature PKCS#7
	 * @param data the data which is signed 
	 * @return the fingerprint as string
	 * @throws SignatureException if the signature could not be verified
	 */
	private String retrieveSignersFingerprint(String signature, byte[] data) throws SignatureException {
		// The signature is detached and the content is supplied separately as data. The result is
		// a hex string of the SHA-1 digest over the DER encoding of the first certificate that
		// passes EasCertSelector and verifies a signer. Any exception, including a CMS failure
		// rethrown as ProtocolException, is logged and ends as SignatureException because verified
		// stays false.
		String fingerprint = null;
		boolean verified = false;

		try {
			CMSProcessableByteArray content = new CMSProcessableByteArray(data);

			// parse signed data
			CMSSignedData signedData = new CMSSignedData(content, Base64.decodeBase64(signature));

			// get certificates store
			CertStore certs = signedData.getCertificatesAndCRLs("Collection", "BC");

			// only certificates whose issuer contains "EASPX"
			CertSelector selector = new EasCertSelector();

			// get signers
			SignerInformationStore signers = signedData.getSignerInfos();
			Collection<SignerInformation> signerList = signers.getSigners();
			Iterator<SignerInformation> signerIter = signerList.iterator();

			// check signers, the fingerprint is taken from the certificate
			// which verifies the signature
			while (signerIter.hasNext() && !verified) {
				SignerInformation signer = signerIter.next();

				// Candidate certificates are looked up by the signer identifier from the
				// signature.
				Collection<? extends Certificate> certCollection = certs.getCertificates(signer.getSID());

				for (Iterator<? extends Certificate> iterator = certCollection.iterator(); iterator.hasNext();) {
					Certificate certificate = iterator.next();

					if(!selector.match(certificate)) {
						continue;
					}

					X509Certificate cert = (X509Certificate)certificate;

					try {
						if(signer.verify(cert.getPublicKey(), "BC")) {
							MessageDigest md = MessageDigest.getInstance("SHA1");
							md.update(cert.getEncoded());
							byte[] fp = md.digest();
							fingerprint = StringUtilities.byteToHexStr(fp);
							verified = true;
							// break leaves the certificate loop, and verified stops the signer
							// loop.
							break;
						}
					}
					catch(CMSException e) {
						throw new ProtocolException("request signature is wrong, reason: " + e.getMessage());
					}
				}
			}
		}
		catch (Exception e) {
			logger.error("could not retrieve signers fingerprint", e);
		}

		if(!verified) {
			throw new SignatureException("request signature is wrong, does not match content");
		}

		return fingerprint;
	}

	/**
	 * Sends the response back to the requester. In this case REAP clients.
	 *
	 * @param activeSyncIdsWithStatus a Map containing list of active sync ids with status
	 * @param httpResponse the servlet httpResponse
	 * @throws IOException
	 */
	private void writeResponse(Map<String, String> activeSyncIdsWithStatus, HttpServletResponse httpResponse) throws IOException {
		logger.debug("writeResponse()");
		OutputStream out = null;

		// Headers have to be set before the output stream is written, because writing can commit
		// the response.
		httpResponse.setCharacterEncoding(CHARSET);
		// keep response cacheable in client
		httpResponse.setHeader(HEADER_CACHE_CONTROL, VALUE_CACHE_CONTROL_PRIVATE);
		// set current version
		httpResponse.setHeader(HEADER_PROTO_VERSION, PROTO_VERSION);

		List<String> allowed = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();

		for (String activeSyncId : activeSyncIdsWithStatus.keySet()) {
			// Only the status "1" is allowed. Any other value, including null, is listed as
			// denied.
			if("1".equals(activeSyncIdsWithStatus.get(activeSyncId))) {
				allowed.add(activeSyncId);
			}
			else {
				denied.add(activeSyncId);
			}
		}

		try {
			out = httpResponse.getOutputStream();
			PrintStream ps = new PrintStream(out);

			// config stanza
			ps.println(REAP_HEADER_CONFIG);
			ps.print(REAP_CONFIG_KEY_RESOLVE_ENABLED);
			ps.println(BoUtil.getInstance().isEasActiveSyncIdResolverEnabled());
			ps.print(REAP_CONFIG_KEY_MAX_CACHE_LIST_TIME);
			ps.println(BoUtil.getInstance().getEasReapMaxCacheListTime());
			ps.print(REAP_CONFIG_KEY_REFRESH_LIST_INTERVAL);
			ps.println(BoUtil.getInstance().getEasReapRefreshListInterval());
			ps.print(REAP_CONFIG_KEY_RESOLVE_CACHE_TIME);
			ps.println(BoUtil.getInstance().getEasReapResolveCacheTime());
			ps.print(REAP_CONFIG_KEY_MAX_RESOLVE_CACHE_TIME);
			ps.println(BoUtil.getInstance().getEasReapMaxResolveCacheTime());
			// end of stanza

			// allowd stanza
			ps.println(REAP_HEADER_ALLOW);
			int allowCounter = 0;
			for (String allow : allowed) {
				// Empty ids and "[decommissioned]" are left out of both stanzas and not counted.
				if(!allow.isEmpty() && !"[decommissioned]".equals(allow)) {
					allowCounter++;
					ps.println(allow);
				}
			}
			logger.debug(allowCounter + " ids are allowed");
			//end of stanza

			// denied stanza
			ps.println(REAP_HEADER_DENY);
			int denyCounter = 0;
			for (String deny : denied) {
				if(!deny.isEmpty() && !"[decommissioned]".equals(deny)) {
					denyCounter++;
					ps.println(deny);
				}
			}
			logger.debug(denyCounter + " ids are denied");
			// end of stanza

			ps.println();
			ps.flush();
		}
		finally {
			if(out!=null) {
				out.close();
			}
		}
	}
}
