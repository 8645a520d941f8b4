/*
 * Backs the JSF pages that list, create, show, edit and delete Windows Phone profiles for the
 * current customer. A profile is an RcsMo whose first file holds a WindowsPhoneConfig serialized
 * to XML and encrypted with AES. onShowProfile reads and decrypts that file,
 * initFromWindowsPhoneConfig spreads it into form fields and the configsList/configs payload
 * table, the onSave* handlers for code, restrictions, EAS and certificates write form fields back
 * into both, and onSaveProfile encrypts the XML into a temp file and stores it through RcsMoBO. A
 * certificate payload needs onUploadCertificate to fill tmp_rootCertificate or
 * tmp_pkcs12Certificate before the matching save handler runs. configs is an array copy of
 * configsList that the handlers rebuild with toArray after changing the list.
 */
package com.tornebex.smartman.gui.winphone;

import com.dd.plist.Base64;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.File;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.RcsMoWinPhoneProfile;
import com.tornebex.smartman.data.bo.exception.DecryptionException;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.PackageReferenceExistException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.exception.ReferencedFromSSPException;
import com.tornebex.smartman.data.bo.exception.TransitionExistException;
import com.tornebex.smartman.data.bo.winphoneconfig.EasAccount;
import com.tornebex.smartman.data.bo.winphoneconfig.PasswordPolicy;
import com.tornebex.smartman.data.bo.winphoneconfig.Pkcs12Certificate;
import com.tornebex.smartman.data.bo.winphoneconfig.Restrictions;
import com.tornebex.smartman.data.bo.winphoneconfig.RootCertificate;
import com.tornebex.smartman.data.bo.winphoneconfig.WindowsPhoneConfig;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableOs;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.tools.aes.AES;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.custom.fileupload.UploadedFile;

/**
 * Keeps all edit state in instance fields, so a profile opened by onShowProfile or onNewProfile
 * stays in progress until one of those is called again or onSaveProfile resets it; every handler
 * works on that shared state.
 */
public class WindowsPhoneProfileBean {
	private transient Log logger = LogFactory.getLog(this.getClass());

	private final static String MIMETYPE_FALLBACK = "application/octet-stream";

	/**
	 * Page paths of the payload editors; they are also the allowed targets checked by isConfigJsp
	 * and the page stored in each Config row.
	 */
	private final static String JSP_EAS = "/content/config_management/windows_phone/configuration/eas.jsp";
	private final static String JSP_CODE = "/content/config_management/windows_phone/configuration/code.jsp";
	private final static String JSP_CLIENTCERT = "/content/config_management/windows_phone/configuration/clientcertificate.jsp";
	private final static String JSP_ROOTCERT = "/content/config_management/windows_phone/configuration/rootcertificate.jsp";
	private final static String JSP_RESTRICTIONS = "/content/config_management/windows_phone/configuration/restrictions.jsp";
	
	/**
	 * Mime type recorded on the stored profile file in onSaveProfile, so a later download sends
	 * the decrypted XML with this content type.
	 */
	private final static String MIMETYPE_XML = "application/xml"; 
	
	/**
	 * Payloads of the profile being edited. initWindowsPhoneProfileConfiguration creates it empty,
	 * onShowProfile replaces it with the parsed file, the onSave* handlers and
	 * removeFromWindowsPhoneConfig change it in place, and onSaveProfile serializes it.
	 */
	private WindowsPhoneConfig windowsPhoneConfig;
	
	/**
	 * True while a code or restriction payload exists, either loaded or saved; set false again
	 * when that payload is deleted or an empty configuration is set up.
	 */
	private boolean restrictionConfigured;
	private boolean codeConfigured;
	
	/**
	 * Payload type chosen for a new configuration; onSelectAddConfigType turns a value such as
	 * "eas" into the page path ending in configuration/eas.jsp.
	 */
	private String selectedConfig;
	private String selectedConfigJsp;
	
	/**
	 * Payload currently loaded into the form fields. onShowConfig and the
	 * init*FromWindowsPhoneConfig methods point these at entries inside windowsPhoneConfig, so a
	 * save replaces that entry; null means the next save builds a new payload object.
	 */
	private Restrictions tmp_restrictions;
	private PasswordPolicy tmp_passwordPolicy;
	private EasAccount tmp_easAccount;
	private RootCertificate tmp_rootCertificate;
	private Pkcs12Certificate tmp_pkcs12Certificate;
	
	/**
	 * True after onShowConfig opened an existing payload, false after onNewConfig; the EAS and
	 * certificate save handlers use it to choose between replacing by payload UUID and appending.
	 */
	private boolean modifyExistingPayload;
	
	
	//----Dialogs----//
	private List<SelectItem> selectablePolicyAlphanumericDevicePasswordRequired;
	
	//code
	private String passwordPolicyAlphanumericDevicePasswordRequired;
	/**
	 * Numeric policy values are kept as strings so an empty field can be told apart from zero;
	 * onSaveCode parses them with getIntegerOrNull and initFromWindowsPhoneConfig fills them
	 * through intToString.
	 */
	private String passwordPolicyDevicePasswordExpiration;
	private String passwordPolicyDevicePasswordHistory;
	private String passwordPolicyMaxDevicePasswordFailedAttempts;
	private String passwordPolicyMaxInactivityTimeDeviceLock;
	private String passwordPolicyMinDevicePasswordComplexCharacters;
	private String passwordPolicyMinDevicePasswordLength;
	private boolean passwordPolicyAllowSimpleDevicePassword;
	
	//eas
	private String easAccountName;
	/**
	 * EAS form fields, filled by initEasFromWindowsPhoneConfig and copied into the account by
	 * onSaveEas; mail age filter and schedule are kept as strings and parsed on save.
	 */
	private String easDomain;
	private String easEmailAddress;
	private String easMailAgeFilter;
	private String easPassword;
	private String easSchedule;
	private String easServerName;
	private String easUserName;
	private boolean easSyncCalendar;
	private boolean easSyncContacts;
	private boolean easSyncEmail;
	private boolean easSyncTask;
	private boolean easUseSSL;
	
	//certificates
	private ArrayList<SelectItem> profileClientCertificates;
	/**
	 * Dropdown items for client and root certificates, with the payload UUID as value and the
	 * certificate name as label; the save handlers and removeFromWindowsPhoneConfig add, replace
	 * and remove items by that value.
	 */
	private ArrayList<SelectItem> profileRootCertificates;
	
	//restriction
	private boolean restrictionsAllowStorageCard;
	private boolean restrictionsForceDeviceEncryption;
	
	
	/**
	 * Display name of the certificate in the editor: taken from the subject DN on upload or when
	 * an existing certificate is opened, and cleared for a new certificate.
	 */
	private String certificateName;
	/**
	 * A non-empty value makes onUploadCertificate read the upload as a PKCS12 keystore opened with
	 * this password; null or empty reads it as an X.509 certificate.
	 */
	private String certificatePassword;
	
	private UploadedFile uploadedFile;
	
	/**
	 * Id of the profile being shown or deleted, taken from the item_id request parameter and
	 * replaced by the id that setDetailed returns after a save.
	 */
	private Integer packageid;
	/**
	 * Profile object being edited; a null id marks a profile never stored, which onSaveProfile
	 * uses to choose between create and update.
	 */
	private RcsMo tmprcsmo;
	/**
	 * Files of the current profile; onShowProfile reads its first entry and onDownloadFile indexes
	 * into it with item_id.
	 */
	private File[] tmpfiles;
	/**
	 * The customer's Windows Phone operating systems, each with a selection flag; onSaveProfile
	 * collects the selected ones into the profile.
	 */
	private SelectableOs[] allSelectableOss;
	private RcsMo[] rcsmos;
	private Config[] configs;
	/**
	 * Rows summarising each payload. The table reads the configs array, which the handlers rebuild
	 * from configsList with toArray after changing the list.
	 */
	private List<Config> configsList;
	
	// used to get current row
	private HtmlDataTable tableRcsMos = null;
	private HtmlDataTable tableConfigs = null;

	/**
	 * True shows the profile read-only; set from the no_edit request parameter by
	 * setShowPackageType and switched by the edit-mode handlers.
	 */
	private boolean noEdit;

	/**
	 * Temporary files that onCancelProfileCreation deletes before leaving the page.
	 */
	private Vector<java.io.File> tmpUploadedFiles;
	
	
	/**
	 * Loads the OS list and sets up an empty configuration at construction time, so the OS
	 * checkboxes and the payload table have data before any action runs.
	 */
	public WindowsPhoneProfileBean(){
		logger.debug("WindowsPhoneProfileBean()");
		init();
		
	}
	
