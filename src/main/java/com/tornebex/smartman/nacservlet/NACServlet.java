/*
 * Serves signed requests from a network-access-control client. doPost checks a CMS signature
 * carried in the mdm-signature header against the request body, takes the SHA1 fingerprint of the
 * signing NAC certificate and maps it to customers through NACDataBaseAccess. For the list command
 * it then writes plain-text lists of allowed and denied MAC addresses. A static map shared by all
 * requests limits each fingerprint to one list per interval from core configuration, and each
 * rejection or failure ends with only a status code.
 */
package com.tornebex.smartman.nacservlet;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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

public class NACServlet extends HttpServlet {

	private static final long serialVersionUID = 3956030064309800191L;

	// the signature checks ask for the provider "BC"
	static {
		java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
	}

	/**
	 * Accepts only X.509 certificates whose issuer DN name contains SMCNAC; it has no state, so
	 * clone returns a fresh instance.
	 */
	private static class NACCertSelector implements CertSelector {

		public NACCertSelector() {
			
		}
		
		public NACCertSelector clone() {
			return new NACCertSelector();
		}

		public boolean match(Certificate cert) {
			if (!(cert instanceof X509Certificate))
				return false;
			X509Certificate xcert = (X509Certificate) cert;
			String issuer = xcert.getIssuerDN().getName();
			return issuer.contains("SMCNAC");
		}
	}

	private transient static Log logger = LogFactory.getLog(NACServlet.class);
	/**
	 * Section markers of the plain-text list response written by writeResponse.
	 */
	private static final String HEADER_ALLOW = "---compliant---";
	private static final String HEADER_DENY = "---non-compliant---";
	private static final String HEADER_CONFIG = "---config---";
	private static final String CONFIG_KEY_REFRESH_LIST_INTERVAL = "refreshListInterval=";
	private static final String HEADER_CACHE_CONTROL = "Cache-Control";
	private static final String VALUE_CACHE_CONTROL_PRIVATE = "private";
	private static final String CHARSET = "UTF-8";
	private static final String HEADER_MDM_SIGNATURE = "mdm-signature";
	private static final String HEADER_RETRYAFTER = "Retry-After";
	private static final String CMD_LIST = "list";
	private static final String PROTO_VERSION = "1";
	private static final String HEADER_PROTO_VERSION = "mdm-protocol-version";
	/**
	 * Fingerprint to time in milliseconds of its last accepted list request; static, so the limit
	 * spans all requests handled by this class.
	 */
	private static Map<String, Long> lastListRequestMap = new ConcurrentHashMap<String, Long>();

	protected void doGet(final HttpServletRequest request,
	                     final HttpServletResponse response)
	throws ServletException, IOException
	{
		logger.debug("doGet()");
		final PrintWriter out = response.getWriter();
		out.println("NACServlet running, timestamp="+System.currentTimeMillis());
	}