	/**
	 * The OS list needs the current user's customer id; the alphanumeric option list pairs the
	 * values "0" and "1" with localized labels and is not rebuilt by any later handler.
	 */
	private void init(){
		refreshItemListOS();
		tmpUploadedFiles = new Vector<java.io.File>();
		initWindowsPhoneProfileConfiguration();
		
		
		selectablePolicyAlphanumericDevicePasswordRequired = new ArrayList<SelectItem>();
		selectablePolicyAlphanumericDevicePasswordRequired.add(new SelectItem("0", Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_code_complexity_alphanumeric")));
		selectablePolicyAlphanumericDevicePasswordRequired.add(new SelectItem("1", Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_code_complexity_numericOrAlphabetic")));
	
	}
	
	/**
	 * Resets to an empty profile: a new WindowsPhoneConfig, no code or restriction payload, and
	 * certificate dropdowns holding one blank item with empty value and label. Callers that then
	 * load a profile depend on this reset because initFromWindowsPhoneConfig only appends to the
	 * dropdown lists.
	 */
	private void initWindowsPhoneProfileConfiguration(){
		windowsPhoneConfig = new WindowsPhoneConfig();
		
		codeConfigured = false;
		restrictionConfigured = false;
		selectedConfigJsp = null;
		
		profileClientCertificates = new ArrayList<SelectItem>();
		profileClientCertificates.add(new SelectItem("", ""));
		profileRootCertificates = new ArrayList<SelectItem>();
		profileRootCertificates.add(new SelectItem("", ""));
		
		configsList = new ArrayList<Config>();
		// toArray on the empty list gives a zero-length array, so getTableConfigsRows returns 0
		// for a new profile.
		configs = configsList.toArray(new Config[configsList.size()]);
	}
	
	// ----------------- Events -----------------
	
	/*
	 * Reset first element shown in table component
	 */
	public void onFilterSoftware() {
		// Moves the profile table back to its first row when the filter changes; without a bound
		// table nothing happens.
		if (tableRcsMos != null)
			tableRcsMos.setFirst(0);
	}

	/*
	 * Reloads profile and OS lists but keeps page index
	 */
	public void refreshItemListRcsMos() {
		refreshItemListRcsMos(false);
		refreshItemListOS();
	}

	/**
	 * Loads the customer's visible profiles of type WinPhoneProfile into rcsmos; resetPageIndex
	 * true also moves the table to its first row. On failure the error goes to ErrorVisualizer and
	 * rcsmos keeps its previous array.
	 */
	private void refreshItemListRcsMos(boolean resetPageIndex) {
		logger.trace("refreshItemListRcsMos()");

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
		// The filter object is obtained from BeanGetter and changed in place before the query,
		// setting both visibility and profile type.
		rcsmosortfilter.setInvisible(false);

		// is reset required?
		if (tableRcsMos != null && resetPageIndex)
			tableRcsMos.setFirst(0);

		try {
			rcsmosortfilter.setType("WinPhoneProfile");
			RcsMo[] profileRcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);

			// copy profiles
			rcsmos = new RcsMo[profileRcsmos.length];
			int pos = 0;
			for (RcsMo rcsMo : profileRcsmos) {
				rcsmos[pos++] = rcsMo;
			}
		} catch (Exception e) {
			String msg = "refreshItemListRcsMos() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Builds allSelectableOss from the customer's operating systems in ascending sort order,
	 * keeping only those whose platform is "windowsphone"; for example five systems of which two
	 * are Windows Phone give an array of two entries.
	 */
	private void refreshItemListOS() {
		logger.trace("refreshItemListOS()");

		OsBO osbo = BeanGetter.getOsBO();
		OsSortFilter ossortfilter = new OsSortFilter();
		ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
		ossortfilter.setSortField(1);
		ossortfilter.setSortOrder(Filter.ASCENDING);

		try {
			Os[] oss = osbo.getList(BeanGetter.getUser().getCustomerId(), ossortfilter);

			List<Os> osList = new ArrayList<Os>();
			for (Os os : oss) {
				if (os.getPlatform().equals("windowsphone"))
					osList.add(os);
			}

			// set selectable OSs
			int i = 0;
			// The array is sized from the filtered list, so it has no empty slots.
			allSelectableOss = new SelectableOs[osList.size()];
			for (Os os : osList) {
				allSelectableOss[i++] = new SelectableOs(os);
			}
		} catch (Exception e) {
			String msg = "refreshItemListOS() - could not get list of OSs";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	/**
	 * Reads the uploaded certificate into tmp_pkcs12Certificate when certificatePassword is set,
	 * otherwise into tmp_rootCertificate, filling its hash, display name and Base64 file content.
	 * onSaveRootCertificate or onSaveClientCertificate then adds it to the profile; a parse
	 * failure only adds a message and leaves the payload's earlier values as they were.
	 */
	public void onUploadCertificate(ActionEvent event) {
		logger.trace("onUploadCertificate()");

		// A missing upload only logs an error; the user sees no message.
		if (uploadedFile == null) {
			logger.error("onUploadCertificate() - uploadedFile is null");
			return;
		}

		// check if file is really uploaded and there were not any upload
		// problems
		try {
			// An empty upload is refused with a message before any parsing.
			if (uploadedFile.getSize() == 0) {
				Utilities.addGlobalMessageToContext("file_size_0", "file_size_0_detail", FacesMessage.SEVERITY_ERROR);
				return;
			}

			// get uploaded filename without path, it's platform depending
			int pos;
			pos = uploadedFile.getName().lastIndexOf("/");
			if (pos == -1)
				pos = uploadedFile.getName().lastIndexOf("\\");
			String filename;
			if (pos != -1)
				filename = uploadedFile.getName().substring(pos + 1);
			else
				filename = uploadedFile.getName();

			// replace all not allowed characters by _
			filename = filename.replaceAll("[^a-zA-Z0-9.]", "_");

			// get mime type, which type did the browser send?
			String contentType = uploadedFile.getContentType();
			if (contentType == null || contentType.length() == 0) {
				contentType = MIMETYPE_FALLBACK;
			}

			// read uploaded file stream
			InputStream in = new BufferedInputStream(uploadedFile.getInputStream());
			byte[] fileByteArray = uploadedFile.getBytes();
			try {
				// A non-empty password is the only switch between PKCS12 and X.509 parsing; the
				// file content is not inspected to choose.
				if(certificatePassword != null && !certificatePassword.isEmpty()){
					//handle as pkcs12 certificate
					
					if (tmp_pkcs12Certificate == null) {
						// An existing payload opened for editing is reused, so it keeps its
						// payload UUID and the save handler replaces it instead of adding a new
						// one.
						tmp_pkcs12Certificate = new Pkcs12Certificate();
					}
					
					KeyStore ks;
					
					try{
						ks = KeyStore.getInstance("PKCS12");
						// The password must open the keystore; any failure here lands in the catch
						// below, which logs a warning and shows a message without touching the
						// payload.
						ks.load(in, certificatePassword.toCharArray());
						
						Enumeration<String> aliases = ks.aliases();
						// Only the first alias is read, so with several entries in the keystore
						// the name comes from whichever alias the enumeration returns first.
						Certificate cert = ks.getCertificate(aliases.nextElement());
						X509Certificate x509cert = (X509Certificate) cert;
						
						// The SHA-1 digest is taken over the whole uploaded file, not over the
						// certificate extracted from it.
						MessageDigest mDigest = MessageDigest.getInstance("SHA1");
	        		    byte[] result = mDigest.digest(fileByteArray);
	        		    StringBuffer sb = new StringBuffer();
	        		    for (int i = 0; i < result.length; i++) {
	        		        // Adding 0x100 forces three hex digits and substring(1) drops the
	        		        // first, giving two digits per byte: byte 0x0A gives 10 + 256 = 266,
	        		        // "10a", then "0a"; a 20-byte digest yields 40 characters.
	        		        sb.append(Integer.toString((result[i] & 0xff) + 0x100, 16)
	        		                .substring(1));
	        		    }
	        		    tmp_pkcs12Certificate.setCertificateHash(sb.toString());
	        		    // A subject DN of 60 characters or more is cut to its first 60 characters
	        		    // plus "...", so a 75-character DN shows as 63 characters; shorter DNs are
	        		    // kept whole.
	        		    if(x509cert.getSubjectDN().toString().length() >= 60){
	        		    	certificateName = x509cert.getSubjectDN().toString().substring(0, 60) + "...";
	        		    } else{
	        		    	certificateName = x509cert.getSubjectDN().toString();
	        		    }
	        		    tmp_pkcs12Certificate.setCertificateName(certificateName);
	        		    // The whole file is stored Base64-encoded together with the password, so
	        		    // initPkcs12CertificateFromWindowsPhoneConfig can open the keystore again
	        		    // when the payload is reopened.
	        		    tmp_pkcs12Certificate.setEncodedCertificate(Base64.encodeBytes(fileByteArray));
	        		    tmp_pkcs12Certificate.setCertificatePassword(certificatePassword);
						
						
					} catch (Exception e){
						logger.warn("could not read pkcs12 certificate", e);
						Utilities.addGlobalMessageToContext("pkcs12_keystore_not_readable", "pkcs12_keystore_not_readable_detail", FacesMessage.SEVERITY_ERROR);
					}
					
				} else {
					//handle as x.509 certificate
					
					if (tmp_rootCertificate == null) {
						// Same reuse rule as the PKCS12 branch: a root certificate opened for
						// editing keeps its payload object and UUID.
						tmp_rootCertificate = new RootCertificate();
					}
					
					try{
						CertificateFactory cf = CertificateFactory.getInstance("X.509");
	        		    // CertificateFactory reads a single certificate from the stream, in DER or
	        		    // PEM form.
	        		    X509Certificate cert = (X509Certificate)cf.generateCertificate(in);
	        		    
	        		    MessageDigest mDigest = MessageDigest.getInstance("SHA1");
	        		    byte[] result = mDigest.digest(fileByteArray);
	        		    StringBuffer sb = new StringBuffer();
	        		    for (int i = 0; i < result.length; i++) {
	        		        sb.append(Integer.toString((result[i] & 0xff) + 0x100, 16)
	        		                .substring(1));
	        		    }
	        		    
	        		    // Hash and display name are derived exactly as in the PKCS12 branch: 40
	        		    // hex characters and a DN cut at 60 characters.
	        		    tmp_rootCertificate.setCertificateHash(sb.toString());
	        		    
	        		    if(cert.getSubjectDN().toString().length() >= 60){
	        		    	certificateName = cert.getSubjectDN().toString().substring(0, 60) + "...";
	        		    } else{
	        		    	certificateName = cert.getSubjectDN().toString();
	        		    }
	        		    
	        		    tmp_rootCertificate.setCertificateName(certificateName);
	        		    tmp_rootCertificate.setEncodedCertificate(Base64.encodeBytes(fileByteArray));
	        		    
						
					} catch (Exception e) {
						logger.warn("could not read x.509 certificate", e);
						Utilities.addGlobalMessageToContext("x509_cert_not_readable", "x509_cert_not_readable_detail", FacesMessage.SEVERITY_ERROR);
					}
					
				}
			} finally {
				// The upload is cleared in finally, so the next action needs a fresh upload even
				// when parsing failed.
				uploadedFile = null;
				in.close();
			}
		} catch (Exception e) {
			logger.error("could not upload certificate", e);
			String msg = "onUpload() - Exception occurred: " + e.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}
	
	
	
	/**
	 * Starts a new, empty profile: a new profile object with no files, every OS unselected, form
	 * fields back to defaults and an empty configuration, then navigates.
	 */
	public void onNewProfile(ActionEvent event) {
		logger.trace("onNewProfile()");

		// With the configuration null, initFromWindowsPhoneConfig below only resets the form
		// fields and adds no table rows or dropdown items; initWindowsPhoneProfileConfiguration
		// then supplies the empty configuration the save handlers write into.
		windowsPhoneConfig = null;

		// check if page content can be modified
		setShowPackageType(event);

		// prepare page
		tmprcsmo = new RcsMoWinPhoneProfile();
		// An empty file array marks the profile as having no stored file yet.
		tmpfiles = new File[0];
		for (int j = 0; j < allSelectableOss.length; j++) {
			allSelectableOss[j].setSelected(false);
		}
		// In an MTA customer the MTA bean is handed the same profile object, so both beans work on
		// one instance.
		if(BeanGetter.getUser().isWorkingInMtaCustomer())
			BeanGetter.getMtaBean().setTmpRcsMo(tmprcsmo);
		
		initFromWindowsPhoneConfig();
		initWindowsPhoneProfileConfiguration();

		// redirect to new page
		Utilities.doNavigation(event);
	}
	
	/**
	 * Prepares the editor for a new payload: clears the type choice, resets the EAS and
	 * certificate forms with null payloads, and sets modifyExistingPayload false so the next save
	 * appends.
	 */
	public void onNewConfig(ActionEvent event) {
		logger.info("onNewConfig");
		selectedConfigJsp = null;
		selectedConfig = "";
		
		initEasFromWindowsPhoneConfig(null);
		initRootCertificateFromWindowsPhoneConfig(null);
		initPkcs12CertificateFromWindowsPhoneConfig(null);

		modifyExistingPayload = false;
		// redirect to new page
		Utilities.doNavigation(event);

	}
	
	/**
	 * Forwards to the editor page for selectedConfig. Nothing happens when no type is chosen or
	 * the built path is not one of the five known pages; for example "eas" passes and "../x" does
	 * not.
	 */
	public void onSelectAddConfigType(ActionEvent event) {
		logger.info("onSelectAddConfigType()");
		if(selectedConfig == null || selectedConfig.isEmpty()){
			return;
		}
		
		String filter = "/content/noFilter.jsp";
		String page = "/content/config_management/windows_phone/configuration/" +  selectedConfig + ".jsp";
		if(!isConfigJsp(page)){
			logger.warn("onSelectAddConfigType() - unknown configuration type \"" + selectedConfig + "\"");
			return;
		}
		BeanGetter.getNavigationHelper().forward(page, filter);
		
		// For certificate types the display name is cleared after forwarding, so the page shows no
		// name until a file is uploaded.
		if(selectedConfig.equals("rootcertificate")){
			certificateName = "";
		} else if(selectedConfig.equals("clientcertificate")){
			certificateName = "";
		}
	}
	
	/**
	 * Deletes every file listed in tmpUploadedFiles and then starts an empty list, so a later
	 * cancel does not try them again.
	 */
	public void onCancelProfileCreation(ActionEvent event) {
		logger.trace("onCancelProfileCreation()");

		// delete all files which are in current upload list
		for (int i = 0; i < tmpUploadedFiles.size(); i++) {
			logger.debug("trying to delete file " + tmpUploadedFiles.elementAt(i).getAbsolutePath());
			tmpUploadedFiles.elementAt(i).delete();
		}
		tmpUploadedFiles = new Vector<java.io.File>();

		Utilities.doNavigation(event);
	}
	
	/**
	 * Only switches noEdit; the loaded profile and form state stay as they are.
	 */
	public void onSwitchToEditMode(ActionEvent event) {
		logger.trace("onSwitchToEditMode()");
		noEdit = false;
		
		Utilities.doNavigation(event);
	}

	public void onBackToNotEditableProfile(ActionEvent event) {
		logger.trace("onBackToNotEditableProfile()");
		noEdit = true;
		
		Utilities.doNavigation(event);
	}

	/*
	 * Save current RCS-MO or SSP to database
	 */
	public void onSaveProfile(ActionEvent event) {
		// Stores the profile in this order: collect selected OSs, check the name, set the internal
		// name, write the encrypted XML temp file, attach it to the file object, then call
		// setDetailed. A missing OS or a duplicate name stops it with a message before anything is
		// written.
		logger.trace("onSaveProfile()");

		// check if at least one OS is selected
		Os[] oss = new Os[0];
		// The array grows by one per selected entry: with three entries of which the first and
		// third are selected, its length goes from 0 to 1 to 2. The SelectableOs itself is stored
		// as the Os.
		for (int i = 0; i < allSelectableOss.length; i++) {
			if (allSelectableOss[i].isSelected()) {
				// make array larger by one
				Os[] tmp = oss;
				oss = new Os[tmp.length + 1];

				// keep old elements
				for (int j = 0; j < tmp.length; j++)
					oss[j] = tmp[j];

				oss[oss.length - 1] = allSelectableOss[i];
			}
		}
		tmprcsmo.setOs(oss);

		// At least one OS is required; otherwise only the os_not_given message is shown, after the
		// empty OS array has already been set on the profile.
		if (tmprcsmo.getOs().length != 0) {
			try {
				// check if name already exists
				RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
				// A null id means the profile has never been stored, so any loaded profile with
				// the same internal name is a clash.
				if (tmprcsmo.getId() == null) {
					// new RCS-MO
					for (RcsMo rcsmo : rcsmos) {
						// Names are compared after every non-alphanumeric character is replaced by
						// '0', the same rule used to build the internal name below. For example,
						// "My Profile" is compared as "My0Profile" against the loaded names, which
						// are normalized the same way.
						if (internalName(rcsmo.getName()).equals(internalName(tmprcsmo.getName()))) {
							Utilities.addGlobalMessageToContext("config_android_profile_nameAlreadyExists",
									"config_android_profile_nameAlreadyExists_detail", FacesMessage.SEVERITY_ERROR);
							return;
						}
					}
				} else {
					// update RCS-MO
					for (RcsMo rcsmo : rcsmos) {
						// When updating, a matching name only counts as a clash if it belongs to
						// another profile, so keeping the current name passes.
						if (internalName(rcsmo.getName()).equals(internalName(tmprcsmo.getName())))
							if (!tmprcsmo.getId().equals(rcsmo.getId())) {
								Utilities.addGlobalMessageToContext("config_android_profile_nameAlreadyExists",
										"config_android_profile_nameAlreadyExists_detail", FacesMessage.SEVERITY_ERROR);
								return;
							}
					}
				}

				// check if internal_name is set, otherwise set it from name
				if (tmprcsmo.getInternalName() == null || tmprcsmo.getInternalName().equals("")) {
					// The internal name is derived only when none is set, e.g. "Phone-1" becomes
					// "Phone01"; an existing internal name stays even when the display name
					// changes.
					String intname = tmprcsmo.getName();
					intname = internalName(intname);
					tmprcsmo.setInternalName(intname);
				}
				
				// The temp file lives in a per-customer subfolder of the core temp directory,
				// created on demand, and is named after the internal name, so saving the same
				// profile twice writes the same file.
				java.io.File tempdir = new java.io.File(BoUtil.getInstance().getCoreTempfileDir(),
						String.valueOf(BeanGetter.getUser().getCustomerId()));
				
				if (!tempdir.exists())
					tempdir.mkdirs();

				// generate temp file for upload
				java.io.File outfile = new java.io.File(tempdir, tmprcsmo.getInternalName() + ".windowsphoneconfig");
				
				// write encrypted xml of windowsPhoneConfig to the temp file
				byte[] bytes = WindowsPhoneConfig.toXml(windowsPhoneConfig).getBytes("UTF-8");
				OutputStream out = new FileOutputStream(outfile);
				AES aes = new AES();
				try {
					byte[] encryptedbytes = aes.encrypt(bytes);
					out.write(encryptedbytes);
				} finally {
					Arrays.fill(bytes, (byte) 0);
					bytes = null;
					out.close();
				}
					

				// get new or updated file object, otherwise the updated file will not be saved
				File boFile = null;
				// A new profile gets a single new file object; an existing one reuses its first
				// file so setDetailed updates that entry instead of adding another.
				if (tmprcsmo.getId() == null) {
					boFile = new File();
					((RcsMoWinPhoneProfile) tmprcsmo).setFiles(new File[] { boFile });
				} else {
					boFile = ((RcsMoWinPhoneProfile) tmprcsmo).getFiles()[0];
				}

				boFile.setFile(outfile);
				boFile.setMimeType(MIMETYPE_XML);
				// The size is read after the stream is closed, so it is the length of the
				// encrypted file.
				boFile.setSize(outfile.length());

				// save data to database
				packageid = rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), tmprcsmo, BeanGetter
						.getUser().getUsername());
				
				// reset upload container
				uploadedFile = null;
				
				//reset windowsPhoneConfig
				windowsPhoneConfig = null;
				// After a successful save the configuration is dropped and the form fields reset;
				// the next edit needs onNewProfile or onShowProfile.
				initFromWindowsPhoneConfig();

				// success
				Utilities.addGlobalMessageToContext("general_modifications_saved",
						"general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);

				// reload all Rcs-Mos
				refreshItemListRcsMos(false);
				// The profile list is reloaded without moving the table page before navigating.
				Utilities.doNavigation(event);
			} catch (MtaRcsMoReferenceException e) {
				// In an MTA customer, reference conflicts are handed to the MTA bean as reference
				// info instead of being shown as a generic error.
				if (BeanGetter.getUser().isWorkingInMtaCustomer()) {
					logger.info("handle mta reference exception \"" + e.getMessage() + "\"");
					List<MtaRcsMoReferenceException.ReferenceInfo> infos = e.getReferenceInfo();
					BeanGetter.getMtaBean().handleAssignedReferenceError(infos);
				} else {
					logger.error("received MtaRcsMoReferenceException in a non mta customer", e);
					String msg = "onSaveProfile() - setDetailed() threw exception";
					ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				String msg = "onSaveProfile() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			}
			
		} else {

			Utilities.addGlobalMessageToContext("os_not_given", "os_not_given_detail", FacesMessage.SEVERITY_ERROR);
		}
	}
	
	/**
	 * Loads the profile named by item_id, marks its OSs as selected, decrypts and parses its file
	 * into windowsPhoneConfig, then fills the form and payload table and navigates.
	 */
	public void onShowProfile(ActionEvent event) {
		logger.trace("onShowProfile()");

		// check if page content can be modified
		setShowPackageType(event);

		// Resetting before loading makes the dropdowns start with only their blank item; otherwise
		// certificates of the previous profile would stay listed next to the new ones.
		initWindowsPhoneProfileConfiguration();
		
		// get id from jsf
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		// Without an id the method returns after the reset, leaving the empty configuration in
		// place.
		if (id == null) {
			return;
		}

		packageid = id;

		logger.debug("onShowProfile() - getting package with id " + packageid);
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		try {
			tmprcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), packageid);
			if(BeanGetter.getUser().isWorkingInMtaCustomer())
				BeanGetter.getMtaBean().setTmpRcsMo(tmprcsmo);
		} catch (RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
					FacesMessage.SEVERITY_WARN);
			refreshItemListRcsMos();
			return;
		} catch (Exception e) {
			// An access violation wrapped as the cause is shown like a missing profile and the
			// list is reloaded; any other failure goes to ErrorVisualizer.
			if (e.getCause() instanceof IllegalObjectAccessException) {
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail",
						FacesMessage.SEVERITY_WARN);
				logger.warn("could not get detailed rcsMo with id=\"" + packageid + "\", reason: " + e.getMessage());
				refreshItemListRcsMos();
				return;
			} else {
				String msg = "onShowProfile() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + packageid + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
		}

		// set OS selections
		for (int j = 0; j < allSelectableOss.length; j++) {
			// All flags are cleared first, then each OS of the profile is matched by id; an OS not
			// in allSelectableOss is skipped.
			allSelectableOss[j].setSelected(false);
		}
		Os[] os = tmprcsmo.getOs();
		for (int i = 0; i < os.length; i++) {
			for (int j = 0; j < allSelectableOss.length; j++) {
				if (os[i].getId().equals(allSelectableOss[j].getId())) {
					allSelectableOss[j].setSelected(true);
					break;
				}
			}
		}
		
		//Read profile file
		
		tmpfiles = ((RcsMoWinPhoneProfile) tmprcsmo).getFiles();
		// A null file array leaves the empty configuration from the reset in place; otherwise only
		// the first file is read.
		if (tmpfiles != null) {
			File f = tmpfiles[0];
			InputStream in = null;
			try {
				in = BeanGetter.getRcsMoBO().getFileInputStream(BeanGetter.getUser().getCustomerId(), tmprcsmo, f);
				byte[] bytes = IOUtils.toByteArray(in);
				//decrypt
				AES aes = new AES();
				// Decryption runs only when the bytes are recognised as encrypted, so a file
				// stored as plain XML is parsed directly.
				if(aes.isEncrypted(bytes))
					bytes = aes.decrypt(bytes);
				
				windowsPhoneConfig = WindowsPhoneConfig.fromXml(new String(bytes, "UTF-8"));
				// The byte buffer is zeroed once the XML has been parsed.
				Arrays.fill(bytes, (byte) 0);
				
			} catch (Exception ex) {
				logger.error("an error occured while reading the SMCProfile. The format is invalid.", ex);
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
				// On a read or parse error the method returns before initFromWindowsPhoneConfig
				// and navigation, with only an error message added.
				return;
			}finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						logger.warn("could not close input stream ", e);
					}
				}	
			}
		}

		initFromWindowsPhoneConfig();
		
		// redirect to show profile page
		Utilities.doNavigation(event);
	}
	
	/**
	 * Opens the EAS, root certificate or client certificate payload whose UUID equals item_id and
	 * loads it into the form fields; code and restriction rows load nothing here, since their form
	 * fields were filled when the profile was loaded.
	 */
	public void onShowConfig(ActionEvent event) {
		logger.trace("onShowConfig()");
		String uuid = Utilities.getStringParamFromRequestMap(event, "item_id");
		if (uuid == null) {
			return;
		}
		
		// Set before searching, so the next EAS or certificate save replaces by UUID even if no
		// payload matched.
		modifyExistingPayload = true;
		
		for(Config config : configsList){
			if(config.getId().equals(uuid)){
				if(config.getType().equals("eas")){
					for(EasAccount eas : windowsPhoneConfig.getEasAccounts()){
						if(eas.getPayloadUUID().equals(uuid)){
							initEasFromWindowsPhoneConfig(eas);
						}
					}
				} else if(config.getType().equals("cacert")){
					for(RootCertificate cert : windowsPhoneConfig.getRootCertificates()){
						if(cert.getPayloadUUID().equals(uuid)){
							initRootCertificateFromWindowsPhoneConfig(cert);
						}
					}
				} else if(config.getType().equals("pkcs12")){
					for(Pkcs12Certificate p12 : windowsPhoneConfig.getPkcs12Certificates()){
						if(p12.getPayloadUUID().equals(uuid)){
							initPkcs12CertificateFromWindowsPhoneConfig(p12);
						}
					}
				}
				
			}
		}
		
		// redirect to new page
		Utilities.doNavigation(event);
		
	}
	
	/**
	 * Resets every EAS field to null or false, then copies the given account; with null the form
	 * stays empty for a new account. tmp_easAccount points at the list entry itself, so onSaveEas
	 * writes into that object.
	 */
	private void initEasFromWindowsPhoneConfig(EasAccount eas){
		tmp_easAccount = eas;
		easAccountName = null;
		easDomain = null;
		easEmailAddress = null;
		easMailAgeFilter = null;
		easPassword = null;
		easSchedule = null;
		easServerName = null;
		easUserName = null;
		easSyncCalendar = false;
		easSyncContacts = false;
		easSyncEmail = false;
		easSyncTask = false;
		easUseSSL = false;
		
		if(eas != null){
			easAccountName = eas.getAccountName();
			if(eas.getDomain() != null)
				easDomain = eas.getDomain();
			if(eas.getEmailAddress() != null)
				easEmailAddress = eas.getEmailAddress();
			// mailAgeFilter and schedule are ints on the account and become decimal strings here,
			// so 0 shows as "0" rather than an empty field.
			easMailAgeFilter = intToString(eas.getMailAgeFilter());
			if(eas.getPassword() != null)
				easPassword = eas.getPassword();
			easSchedule = intToString(eas.getSchedule());
			if(eas.getServerName() != null)
				easServerName = eas.getServerName();
			if(eas.getUserName() != null)
				easUserName = eas.getUserName();
			easSyncCalendar = eas.isSyncCalendar();
			easSyncContacts = eas.isSyncContacts();
			easSyncEmail = eas.isSyncEmail();
			easSyncTask = eas.isSyncTask();
			easUseSSL = eas.isUseSSL();
		}
	}
	
	/**
	 * Points tmp_rootCertificate at the given payload and shows its full subject DN, decoded from
	 * the stored Base64 text; unlike onUploadCertificate the name is not cut at 60 characters. A
	 * parse error leaves the name empty and adds a message.
	 */
	private void initRootCertificateFromWindowsPhoneConfig(RootCertificate cert){
		tmp_rootCertificate = cert;
		certificateName = "";
		certificatePassword = null;
		
		if(cert != null){
			
			try{
				InputStream in = new ByteArrayInputStream(Base64.decode(cert.getEncodedCertificate()));
				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				X509Certificate tmp = (X509Certificate)cf.generateCertificate(in);
				certificateName = tmp.getSubjectDN().toString();
			} catch (Exception e) {
				logger.warn("could not read x.509 certificate", e);
				Utilities.addGlobalMessageToContext("x509_cert_not_readable", "x509_cert_not_readable_detail", FacesMessage.SEVERITY_ERROR);
			}
		}
	}
	
	/**
	 * Like the root certificate case, but opens the stored file as a PKCS12 keystore with the
	 * stored password and takes the name from the first alias.
	 */
	private void initPkcs12CertificateFromWindowsPhoneConfig(Pkcs12Certificate p12){
		tmp_pkcs12Certificate = p12;
		certificateName = "";
		certificatePassword = null;
		
		if(p12 != null){
			
			try{
				InputStream in = new ByteArrayInputStream(Base64.decode(p12.getEncodedCertificate()));
				KeyStore ks;
				
				ks = KeyStore.getInstance("PKCS12");
				ks.load(in, p12.getCertificatePassword().toCharArray());
				
				Enumeration<String> aliases = ks.aliases();
				Certificate cert = ks.getCertificate(aliases.nextElement());
				X509Certificate x509cert = (X509Certificate) cert;
				
				certificateName = x509cert.getSubjectDN().toString();
				
			} catch (Exception e){
				logger.warn("could not read pkcs12 certificate", e);
				Utilities.addGlobalMessageToContext("pkcs12_keystore_not_readable", "pkcs12_keystore_not_readable_detail", FacesMessage.SEVERITY_ERROR);
			}
		}
	}

	/**
	 * Removes the profile in packageid, which onConfirmDeleteProfile set, after closing the
	 * confirm dialog. Known refusals show a message and keep the list as it is; on success the
	 * list is reloaded and the table goes back to its first row.
	 */
	public void onDeleteProfile(ActionEvent event) {
		logger.trace("onDeleteProfile()");
		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false, null);
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		try {
			rcsmobo.remove(BeanGetter.getUser().getCustomerId(), new Integer[] { packageid }, BeanGetter.getUser()
					.getUsername());
		} catch (TransitionExistException e) {
			Utilities.addGlobalMessageToContext("package_not_deletable", "package_not_deletable_detail",
					FacesMessage.SEVERITY_INFO);
			return;
		} catch (PackageReferenceExistException e) {
			Utilities.addGlobalMessageToContext("package_not_deletable_reference_exists",
					"package_not_deletable_reference_exists_detail", FacesMessage.SEVERITY_INFO);
			return;
		} catch (ReferencedFromSSPException e) {
			Utilities.addGlobalMessageToContext("could_not_delete_referenced_from_ssp",
					"could_not_delete_referenced_from_ssp_detail", FacesMessage.SEVERITY_WARN);
			return;
		} catch (Exception e) {
			// MTA reference conflicts go to the MTA bean only when working in an MTA customer;
			// otherwise they fall through to the generic handling below.
			if (e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
				logger.info("handle mta reference exception \"" + e.getMessage() + "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException) e).getReferenceInfo();
				BeanGetter.getMtaBean().handleDeletionReferenceError(infos);
			} else {
				// A profile already gone from the database is not reported as an error; the list
				// is just reloaded.
				if (e instanceof PersistenceException && e.getCause() instanceof DtoNotFoundException) {
					// anyway refresh the list
					refreshItemListRcsMos();
					return;
				} else {
					String msg = "onDeleteProfile() - RcsMoBO.remove(" + packageid + ") threw exception";
					ErrorVisualizer.handleException(this, "package_not_deletable", msg, e);
					return;
				}
			}
			return;
		}
		// Resets the table to the first page of the reloaded list before navigating.
		refreshItemListRcsMos(true);
		Utilities.doNavigation(event);
	}

	/**
	 * First step of deletion: loads the profile named by item_id into tmprcsmo and packageid, then
	 * asks the navigation helper to show the dialog from modal_dialog_url on the next render;
	 * onDeleteProfile does the removal.
	 */
	public void onConfirmDeleteProfile(ActionEvent event) {
		logger.trace("onConfirmDeleteProfile()");

		// delete tmp variable
		tmprcsmo = null;

		// get id from jsf
		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (id == null)
			return;
		packageid = id;

		// get RCS-MO object
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();
		try {
			tmprcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), packageid);
		} catch (RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail",
					FacesMessage.SEVERITY_WARN);
			refreshItemListRcsMos();
			return;
		} catch (Exception e) {
			String msg = "onConfirmDeleteProfile() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), "
					+ packageid + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}
		
		String dialogUrl = Utilities.getStringParamFromRequestMap(event,
				"modal_dialog_url");
		
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}
	
	/**
	 * Removes the table row whose id equals item_id and then its payload; an unknown id changes
	 * nothing.
	 */
	public void onDeleteConfig(ActionEvent event) {
		logger.trace("onDeleteConfig()");
		String id = Utilities.getStringParamFromRequestMap(event, "item_id");
		if (id == null) {
			return;
		}
		
		int index = 0;
		Config toRemove = null;
		for(int i = 0; i < configsList.size(); i++){
			if(configsList.get(i).getId().equals(id)){
				index = i;
				toRemove = configsList.get(i);
				break;
			}
		}
		if (toRemove == null) {
			return;
		}
		configsList.remove(index);
		configs = configsList.toArray(new Config[configsList.size()]);
		removeFromWindowsPhoneConfig(toRemove);
	}
	
	/**
	 * Deletes the payload behind a table row. Code and restrictions are single payloads set to
	 * null with their form fields back to defaults; EAS accounts and certificates are list entries
	 * removed at the index whose UUID matches, and certificates also lose their dropdown item.
	 */
	private void removeFromWindowsPhoneConfig(Config toRemove){
		if(toRemove.getType().equals("code")){
			initCodeConfig();
			windowsPhoneConfig.setPasswordPolicy(null);
			codeConfigured = false;
			tmp_passwordPolicy = null;
		} else if(toRemove.getType().equals("restrictions")){
			initRestrictionsConfig();
			windowsPhoneConfig.setRestrictions(null);
			restrictionConfigured = false;
			tmp_restrictions = null;
		} else if(toRemove.getType().equals("eas")){
			
			// i counts entries up to the one with the matching UUID, so it holds that entry's
			// index when the loop breaks.
			int i = 0;
			for(EasAccount easAccount : windowsPhoneConfig.getEasAccounts()){
				if(easAccount.getPayloadUUID().equals(toRemove.getId())){
					break;
				}
				i++;
			}
			windowsPhoneConfig.getEasAccounts().remove(i);
			
		} else if(toRemove.getType().equals("cacert")){
			int i = 0;
			for(RootCertificate rootCertificate : windowsPhoneConfig.getRootCertificates()){
				if(rootCertificate.getPayloadUUID().equals(toRemove.getId())){
					
					SelectItem removeItem = null;
					// The dropdown item with the same UUID value is removed so the list no longer
					// offers the deleted certificate.
					for(SelectItem item : profileRootCertificates){
						if(item.getValue().equals(toRemove.getId())){
							removeItem = item;
						}
					}
					if(removeItem != null){
						profileRootCertificates.remove(removeItem);
					}
					
					break;
				}
				i++;
			}
			windowsPhoneConfig.getRootCertificates().remove(i);
			
		} else if(toRemove.getType().equals("pkcs12")){
			int i = 0;
			for(Pkcs12Certificate pkcs12Certificate : windowsPhoneConfig.getPkcs12Certificates()){
				if(pkcs12Certificate.getPayloadUUID().equals(toRemove.getId())){
					
					SelectItem removeItem = null;
					for(SelectItem item : profileClientCertificates){
						if(item.getValue().equals(toRemove.getId())){
							removeItem = item;
						}
					}
					if(removeItem != null){
						profileClientCertificates.remove(removeItem);
					}
					
					break;
				}
				i++;
			}
			windowsPhoneConfig.getPkcs12Certificates().remove(i);
		}
	}