	protected void doPost(final HttpServletRequest httpRequest,
	                      final HttpServletResponse httpResponse)
	throws ServletException, IOException
	{
		logger.debug("doPost()");
		long time = System.currentTimeMillis();
		// read http header with signature
		String mdmSignature = httpRequest.getHeader(HEADER_MDM_SIGNATURE);
		// Without a signature nothing can be verified, so the request is refused before the body
		// is read.
		if(mdmSignature==null || mdmSignature.isEmpty()) {
			logger.warn("could not find http header \""+HEADER_MDM_SIGNATURE+"\" in request");
			httpResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		// read request content (command, e.g. "list")
		InputStream in = null;
		byte[] data = null;
		String command = null;
		try {
            in = httpRequest.getInputStream();
            data = ServletUtil.readData(in);
            // Decoded with the platform default charset; the command must equal list exactly, so
            // any extra byte such as a trailing newline makes it unknown.
            command = new String(data);
			if(logger.isDebugEnabled())
			{
				logger.debug("received command is : "+command);
			}
		}
		catch(Exception e) {
			logger.error("could not read request data", e);
			httpResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}
		finally
		{
			try
			{
				if(in!=null)
				{
					in.close();
				}
			}
			catch(Exception ex)
			{
				logger.error("could not close input stream", ex);
			}
			in = null;
		}
		// now verify signature and retrieve signers fingerprint. The fingerprint
		// identifies the customer that generated the command
		String fingerprint = null;
		try {
			// A failed verification (SignatureException) and a verified signature whose signer is
			// not a NAC certificate (null fingerprint) both end in 403.
			fingerprint = retrieveSignersFingerprint(mdmSignature, data);
			if(fingerprint==null || fingerprint.isEmpty()) {
				logger.error("could not retrieve fingerprint");
				httpResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
				return;
			}
		}
		catch(SignatureException e) {
			logger.error("request signature is wrong", e);
			httpResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		// check if fingerprint has requested a list before within the interval configured
		// in core-data. If that is the case then set response status to "503 Service Unavailable"
		// and set the "Retry-After" header with the number of seconds until the next "list" request
		// is allowed again for the customer
		Long lastListRequest;
		// Check and reservation happen under one lock so two concurrent requests with the same
		// fingerprint cannot both pass. The interval is in seconds. Example: interval 60, last
		// request at 100000 ms, now 130000 ms: 30000 < 60000, so 503 with Retry-After (100000 +
		// 60000 - 130000) / 1000 = 30; integer division truncates, so 29500 ms left gives 29.
		synchronized (lastListRequestMap) {
			lastListRequest = lastListRequestMap.get(fingerprint);
			if(lastListRequest==null) {
				// No earlier request counts as time zero, so the elapsed time is the whole epoch
				// time and a first request passes.
				lastListRequest = 0L;
			}
			long timeSinceLastRequest = System.currentTimeMillis() - lastListRequest;
			if (timeSinceLastRequest < BoUtil.getInstance().getNacRefreshListInterval() * 1000) {
				logger.info("rejecting access for fingerprint \""+fingerprint+"\" because refresh list interval is too short");
				httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
				long retryAfter = lastListRequest + BoUtil.getInstance().getNacRefreshListInterval() * 1000 - System.currentTimeMillis();
				retryAfter /= 1000;
				httpResponse.addHeader(HEADER_RETRYAFTER, String.valueOf(retryAfter));
				return;
			}
			// reserve the interval for this fingerprint, restored below if the list is not delivered
			lastListRequestMap.put(fingerprint, System.currentTimeMillis());
		}
		// get the data base access
		NACDataBaseAccess dbAccess = NACDataBaseAccess.getInstance();
		// find customer by fingerprint
		Set<Integer> customerIds = null;
		try {
			customerIds = dbAccess.findCustomerByFingerprint(fingerprint);
			logger.warn("found "+customerIds.size()+" customers with fingerprint \""+fingerprint+"\"");
		}
		catch(Exception e) {
			logger.error("failed to find customers with fingerprint \""+fingerprint+"\"", e);
			// Puts back the previous timestamp (0 for a first request) so a request that delivered
			// no list does not use up the interval; the later failure branches do the same.
			lastListRequestMap.put(fingerprint, lastListRequest);
			httpResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}
		// A valid signature from a certificate not registered for any customer is refused.
		if(customerIds.isEmpty()) {
			// customer not found
			logger.info("could not find customer with fingerprint \""+fingerprint+"\"");
			lastListRequestMap.put(fingerprint, lastListRequest);
			httpResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		// now the signature and fingerprint has been checked and accepted.
		// Perform the command that has been requested
		if(CMD_LIST.equals(command)) {
			logger.info("handling update list command");
			try {
				Map<String, String> macAddressesWithStatus = getMACAddressesWithStatus(customerIds, dbAccess);
				writeResponse(macAddressesWithStatus, httpResponse);
				// Restarts the interval at the time the list was actually written.
				lastListRequestMap.put(fingerprint, System.currentTimeMillis());
			}
			catch(Exception e) {
				logger.error("cannot handle list command", e);
				lastListRequestMap.put(fingerprint, lastListRequest);
				httpResponse.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
		}
		else {
			logger.warn("received command \""+command+"\" is unknown");
			lastListRequestMap.put(fingerprint, lastListRequest);
			httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
			return;
		}
		logger.debug("doPost took "+(System.currentTimeMillis()-time)+"ms");
	}

	private Map<String, String> getMACAddressesWithStatus(Set<Integer> customerIds, NACDataBaseAccess dbAccess) throws Exception {
		// A set containing Customer.MTA_CUSTOMER_ID gets the permissions of every device;
		// otherwise only devices of the matched customers are listed.
		if (customerIds.contains(Customer.MTA_CUSTOMER_ID))
			return dbAccess.getAllDevicePermissions();
		return dbAccess.getDevicePermissionsOfCustomers(customerIds);
    }

	/*
	 * Verifies the signature of the data and returns the SHA1 fingerprint of the
	 * NAC certificate whose key produced the signature. If there are multiple matching
	 * signer certificates the fingerprint of the last one is returned.
	 */
	private String retrieveSignersFingerprint(String signature, byte[] data) throws SignatureException {
		String fingerprint = null;
		boolean verified = false;
		try {
			// decode signature and data
			CMSProcessableByteArray content = new CMSProcessableByteArray(data);
			// The signature is detached: the Base64 header holds the CMS structure and the body
			// bytes are supplied as its content, so verification fails if either does not match
			// the other.
			CMSSignedData signedData = new CMSSignedData(content, Base64.decodeBase64(signature));

			// get the certificate of the sender
			CertStore certs = signedData.getCertificatesAndCRLs("Collection", "BC");
			CertSelector selector = new NACCertSelector();

			// verify the signature and take the fingerprint of the signing certificate
			SignerInformationStore signers = signedData.getSignerInfos();
			Collection<SignerInformation> signerList = signers.getSigners();
			Iterator<SignerInformation> signerIter = signerList.iterator();			
			while (signerIter.hasNext()) {
				SignerInformation signer = signerIter.next();
				// For each signer only the certificates matching its signer id are tried; the
				// first one whose key verifies sets verified and ends the inner loop. The
				// fingerprint is set only when that certificate also passes NACCertSelector, so a
				// verified non-NAC signer leaves the earlier fingerprint, or null, unchanged.
				Collection<? extends Certificate> certCollection = certs.getCertificates(signer.getSID());
				
				for (Certificate certificate : certCollection) {
					X509Certificate cert = (X509Certificate) certificate;
					try {
						if(signer.verify(cert.getPublicKey(), "BC")) {
							verified = true;
							if(selector.match(cert)) {
								// SHA1 over the encoded form of the whole certificate, turned into
								// a hex string; this is the value findCustomerByFingerprint
								// searches for in the customer properties.
								MessageDigest md = MessageDigest.getInstance("SHA1");
								md.update(cert.getEncoded());
								byte[] fp = md.digest();
								fingerprint = StringUtilities.byteToHexStr(fp);
							}
							break;
						}
					}
					catch(CMSException e) {
						// Leaves both loops; the outer catch only logs it, so the method then
						// throws SignatureException unless an earlier signer had already verified.
						throw new ProtocolException("request signature is wrong, reason: "+e.getMessage());
					}
				}
			}
		}
		catch(Exception e) {
			// Decoding and certificate store errors are only logged; the verified flag alone
			// decides whether the method throws.
			logger.error("could not retrieve signers fingerprint", e);
		}
		if(!verified) {
			throw new SignatureException("request signature is wrong, does not match content");
		}
		return fingerprint;
	}

	/**
	 * Headers and encoding are set before the output stream is fetched. MACs whose value is
	 * exactly 1 go to the compliant list and any other value, null included, to the non-compliant
	 * one; within each list the order follows the map's iteration order. Example output, one item
	 * per line: ---config---, refreshListInterval=60, ---compliant---, aa:bb:cc:dd:ee:ff,
	 * ---non-compliant---, then an empty line.
	 */
	private void writeResponse(Map<String, String> macAddressesWithStatus, HttpServletResponse httpResponse) throws IOException {
		logger.debug("writeResponse()");
		OutputStream out = null;
		httpResponse.setCharacterEncoding(CHARSET);
		httpResponse.setHeader(HEADER_CACHE_CONTROL, VALUE_CACHE_CONTROL_PRIVATE);
		httpResponse.setHeader(HEADER_PROTO_VERSION, PROTO_VERSION);
		List<String> allowed = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (String macAddress: macAddressesWithStatus.keySet()) {
			if ("1".equals(macAddressesWithStatus.get(macAddress)))
				allowed.add(macAddress);
			else
				denied.add(macAddress);
		}
		try {
			out = httpResponse.getOutputStream();
			PrintStream ps = new PrintStream(out);
			ps.println(HEADER_CONFIG);
			ps.print(CONFIG_KEY_REFRESH_LIST_INTERVAL);
			ps.println(BoUtil.getInstance().getNacRefreshListInterval());
			ps.println(HEADER_ALLOW);
			int allowCounter = 0;
			for(String allow: allowed) {
				// Normalization turns a value without hex digits into an empty string; such
				// entries are skipped so neither list contains blank lines before the final one.
				if(allow.isEmpty()) {
					continue;
				}
				++allowCounter;
				ps.println(allow);
			}
			logger.debug(allowCounter+" MAC addresses are allowed");
			ps.println(HEADER_DENY);
			int denyCounter = 0;
			for(String deny: denied) {
				if(deny.isEmpty()) {
					continue;
				}
				++denyCounter;
				ps.println(deny);
			}
			logger.debug(denyCounter+" MAC addresses are denied");
			ps.println();
			ps.flush();
		}
		finally
		{
			if(out!=null)
			{
				// Closing the output stream ends the response; doPost then updates the timestamp
				// for the fingerprint.
				out.close();
			}
		}
	}
}