	/*
	 * Sets the "no edit" - Property to the value from the current clicked
	 * button, always returns null
	 */
	public String setShowPackageType(ActionEvent event) {
		// Any value other than "true" in any letter case sets noEdit false; a missing parameter
		// keeps the current value.
		logger.trace("setShowPackageType()");

		// get no_edit from jsf
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		if (val == null) {
			return null;
		}

		// parse value to boolean
		noEdit = Boolean.parseBoolean(val);

		return null;
	}

	/**
	 * Sends one file of the current profile to the browser as an attachment, decrypted if needed,
	 * and ends the JSF response so no page is rendered after the body.
	 */
	public void onDownloadFile(ActionEvent event) {
		logger.debug("onDownloadFile()");

		// get item index from param
		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if (index == null) {
			return;
		}

		// item_id is an index into tmpfiles.
		File toDownload = tmpfiles[index];

		InputStream in = null;
		OutputStream out = null;
		try {
			// A file without an id has not been stored yet and is read from its local file; stored
			// files come through RcsMoBO.
			if (toDownload.getId() == null) {
				in = new FileInputStream(toDownload.getFile());
			} else {
				in = BeanGetter.getRcsMoBO().getFileInputStream(BeanGetter.getUser().getCustomerId(), tmprcsmo, toDownload);
			}

			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();
			response.setContentType(toDownload.getMimeType());
			// These headers ask browsers and proxies not to cache the decrypted content.
			response.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");
			response.setHeader("Pragma", "private");
			response.setHeader("Expires", "0"); // Proxies.
			response.setHeader("Content-Disposition", "attachment;filename=\"" + toDownload.getFile().getName() + "\"");
			byte[] bytes = IOUtils.toByteArray(in);
			AES aes = new AES();
			if (aes.isEncrypted(bytes)) {
				bytes = aes.decrypt(bytes);
			}
			// The content length is the decrypted size, which differs from the stored encrypted
			// size.
			response.setContentLength(bytes.length);
			out = response.getOutputStream();
			out.write(bytes);
			out.flush();
			// The buffer is zeroed after it has been written.
			Arrays.fill(bytes, (byte) 0);
		} catch (FileNotFoundException e) {
			ErrorVisualizer.handleException(this, "error_occurred", "could not find file to download, file=\""
					+ toDownload + "\"", e);
			return;
		} catch (IOException e) {
			ErrorVisualizer.handleException(this, "error_occurred", "could not transfer file for download, file=\""
					+ toDownload + "\"", e);
			return;
		} catch (DecryptionException e) {
			ErrorVisualizer.handleException(this, "error_occurred", "could not decrypt file for download, file=\""
					+ toDownload + "\"", e);
			return;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					logger.warn("could not close input stream", e);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					logger.warn("could not close output stream", e);
				}
			}

			// responseComplete runs in finally, so JSF skips rendering the page after an error as
			// well as after a full download.
			FacesContext.getCurrentInstance().responseComplete();
		}
	}
	
	/**
	 * Spreads windowsPhoneConfig into form fields, tmp_* references and the payload table. The row
	 * list is new and code and restriction fields are reset first; rows are added in the order
	 * code, restrictions, EAS accounts, client certificates, root certificates, and certificates
	 * are also appended to the dropdowns, which the caller must have reset. With a null
	 * configuration configs is not rebuilt.
	 */
	private void initFromWindowsPhoneConfig(){
		logger.trace("initFromWindowsPhoneConfig()");
		configsList = new ArrayList<Config>();
		
		initCodeConfig();
		initRestrictionsConfig();
		
		tmp_passwordPolicy = null;
		tmp_easAccount = null;
		tmp_pkcs12Certificate = null;
		tmp_restrictions = null;
		tmp_rootCertificate = null;
		
		if(windowsPhoneConfig != null){
			
			if(windowsPhoneConfig.getPasswordPolicy() != null){
				// tmp_passwordPolicy refers to the loaded policy itself, and each int value is
				// shown as its decimal string.
				tmp_passwordPolicy = windowsPhoneConfig.getPasswordPolicy();
				
				passwordPolicyAllowSimpleDevicePassword = tmp_passwordPolicy.isAllowSimpleDevicePassword();
				passwordPolicyMaxDevicePasswordFailedAttempts = intToString(tmp_passwordPolicy.getMaxDevicePasswordFailedAttempts());
				passwordPolicyMaxInactivityTimeDeviceLock = intToString(tmp_passwordPolicy.getMaxInactivityTimeDeviceLock());
				passwordPolicyAlphanumericDevicePasswordRequired = intToString(tmp_passwordPolicy.getAlphanumericDevicePasswordRequired());
				passwordPolicyDevicePasswordExpiration = intToString(tmp_passwordPolicy.getDevicePasswordExpiration());
				passwordPolicyDevicePasswordHistory = intToString(tmp_passwordPolicy.getDevicePasswordHistory());
				passwordPolicyMinDevicePasswordComplexCharacters = intToString(tmp_passwordPolicy.getMinDevicePasswordComplexCharacters());
				passwordPolicyMinDevicePasswordLength = intToString(tmp_passwordPolicy.getMinDevicePasswordLength());
				
				
				// The summary joins the parts with ", ". For example, simple password allowed,
				// minimum length "4" and max attempts "0" gives "<allowSimple>, <minLength> 4,
				// <maxFailed> 0". Because initCodeConfig and intToString produce non-null
				// strings, the max attempts part is normally present.
				configsList.add(new Config("code", tmp_passwordPolicy.getPayloadUUID(), JSP_CODE, Utilities.getLocalizedMessageProperty("config_windowsphone_configurationGeneral_code"), "",
						(passwordPolicyAllowSimpleDevicePassword ? Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_code_allowSimpleDevicePassword") : "")
						+(passwordPolicyAllowSimpleDevicePassword && passwordPolicyMinDevicePasswordLength != null ? ", " : "")
						+(passwordPolicyMinDevicePasswordLength != null ? Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_code_minDevicePasswordLength") + " " + passwordPolicyMinDevicePasswordLength : "")
						+((!passwordPolicyAllowSimpleDevicePassword && passwordPolicyMinDevicePasswordLength == null)|| passwordPolicyMaxDevicePasswordFailedAttempts == null ? "" : ", ")
						+(passwordPolicyMaxDevicePasswordFailedAttempts != null ? Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_code_maxDevicePasswordFailedAttemptsDetails") + " " + passwordPolicyMaxDevicePasswordFailedAttempts : "")
				));
				codeConfigured = true;
			} 
			
			if(windowsPhoneConfig.getRestrictions() != null){
				// The restriction summary names only the storage-card setting; when that is off
				// the summary is empty, whatever the encryption setting.
				tmp_restrictions = windowsPhoneConfig.getRestrictions();
				
				restrictionsAllowStorageCard = tmp_restrictions.isAllowStorageCard();
				restrictionsForceDeviceEncryption = tmp_restrictions.isDeviceEncryption();
				
				
				configsList.add(new Config("restrictions", tmp_restrictions.getPayloadUUID(), JSP_RESTRICTIONS, Utilities.getLocalizedMessageProperty("config_windowsphone_configurationGeneral_restrictions"), "",
						(restrictionsAllowStorageCard ? Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_restrictions_allowStorageCard") : "")
				));
				restrictionConfigured = true;
			}
			
			if(windowsPhoneConfig.getEasAccounts() != null){
				for(EasAccount easAcc : windowsPhoneConfig.getEasAccounts()){
					// The EAS summary is server name and email address joined by ", ", plus the
					// SSL label when SSL is used; a null server or email appears as the text
					// "null".
					configsList.add(new Config("eas", easAcc.getPayloadUUID(), JSP_EAS, Utilities.getLocalizedMessageProperty("config_windowsphone_configurationGeneral_eas"), easAcc.getAccountName(),
							easAcc.getServerName() + ", " + easAcc.getEmailAddress()
							+(easAcc.isUseSSL() ? ", " + Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_eas_useSSL") : "")
					));
				} 
				
			}
			if(windowsPhoneConfig.getPkcs12Certificates() != null){
				for(Pkcs12Certificate cert : windowsPhoneConfig.getPkcs12Certificates()){
					profileClientCertificates.add(new SelectItem(cert.getPayloadUUID(), cert.getCertificateName()));
					configsList.add(new Config("pkcs12", cert.getPayloadUUID(), JSP_CLIENTCERT, Utilities.getLocalizedMessageProperty("general_clientCertificate"), "",
							cert.getCertificateName()
					));
				} 
				
			}
			if(windowsPhoneConfig.getRootCertificates() != null){
				for(RootCertificate cert : windowsPhoneConfig.getRootCertificates()){
					profileRootCertificates.add(new SelectItem(cert.getPayloadUUID(), cert.getCertificateName()));
					configsList.add(new Config("cacert", cert.getPayloadUUID(), JSP_ROOTCERT, Utilities.getLocalizedMessageProperty("general_rootCertificate"), "",
							cert.getCertificateName()
					));
				} 
				
			}
			
			configs = configsList.toArray(new Config[configsList.size()]);
		}
	}
	
	/**
	 * Replaces the code payload: the old row is removed, a new PasswordPolicy is built from the
	 * form strings and set on the configuration, and a new row is appended.
	 */
	public void onSaveCode(ActionEvent event) {
		logger.info("onSaveCode");
		//search for existing code and remove it before creating a new one
		int index = 0;
		boolean found = false;
		for(int i = 0; i < configsList.size(); i++){
			Config cfg = configsList.get(i);
			if(cfg.getType().equals("code")){
				found = true;
				index = i;
				break;
			}
		}
		if(found){
			configsList.remove(index);
		}
		
		// A fresh object is built each time rather than editing tmp_passwordPolicy, so values not
		// set below stay at PasswordPolicy's own defaults.
		tmp_passwordPolicy = new PasswordPolicy();
		
		tmp_passwordPolicy.setAllowSimpleDevicePassword(passwordPolicyAllowSimpleDevicePassword);
		
		Integer maxFailed = getIntegerOrNull(passwordPolicyMaxDevicePasswordFailedAttempts);
		// Each value is applied only if it parses and is in range: zero is allowed for failed
		// attempts, alphanumeric requirement, expiration and history, while inactivity time,
		// complex characters and length must be above zero. For example minimum length "" or "0"
		// is skipped and "6" is set.
		if(maxFailed != null && maxFailed >= 0){
			tmp_passwordPolicy.setMaxDevicePasswordFailedAttempts(maxFailed);
		}
		
		Integer maxTimeLock = getIntegerOrNull(passwordPolicyMaxInactivityTimeDeviceLock);
		if(maxTimeLock != null && maxTimeLock > 0){
			tmp_passwordPolicy.setMaxInactivityTimeDeviceLock(maxTimeLock);
		}
		
		Integer alphanumericRequired = getIntegerOrNull(passwordPolicyAlphanumericDevicePasswordRequired);
		if(alphanumericRequired != null && alphanumericRequired >= 0){
			tmp_passwordPolicy.setAlphanumericDevicePasswordRequired(alphanumericRequired);
		}
		
		Integer passwordExpiration = getIntegerOrNull(passwordPolicyDevicePasswordExpiration);
		if(passwordExpiration != null && passwordExpiration >= 0){
			tmp_passwordPolicy.setDevicePasswordExpiration(passwordExpiration);
		}
		
		Integer passwordHistory = getIntegerOrNull(passwordPolicyDevicePasswordHistory);
		if(passwordHistory != null && passwordHistory >= 0){
			tmp_passwordPolicy.setDevicePasswordHistory(passwordHistory);
		}
		
		Integer minComplex = getIntegerOrNull(passwordPolicyMinDevicePasswordComplexCharacters);
		if(minComplex != null && minComplex > 0){
			tmp_passwordPolicy.setMinDevicePasswordComplexCharacters(minComplex);
		}
		
		Integer minLength = getIntegerOrNull(passwordPolicyMinDevicePasswordLength);
		if(minLength != null && minLength > 0){
			tmp_passwordPolicy.setMinDevicePasswordLength(minLength);
		}
		
	
		// The summary uses the raw strings, not the checked numbers, so a skipped value such as
		// minimum length "0" still appears, and an empty length string still adds its label with
		// nothing after it.
		configsList.add(new Config("code", tmp_passwordPolicy.getPayloadUUID(), JSP_CODE, Utilities.getLocalizedMessageProperty("config_windowsphone_configurationGeneral_code"), "",
					(passwordPolicyAllowSimpleDevicePassword ? Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_code_allowSimpleDevicePassword") : "")
					+(passwordPolicyAllowSimpleDevicePassword && passwordPolicyMinDevicePasswordLength != null ? ", " : "")
					+(passwordPolicyMinDevicePasswordLength != null ? Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_code_minDevicePasswordLength") + " " + passwordPolicyMinDevicePasswordLength : "")
					+((!passwordPolicyAllowSimpleDevicePassword && passwordPolicyMinDevicePasswordLength == null)|| passwordPolicyMaxDevicePasswordFailedAttempts == null ? "" : ", ")
					+(passwordPolicyMaxDevicePasswordFailedAttempts != null ? Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_code_maxDevicePasswordFailedAttemptsDetails") + " " + passwordPolicyMaxDevicePasswordFailedAttempts : "")
		));
		
		configs = configsList.toArray(new Config[configsList.size()]);
		
		// codeConfigured and the configuration's policy are set together here;
		// removeFromWindowsPhoneConfig clears both.
		codeConfigured = true;
		
		windowsPhoneConfig.setPasswordPolicy(tmp_passwordPolicy);
		Utilities.doNavigation(event);
	}
	
	/**
	 * Replaces the restrictions payload the way onSaveCode replaces the policy: old row out, new
	 * Restrictions from the two checkboxes, new row appended.
	 */
	public void onSaveRestriction(ActionEvent event) {
		logger.info("onSaveRestriction");
		//search for existing restriction and remove it before creating a new one
		int index = 0;
		boolean found = false;
		for(int i = 0; i < configsList.size(); i++){
			Config cfg = configsList.get(i);
			if(cfg.getType().equals("restrictions")){
				found = true;
				index = i;
				break;
			}
		}
		if(found){
			configsList.remove(index);
		}
		
		tmp_restrictions = new Restrictions();
		
		tmp_restrictions.setAllowStorageCard(restrictionsAllowStorageCard);
		tmp_restrictions.setDeviceEncryption(restrictionsForceDeviceEncryption);
		
		configsList.add(new Config("restrictions", tmp_restrictions.getPayloadUUID(), JSP_RESTRICTIONS, Utilities.getLocalizedMessageProperty("config_windowsphone_configurationGeneral_restrictions"), "",
				(restrictionsAllowStorageCard ? Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_restrictions_allowStorageCard") : "")
		));
		
		configs = configsList.toArray(new Config[configsList.size()]);
		
		restrictionConfigured = true;
		windowsPhoneConfig.setRestrictions(tmp_restrictions);
		Utilities.doNavigation(event);
	}
	
	/**
	 * Writes the EAS form into tmp_easAccount, which is the opened list entry when editing or a
	 * new account otherwise. Empty or unparsable mail age and schedule values leave those settings
	 * untouched.
	 */
	public void onSaveEas(ActionEvent event) {
		logger.info("onSaveEas");
		if(tmp_easAccount == null){
			tmp_easAccount = new EasAccount();
		}
		
		tmp_easAccount.setAccountName(easAccountName);
		tmp_easAccount.setDomain(easDomain);
		tmp_easAccount.setEmailAddress(easEmailAddress);
		Integer mailAgeFilter = getIntegerOrNull(easMailAgeFilter);
		if(mailAgeFilter != null){
			tmp_easAccount.setMailAgeFilter(mailAgeFilter);
		}
		tmp_easAccount.setPassword(easPassword);
		Integer schedule = getIntegerOrNull(easSchedule);
		if(schedule != null){
			tmp_easAccount.setSchedule(schedule);
		}
		tmp_easAccount.setServerName(easServerName);
		tmp_easAccount.setUserName(easUserName);
		tmp_easAccount.setSyncCalendar(easSyncCalendar);
		tmp_easAccount.setSyncContacts(easSyncContacts);
		tmp_easAccount.setSyncEmail(easSyncEmail);
		tmp_easAccount.setSyncTask(easSyncTask);
		tmp_easAccount.setUseSSL(easUseSSL);
		
		// When editing, the account is put back at the index with its UUID and its row moves to
		// the end of the table with an updated summary; otherwise a row is appended and the
		// account added to the configuration.
		if(modifyExistingPayload){
			List<EasAccount> easList = windowsPhoneConfig.getEasAccounts();
			for(int i = 0; i < easList.size(); i++){
				if(easList.get(i).getPayloadUUID().equals(tmp_easAccount.getPayloadUUID())){
					easList.set(i, tmp_easAccount);
					break;
				}
			}
			
			int index = 0;
			boolean found = false;
			for(int i = 0; i < configsList.size(); i++){
				Config cfg = configsList.get(i);
				if(cfg.getId().equals(tmp_easAccount.getPayloadUUID())){
					found = true;
					index = i;
					break;
				}
			}
			if(found){
				configsList.remove(index);
			}
			
			configsList.add(new Config("eas", tmp_easAccount.getPayloadUUID(), JSP_EAS, Utilities.getLocalizedMessageProperty("config_windowsphone_configurationGeneral_eas"), tmp_easAccount.getAccountName(),
					tmp_easAccount.getServerName() + ", " + tmp_easAccount.getEmailAddress()
					+(tmp_easAccount.isUseSSL() ? ", " + Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_eas_useSSL") : "")
			));
		} else {
			configsList.add(new Config("eas", tmp_easAccount.getPayloadUUID(), JSP_EAS, Utilities.getLocalizedMessageProperty("config_windowsphone_configurationGeneral_eas"), tmp_easAccount.getAccountName(),
					tmp_easAccount.getServerName() + ", " + tmp_easAccount.getEmailAddress()
					+(tmp_easAccount.isUseSSL() ? ", " + Utilities.getLocalizedMessageProperty("config_windowsphone_editConfiguration_eas_useSSL") : "")
			));
			windowsPhoneConfig.addEasAccount(tmp_easAccount);
		}
		
		configs = configsList.toArray(new Config[configsList.size()]);
		// Cleared so the next new EAS payload starts from a new object.
		tmp_easAccount = null;
		Utilities.doNavigation(event);
	}
	
	/**
	 * Adds or replaces the root certificate that onUploadCertificate or onShowConfig put into
	 * tmp_rootCertificate, keeping its table row and dropdown item in step with the configuration.
	 */
	public void onSaveRootCertificate(ActionEvent event) {
		logger.info("onSaveRootCertificate");
		// Clearing the client certificate keeps an earlier client upload out of the editor state.
		tmp_pkcs12Certificate = null;
		if(tmp_rootCertificate == null){
			tmp_rootCertificate = new RootCertificate();
		}
		
		// A certificate whose name was never set, as when no upload succeeded, is refused with an
		// error and nothing changes.
		if(tmp_rootCertificate.getCertificateName() == null){
			logger.error("an error occured because the certificate could not uploaded correctly");
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		if(modifyExistingPayload){
			List<RootCertificate> certList = windowsPhoneConfig.getRootCertificates();
			for(int i = 0; i < certList.size(); i++){
				if(certList.get(i).getPayloadUUID().equals(tmp_rootCertificate.getPayloadUUID())){
					certList.set(i, tmp_rootCertificate);
					break;
				}
			}
			
			int index = 0;
			boolean found = false;
			for(int i = 0; i < configsList.size(); i++){
				Config cfg = configsList.get(i);
				if(cfg.getId().equals(tmp_rootCertificate.getPayloadUUID())){
					found = true;
					index = i;
					break;
				}
			}
			if(found){
				configsList.remove(index);
			}
			
			configsList.add(new Config("cacert", tmp_rootCertificate.getPayloadUUID(), JSP_ROOTCERT, Utilities.getLocalizedMessageProperty("general_rootCertificate"), "",
					tmp_rootCertificate.getCertificateName()
			));
			
			// The dropdown item is replaced rather than edited, so its label follows the new
			// certificate name; the new item goes to the end of the list.
			SelectItem rootCertItem = null;
			for(SelectItem item : profileRootCertificates){
				if(item.getValue().equals(tmp_rootCertificate.getPayloadUUID())){
					rootCertItem = item;
				}
			}
			if(rootCertItem != null){
				profileRootCertificates.remove(rootCertItem);
			}
			profileRootCertificates.add(new SelectItem(tmp_rootCertificate.getPayloadUUID(), tmp_rootCertificate.getCertificateName()));
		} else {
			configsList.add(new Config("cacert", tmp_rootCertificate.getPayloadUUID(), JSP_ROOTCERT, Utilities.getLocalizedMessageProperty("general_rootCertificate"), "",
					tmp_rootCertificate.getCertificateName()
			));
			windowsPhoneConfig.addRootCertificate(tmp_rootCertificate);
			
			profileRootCertificates.add(new SelectItem(tmp_rootCertificate.getPayloadUUID(), tmp_rootCertificate.getCertificateName()));
		}
		
		configs = configsList.toArray(new Config[configsList.size()]);
		// Cleared so the next root certificate starts without a payload and gets a new one.
		tmp_rootCertificate = null;
		Utilities.doNavigation(event);
	}
	
	/**
	 * Client certificate counterpart of onSaveRootCertificate, using tmp_pkcs12Certificate, the
	 * "pkcs12" row type and the client dropdown; it clears tmp_rootCertificate in turn.
	 */
	public void onSaveClientCertificate(ActionEvent event) {
		logger.info("onSaveClientCertificate");
		tmp_rootCertificate = null;
		if(tmp_pkcs12Certificate == null){
			tmp_pkcs12Certificate = new Pkcs12Certificate();
		}
		
		if(tmp_pkcs12Certificate.getCertificateName() == null){
			logger.error("an error occured because the certificate could not uploaded correctly");
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		
		if(modifyExistingPayload){
			List<Pkcs12Certificate> certList = windowsPhoneConfig.getPkcs12Certificates();
			for(int i = 0; i < certList.size(); i++){
				if(certList.get(i).getPayloadUUID().equals(tmp_pkcs12Certificate.getPayloadUUID())){
					certList.set(i, tmp_pkcs12Certificate);
					break;
				}
			}
			
			int index = 0;
			boolean found = false;
			for(int i = 0; i < configsList.size(); i++){
				Config cfg = configsList.get(i);
				if(cfg.getId().equals(tmp_pkcs12Certificate.getPayloadUUID())){
					found = true;
					index = i;
					break;
				}
			}
			if(found){
				configsList.remove(index);
			}
			
			SelectItem clientCertItem = null;
			for(SelectItem item : profileClientCertificates){
				if(item.getValue().equals(tmp_pkcs12Certificate.getPayloadUUID())){
					clientCertItem = item;
				}
			}
			if(clientCertItem != null){
				profileClientCertificates.remove(clientCertItem);
			}
			profileClientCertificates.add(new SelectItem(tmp_pkcs12Certificate.getPayloadUUID(), tmp_pkcs12Certificate.getCertificateName()));
			configsList.add(new Config("pkcs12", tmp_pkcs12Certificate.getPayloadUUID(), JSP_CLIENTCERT, Utilities.getLocalizedMessageProperty("general_clientCertificate"), "",
					tmp_pkcs12Certificate.getCertificateName()
			));
		} else {
			configsList.add(new Config("pkcs12", tmp_pkcs12Certificate.getPayloadUUID(), JSP_CLIENTCERT, Utilities.getLocalizedMessageProperty("general_clientCertificate"), "",
					tmp_pkcs12Certificate.getCertificateName()
			));
			windowsPhoneConfig.addPkcs12Certificate(tmp_pkcs12Certificate);
			profileClientCertificates.add(new SelectItem(tmp_pkcs12Certificate.getPayloadUUID(), tmp_pkcs12Certificate.getCertificateName()));
		}
		
		configs = configsList.toArray(new Config[configsList.size()]);
		tmp_pkcs12Certificate = null;
		Utilities.doNavigation(event);
	}
	
	/**
	 * Form defaults for the code payload: counts start at "0", while alphanumeric requirement,
	 * complex characters and length start empty, which onSaveCode treats as not set.
	 */
	private void initCodeConfig(){
		passwordPolicyAlphanumericDevicePasswordRequired = "";
		passwordPolicyDevicePasswordExpiration = "0";
		passwordPolicyDevicePasswordHistory = "0";
		passwordPolicyMaxDevicePasswordFailedAttempts = "0";
		passwordPolicyMaxInactivityTimeDeviceLock = "0";
		passwordPolicyMinDevicePasswordComplexCharacters = "";
		passwordPolicyMinDevicePasswordLength = "";
		passwordPolicyAllowSimpleDevicePassword = false;
	}
	
	/**
	 * Restriction defaults: storage card allowed, encryption not forced.
	 */
	private void initRestrictionsConfig(){
		restrictionsAllowStorageCard = true;
		restrictionsForceDeviceEncryption = false;
	}
	
	// ----------------- Getter/Setter -----------------
	
	
	private Integer getIntegerOrNull(Object in){
		// Accepts an Integer as is or a decimal String: null, "" and text that does not parse give
		// null, the last with a warning; for example " 5" gives null because parseInt does not
		// trim.
		if(in == null){
			return null;
		}
		
		if(in instanceof Integer){
			return (Integer)in;
		} 
		
		try{
			String s = (String)in;
			if(s.isEmpty()){
				return null;
			}
			return Integer.parseInt(s);
		} catch (NumberFormatException e){
			logger.warn("could not parse value \"" + in + "\" to int", e);
			return null;
		}
	}
	
	/**
	 * The internal name of a profile: every character but letters and digits becomes '0'.
	 */
	private static String internalName(String name){
		return name.replaceAll("[^a-zA-Z0-9]", "0");
	}
	
	/**
	 * 0 becomes "0".
	 */
	private String intToString(int in){
		return String.valueOf(in);
	}
	
	private boolean isConfigJsp(String page){
		// Exact string match against the five editor page constants; this is what limits
		// onSelectAddConfigType to known pages.
		return Arrays.asList(JSP_EAS, JSP_CODE, JSP_CLIENTCERT, JSP_ROOTCERT, JSP_RESTRICTIONS).contains(page);
	}
	

	
	


	public boolean isRestrictionConfigured() {
		return restrictionConfigured;
	}

	public void setRestrictionConfigured(boolean restrictionConfigured) {
		this.restrictionConfigured = restrictionConfigured;
	}

	public boolean isCodeConfigured() {
		return codeConfigured;
	}

	public void setCodeConfigured(boolean codeConfigured) {
		this.codeConfigured = codeConfigured;
	}

	public String getSelectedConfig() {
		return selectedConfig;
	}

	public void setSelectedConfig(String selectedConfig) {
		this.selectedConfig = selectedConfig;
	}

	public String getSelectedConfigJsp() {
		return selectedConfigJsp;
	}

	public void setSelectedConfigJsp(String selectedConfigJsp) {
		this.selectedConfigJsp = selectedConfigJsp;
	}
	
	public List<SelectItem> getSelectablePolicyAlphanumericDevicePasswordRequired() {
		return selectablePolicyAlphanumericDevicePasswordRequired;
	}

	public void setSelectablePolicyAlphanumericDevicePasswordRequired(List<SelectItem> selectablePolicyAlphanumericDevicePasswordRequired) {
		this.selectablePolicyAlphanumericDevicePasswordRequired = selectablePolicyAlphanumericDevicePasswordRequired;
	}

	public String getPasswordPolicyAlphanumericDevicePasswordRequired() {
		return passwordPolicyAlphanumericDevicePasswordRequired;
	}

	public void setPasswordPolicyAlphanumericDevicePasswordRequired(String passwordPolicyAlphanumericDevicePasswordRequired) {
		this.passwordPolicyAlphanumericDevicePasswordRequired = passwordPolicyAlphanumericDevicePasswordRequired;
	}

	public String getPasswordPolicyDevicePasswordExpiration() {
		return passwordPolicyDevicePasswordExpiration;
	}

	public void setPasswordPolicyDevicePasswordExpiration(String passwordPolicyDevicePasswordExpiration) {
		this.passwordPolicyDevicePasswordExpiration = passwordPolicyDevicePasswordExpiration;
	}

	public String getPasswordPolicyDevicePasswordHistory() {
		return passwordPolicyDevicePasswordHistory;
	}

	public void setPasswordPolicyDevicePasswordHistory(String passwordPolicyDevicePasswordHistory) {
		this.passwordPolicyDevicePasswordHistory = passwordPolicyDevicePasswordHistory;
	}

	public String getPasswordPolicyMaxDevicePasswordFailedAttempts() {
		return passwordPolicyMaxDevicePasswordFailedAttempts;
	}

	public void setPasswordPolicyMaxDevicePasswordFailedAttempts(String passwordPolicyMaxDevicePasswordFailedAttempts) {
		this.passwordPolicyMaxDevicePasswordFailedAttempts = passwordPolicyMaxDevicePasswordFailedAttempts;
	}

	public String getPasswordPolicyMinDevicePasswordComplexCharacters() {
		return passwordPolicyMinDevicePasswordComplexCharacters;
	}

	public void setPasswordPolicyMinDevicePasswordComplexCharacters(String passwordPolicyMinDevicePasswordComplexCharacters) {
		this.passwordPolicyMinDevicePasswordComplexCharacters = passwordPolicyMinDevicePasswordComplexCharacters;
	}

	public String getPasswordPolicyMinDevicePasswordLength() {
		return passwordPolicyMinDevicePasswordLength;
	}

	public void setPasswordPolicyMinDevicePasswordLength(String passwordPolicyMinDevicePasswordLength) {
		this.passwordPolicyMinDevicePasswordLength = passwordPolicyMinDevicePasswordLength;
	}

	public boolean isPasswordPolicyAllowSimpleDevicePassword() {
		return passwordPolicyAllowSimpleDevicePassword;
	}

	public void setPasswordPolicyAllowSimpleDevicePassword(boolean passwordPolicyAllowSimpleDevicePassword) {
		this.passwordPolicyAllowSimpleDevicePassword = passwordPolicyAllowSimpleDevicePassword;
	}

	public String getEasAccountName() {
		return easAccountName;
	}

	public void setEasAccountName(String easAccountName) {
		this.easAccountName = easAccountName;
	}

	public String getEasDomain() {
		return easDomain;
	}

	public void setEasDomain(String easDomain) {
		this.easDomain = easDomain;
	}

	public String getEasEmailAddress() {
		return easEmailAddress;
	}

	public void setEasEmailAddress(String easEmailAddress) {
		this.easEmailAddress = easEmailAddress;
	}

	public String getEasMailAgeFilter() {
		return easMailAgeFilter;
	}

	public void setEasMailAgeFilter(String easMailAgeFilter) {
		this.easMailAgeFilter = easMailAgeFilter;
	}

	public String getEasPassword() {
		return easPassword;
	}

	public void setEasPassword(String easPassword) {
		this.easPassword = easPassword;
	}

	public String getEasSchedule() {
		return easSchedule;
	}

	public void setEasSchedule(String easSchedule) {
		this.easSchedule = easSchedule;
	}

	public String getEasServerName() {
		return easServerName;
	}

	public void setEasServerName(String easServerName) {
		this.easServerName = easServerName;
	}

	public String getEasUserName() {
		return easUserName;
	}

	public void setEasUserName(String easUserName) {
		this.easUserName = easUserName;
	}

	public boolean isEasSyncCalendar() {
		return easSyncCalendar;
	}

	public void setEasSyncCalendar(boolean easSyncCalendar) {
		this.easSyncCalendar = easSyncCalendar;
	}

	public boolean isEasSyncContacts() {
		return easSyncContacts;
	}

	public void setEasSyncContacts(boolean easSyncContacts) {
		this.easSyncContacts = easSyncContacts;
	}

	public boolean isEasSyncEmail() {
		return easSyncEmail;
	}

	public void setEasSyncEmail(boolean easSyncEmail) {
		this.easSyncEmail = easSyncEmail;
	}

	
	public boolean isEasUseSSL() {
		return easUseSSL;
	}

	public void setEasUseSSL(boolean easUseSSL) {
		this.easUseSSL = easUseSSL;
	}

	public ArrayList<SelectItem> getProfileClientCertificates() {
		return profileClientCertificates;
	}

	public void setProfileClientCertificates(ArrayList<SelectItem> profileClientCertificates) {
		this.profileClientCertificates = profileClientCertificates;
	}

	public ArrayList<SelectItem> getProfileRootCertificates() {
		return profileRootCertificates;
	}

	public void setProfileRootCertificates(ArrayList<SelectItem> profileRootCertificates) {
		this.profileRootCertificates = profileRootCertificates;
	}

	public boolean isRestrictionsAllowStorageCard() {
		return restrictionsAllowStorageCard;
	}

	public void setRestrictionsAllowStorageCard(boolean restrictionsAllowStorageCard) {
		this.restrictionsAllowStorageCard = restrictionsAllowStorageCard;
	}

	public String getCertificateName() {
		return certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}
	
	public String getCertificatePassword() {
		return certificatePassword;
	}

	public void setCertificatePassword(String certificatePassword) {
		this.certificatePassword = certificatePassword;
	}	
	
	public RcsMo[] getRcsmos() {
		return rcsmos;
	}

	public void setRcsmos(RcsMo[] rcsmos) {
		this.rcsmos = rcsmos;
	}

	public HtmlDataTable getTableRcsMos() {
		return tableRcsMos;
	}

	public void setTableRcsMos(HtmlDataTable tableRcsMos) {
		this.tableRcsMos = tableRcsMos;
	}

	public HtmlDataTable getTableConfigs() {
		return tableConfigs;
	}

	public void setTableConfigs(HtmlDataTable tableConfigs) {
		this.tableConfigs = tableConfigs;
	}

	public boolean isNoEdit() {
		return noEdit;
	}

	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}

	/*
	 * This method gets called, if the renderer for the table component call
	 * getRowCount()
	 */
	public int getTableRcsmosRows() {
		// Both profile row-count getters return the length of rcsmos from the last successful
		// load.
		return rcsmos.length;
	}

	/*
	 * This method gets called, if the renderer for the table component call
	 * getRowCount()
	 */
	public int getTableRcsmosClientRows() {
		return rcsmos.length;
	}
	
	public RcsMo getTmprcsmo() {
		return tmprcsmo;
	}

	public void setTmprcsmo(RcsMo tmprcsmo) {
		this.tmprcsmo = tmprcsmo;
	}
	
	public SelectableOs[] getAllSelectableOss() {
		return allSelectableOss;
	}

	public void setAllSelectableOss(SelectableOs[] allSelectableOss) {
		this.allSelectableOss = allSelectableOss;
	}

	public Config[] getConfigs() {
		return configs;
	}

	public void setConfigs(Config[] configs) {
		this.configs = configs;
	}
	
	public int getTableConfigsRows() {
		// Row count of the payload table, taken from the configs array.
		return configs.length;
	}

	public boolean isModifyExistingPayload() {
		return modifyExistingPayload;
	}

	public void setModifyExistingPayload(boolean modifyExistingPayload) {
		this.modifyExistingPayload = modifyExistingPayload;
	}

	public UploadedFile getUploadedFile() {
		return uploadedFile;
	}

	public void setUploadedFile(UploadedFile uploadedFile) {
		this.uploadedFile = uploadedFile;
	}

	public boolean isEasSyncTask() {
		return easSyncTask;
	}

	public void setEasSyncTask(boolean easSyncTask) {
		this.easSyncTask = easSyncTask;
	}

	public String getPasswordPolicyMaxInactivityTimeDeviceLock() {
		return passwordPolicyMaxInactivityTimeDeviceLock;
	}

	public void setPasswordPolicyMaxInactivityTimeDeviceLock(String passwordPolicyMaxInactivityTimeDeviceLock) {
		this.passwordPolicyMaxInactivityTimeDeviceLock = passwordPolicyMaxInactivityTimeDeviceLock;
	}	
	
	public boolean isRestrictionsForceDeviceEncryption() {
		return restrictionsForceDeviceEncryption;
	}

	public void setRestrictionsForceDeviceEncryption(
			boolean restrictionsForceDeviceEncryption) {
		this.restrictionsForceDeviceEncryption = restrictionsForceDeviceEncryption;
	}	
	
}
