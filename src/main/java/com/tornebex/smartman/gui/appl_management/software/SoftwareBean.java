/*
 * Backs the JSF screens that list, create, view, edit and delete the current customer's software
 * packages, each held as an RcsMoFile. Only one package is worked on at a time, in tmprcsmofile.
 * onNewPackage or onShowPackage fills it, and the upload, link, recommendation, redemption-code
 * and managed-app-setting actions change it in memory. onSavePackage then validates it, writes it
 * through RcsMoBO.setDetailed and applies VPP license changes through AppleVPPClient. Deletion
 * takes two calls: onConfirmDeletePackage stores packageid and opens a dialog, then
 * onDeletePackage removes the package. The clientmode flag is passed to the list query and changes
 * the internal-name rules for client packages.
 */
package com.tornebex.smartman.gui.appl_management.software;

import com.tornebex.smartman.communication.applevpp.AppleVPPClient;
import com.tornebex.smartman.communication.applevpp.entities.VPPLicense;
import com.tornebex.smartman.communication.applevpp.entities.VPPUserWithLicenses;
import com.tornebex.smartman.communication.applevpp.exception.AppleVppLicenseAlreadyAssignedException;
import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.InstallationLink;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.RcsMoIphoneProfile;
import com.tornebex.smartman.data.bo.RcsMoProperty;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.RedemptionCode;
import com.tornebex.smartman.data.bo.VppUser;
import com.tornebex.smartman.data.bo.exception.IPAParseException;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.PackageReferenceExistException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.exception.TransitionExistException;
import com.tornebex.smartman.data.bo.exception.UnknownException;
import com.tornebex.smartman.data.bo.iosmobileconfig.MobileConfig;
import com.tornebex.smartman.data.bo.iosmobileconfig.PerAppVpn;
import com.tornebex.smartman.data.bo.vpp.VppAppInformation;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.VppUserBO;
import com.tornebex.smartman.data.dao.Filter;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.comparator.VppCodeStatusComparator;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.RcsMoWithExtendedInfo;
import com.tornebex.smartman.gui.extendedcontainers.SelectableOs;
import com.tornebex.smartman.gui.filter.filterlistener.SoftwareFilterListener;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.util.Utilities;
import com.tornebex.smartman.iosmdm.managedapp.config.IOSManagedAppConfiguration;
import com.tornebex.smartman.iosmdm.managedapp.config.IOSManagedAppConfigurationParam;
import com.tornebex.smartman.tools.IOSIPATools;
import com.tornebex.smartman.tools.VppXlsParser;
import com.tornebex.smartman.tools.aes.AES;
import com.tornebex.smartman.tools.appsearch.AppSearchException;
import com.tornebex.smartman.tools.appsearch.IosAppSearch;
import com.tornebex.smartman.tools.appsearch.IosResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.myfaces.component.html.ext.HtmlDataTable;
import org.apache.myfaces.custom.fileupload.UploadedFile;

/**
 * Bean for the software GUI
 *
 */
public class SoftwareBean implements SoftwareFilterListener {

	/**
	 * Logger
	 */
	private transient Log logger = LogFactory.getLog(getClass());

	/**
	 * Constant: file extension for application packages for Symbian devices
	 */
	private static final String EXTENSION_SIS = "sis";

	/**
	 * Constant: MIME type for application packages for Symbian devices
	 */
	private static final String MIMETYPE_SIS = "application/vnd.symbian.install";

	/**
	 * Constant: file extension for application packages for Symbian devices
	 */
	private static final String EXTENSION_SISX = "sisx";

	/**
	 * Constant: MIME type for application packages for Symbian devices
	 */
	private static final String MIMETYPE_SISX = "x-epoc/x-sisx-app";

	/**
	 * Constant: file extension for application packages for Windows Mobile devices
	 */
	private static final String EXTENSION_CAB = "cab";

	/**
	 * Constant: MIME type for application packages for Windows Mobile devices
	 */
	private static final String MIMETYPE_CAB = "application/vnd.ms-cab-compressed";

	/**
	 * Constant: file extension for iOS Configuration profiles
	 */
	private static final String EXTENSION_MOBILECONFIG = "mobileconfig";

	/**
	 * Constant: MIME type for iOS Configuration profiles
	 */
	private static final String MIMETYPE_MOBILECONFIG = "application/x-apple-aspen-config";

	/**
	 * Constant: file extension for application packages for Android devices
	 */
	private static final String EXTENSION_APK = "apk";

	/**
	 * Constant: MIME type for application packages for Android devices
	 */
	private static final String MIMETYPE_APK = "application/vnd.android.package-archive";

	/**
	 * Constant: MIME type for application links
	 */
	private static final String MIMETYPE_APPLICATIONLINK = "applicationlink";

	/**
	 * Constant: file extension for enterprise applications for Windows Phone devices
	 */
	private static final String EXTENSION_AET = "aet";

	/**
	 * Constant: MIME type for enterprise applications for Windows Phone devices
	 */
	private static final String MIMETYPE_AET = "application/c-x509-ca-cert";

	/**
	 * Constant: file extension for enterprise applications for Windows Phone devices
	 */
	private static final String EXTENSION_AETX = "aetx";

	/**
	 * Constant: MIME type for enterprise applications for Windows Phone devices
	 */
	private static final String MIMETYPE_AETX = "application/c-x509-ca-cert";

	/**
	 * Constant: file extension for enterprise applications for Windows Phone devices
	 */
	private static final String EXTENSION_XAP = "xap";

	/**
	 * Constant: MIME type for enterprise applications for Windows Phone devices
	 */
	private static final String MIMETYPE_XAP = "application/x-silverlight-app";

	/**
	 * Constant: Fallback MIME type
	 */
	private static final String MIMETYPE_FALLBACK = "application/octet-stream";

	/**
	 * Constant: StringConstant for software types
	 */
	private static final String SOFTWARE_TYPE_APPLICATION_LINK = "link";

	/**		
	 * Constant: StringConstant for software types
	 */
	private static final String SOFTWARE_TYPE_APPLICATION_PACKAGE = "package";

	/**
	 * Constant: StringConstant for software types
	 */
	private static final String SOFTWARE_TYPE_WINPHONE_ENTERPRISE = "winphoneenterprise";

	/**
	 * Constant: name of the generated applicationlink.xml files
	 */
	private static final String APPLICATION_LINK_FILENAME = "applicationlink.xml";

	/**
	 * File uploaded by user
	 */
	private UploadedFile uploadedFile;

	/**
	 * File (MS Excel) uploaded by user for VPP Redemption Codes
	 */
	private UploadedFile uploadedVppXlsFile;

	/**
	 * ID of the package which will be edited
	 */
	private Integer packageid; 

	/**
	 * Flag if we are working on a client or a internal package
	 */
	private boolean clientmode;

	/**
	 * Flag to check if package creation is in progress
	 */
	private boolean newPackage;

	/**
	 * Type of the package which will be saved (one of SoftwareBean.SOFTWARE_TYPE_*)
	 */
	private String softwareType;

	/**
	 * True, if the user came from the showPackage page and now wants to view/edit the package which (s)he could not edit before
	 */
	private boolean noEdit;

	/**
	 * All selectable Oss containing also information about selection state
	 */
	private SelectableOs[] allSelectableOss;

	/**
	 * All RcsMos to show in show RcsMos screen
	 */
	private RcsMo[] rcsmos;

	/**
	 * RcsMos with extended information to show in show RcsMos screen
	 */
	private RcsMoWithExtendedInfo[] rcsmoswei;

	/**
	 * RcsMos to edit in edit RcsMos screen
	 */
	private RcsMoFile tmprcsmofile;

	/**
	 * handle to data table in show RcsMos screen
	 */
	private HtmlDataTable tableRcsMos = null;

	/**
	 * handle to data table in show RcsMos (for internal packages) screen
	 */
	private HtmlDataTable tableRcsMosClient = null;

	/**
	 * handle to data table of vpp redemption codes
	 */
	private HtmlDataTable tableVppCode = null;

	/**
	 * handle to data table of vpp users
	 */
	private HtmlDataTable tableVppUsers = null;

	/**
	 * Download link (temporary) (only used, if softwareType==SoftwareBean.SOFTWARE_TYPE_APPLICATION_LINK)
	 */
	private InstallationLink tmpInstallLink;

	/**
	 * Temporary files for upload
	 */
	private List<File> tmpFiles;

	/**
	 * Flag to indicate whether vpp redemption codes are available
	 */
	private boolean vppCodeAvailable;

	/**
	 * Temporary field for holding a vpp redemption code
	 */
	private String tmpVppCode;

	// list of available items for vpp app selection
	private VppUser[] vppUsers;

	/*
	 * Number of vpp redemption codes with status available
	 */
	private Integer countVppCodesAvailable;

	/*
	 * Number of vpp redemption codes with status invalid
	 */
	private Integer countVppCodesInvalid;

	/*
	 * Number of vpp redemption codes with status pending
	 */
	private Integer countVppCodesPending; 

	/*
	 * Number of vpp redemption codes with status used
	 */
	private Integer countVppCodesUsed;

	/*
	 * Number of vpp licenses available 
	 */
	private Integer countVppLicensesAvailable;

	/*
	 * Number of vpp licenses used
	 */
	private Integer countVppLicensesUsed;

	/*
	 * Number of managed app settings parameters
	 */
	private Integer countManagedSettingsParams;

	/**
	 * Possible items for download type
	 */
	private List<SelectItem> softwareTypes;

	/**
	 * handle to data table in show managed app settings screen
	 */
	private HtmlDataTable tableManagedAppConfig = null;

	/**
	 * Recommended Status of the Package as String Constants
	 */
	private String tmprecommendedstatus;

	/**
	 * Allowed values of tmprecommendedstatus. onSavePackage turns each into the value of the
	 * RecommendationStatus property, for example "required managed" becomes "RequiredManaged", and
	 * onShowPackage maps the property value back, staying at none for any value it does not know.
	 */
	private static final String RECOMMENDED_STATUS_NONE = "none";

	private static final String RECOMMENDED_STATUS_RECOMMENDED = "recommended";

	private static final String RECOMMENDED_STATUS_REQUIRED = "required";

	private static final String RECOMMENDED_STATUS_REQUIRED_MANAGED = "required managed";

	private static final String RECOMMENDED_STATUS_RECOMMENDED_MANAGED = "recommended managed";

	/**
	 * Temporary IOSManagedAppConfiguration
	 */
	private IOSManagedAppConfiguration tmpManagedAppConfig;

	/**
	 * Temporary IOSManagedAppConfigruationParameter
	 */
	private IOSManagedAppConfigurationParam tmpManagedAppConfigParam;

	/**
	 * Temporary fields for IOSManagedAppConfigruationParameter
	 */
	private String tmpManagedAppConfigParamKey;

	/**
	 * Value text of the param being edited. validateManagedAppConfigurationParam checks it against
	 * the chosen type and lower-cases it for bool.
	 */
	private String tmpManagedAppConfigParamValue;

	/**
	 * Name of an IOSManagedAppConfigurationParam.ParamType constant, as offered by
	 * managedAppConfigTypes. It goes through ParamType.valueOf, so it must match a constant name
	 * exactly.
	 */
	private String tmpManagedAppConfigParamType;

	/**
	 * Possible items for managed app settings parameter types
	 */
	private List<SelectItem> managedAppConfigTypes;

	/**
	 * New Managed App Config Param
	 */
	private boolean newManagedAppConfigParam;

	/**
	 * Submitted param key in case of a changed param key
	 */
	private String submittedParamKey;

	/*
	 * possible Vpn configurations
	 */
	private List<SelectItem> managedAppVpns;

	/**
	 * Selected per-app VPN UUID. initManagedAppSettings puts "---" here when the configuration has
	 * none, and onApplyManagedAppConfiguration stores null for "---" or an empty value.
	 */
	private String tmpVpnUUID;

	/*
	 * Flag if RcsMo is a old file on the database or a new one
	 */

	private boolean oldFile;

	/*
	 * Flag if app configuration data is available
	 */
	private boolean vppAppInfoAvailable;

	/*
	 * list of vpp users for vpp app selection
	 */
	private List<SelectableVppUserForApp> selectableVppUsers;

	/**
	 * Selection state as loaded in onShowPackage, built from separate wrapper objects so that only
	 * selectableVppUsers follows the view. onApplyVppUserSelection and onSavePackage find each
	 * user's counterpart through indexOf and compare the two states.
	 */
	private List<SelectableVppUserForApp> selectableVppUsersOriginal;

	//###########################PUBLIC METHODS####################

	/**
	 * Constructor
	 */
	public SoftwareBean() {
		logger.debug("SoftwareBean()");
		// init reads the current user's customer and enabled platforms through refreshItemListOS,
		// so a user must be available from BeanGetter when the bean is created.
		init();
	}

	/**
	 * Loads the selectable OS list, starts an empty tmpFiles list, and offers package and link as
	 * the two entries of softwareTypes; the Windows Phone enterprise type is not among these
	 * choices. It also registers with the software filter so that onFilterSoftware runs when the
	 * filter changes.
	 */
	private void init() {
		refreshItemListOS();

		tmpFiles = new ArrayList<File>();

		softwareTypes = new ArrayList<SelectItem>();
		softwareTypes.add(new SelectItem(SOFTWARE_TYPE_APPLICATION_PACKAGE, Utilities.getLocalizedMessageProperty("appl_software_editPackage_radioPackage")));
		softwareTypes.add(new SelectItem(SOFTWARE_TYPE_APPLICATION_LINK, Utilities.getLocalizedMessageProperty("appl_software_editPackage_radioLink")));

		BeanGetter.getSoftwareFilter().addSoftwareFilterListener(this);
	}

	/**
	 * Called by the software filter after a change. Setting first to 0 on each table that exists
	 * shows the first page of the newly filtered list.
	 */
	public void onFilterSoftware() {
		if (tableRcsMos != null)
			tableRcsMos.setFirst(0);
		if (tableRcsMosClient != null)
			tableRcsMosClient.setFirst(0);
	}


	/**
	 * Method to set clientmode per actionbutton
	 */
	public void setRcsMoClientModeTrue() {
		logger.debug("setRcsMoClientModeTrue()");
		clientmode = true;
	}

	/**
	 * Method to reset clientmode per actionbutton
	 */
	public void setRcsMoClientModeFalse() {
		logger.debug("setRcsMoClientModeFalse()");
		clientmode = false;
	}

	/**
	 * Method to reload data from DB and update list
	 */
	public void refreshItemListRcsMos() {
		// Reloads the packages without resetting the page index, then rebuilds the OS selection
		// list, which also clears every OS checkbox.
		refreshItemListRcsMos(false);
		refreshItemListOS();
	}

	/**
	 * Refreshes the list of available software
	 * @param resetPageIndex True, if first page should be shown
	 */
	private void refreshItemListRcsMos(boolean resetPageIndex) {
		// Lists only visible packages of type File for the user's customer; clientmode is passed
		// on to RcsMoBO.getList. If the query fails, the error is shown through ErrorVisualizer
		// and rcsmos keeps its earlier value.
		logger.trace("refreshItemListRcsMos()");
		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
		rcsmosortfilter.setType("File");
		rcsmosortfilter.setInvisible(false);

		// The page index is reset only on request. The public refresh passes false, so the user
		// stays on the page they were viewing.
		if (tableRcsMos != null && resetPageIndex) {
			tableRcsMos.setFirst(0);

		}
		if (tableRcsMosClient != null && resetPageIndex) {
			tableRcsMosClient.setFirst(0);

		}
		try{
			rcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, clientmode, false);
		} catch(Exception e) {
			String msg = "refreshItemListRcsMos() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}

		/*
		 * Adding extended information to rcsmos
		 */
		rcsmoswei = new RcsMoWithExtendedInfo[rcsmos.length];
		// Each RcsMo is wrapped one to one, so rcsmoswei[i] always belongs to rcsmos[i] and both
		// arrays have the same length.
		for(int i=0; i<rcsmos.length; i++) {
			RcsMoWithExtendedInfo rcsmowei = new RcsMoWithExtendedInfo(rcsmos[i]);

			rcsmoswei[i] = rcsmowei;

		}

	}

	/**
	 * Refreshes the list of selectable OSs of the enabled platforms
	 */
	private void refreshItemListOS() {
		// Builds allSelectableOss from the customer's OS list, sorted ascending on the filter's
		// sort field, and keeps only OSs whose platform the user has enabled. A new array replaces
		// the old one, so earlier checkbox states are lost.
		logger.trace("refreshItemListOS()");
		OsBO osbo = BeanGetter.getOsBO();

		OsSortFilter ossortfilter = new OsSortFilter();
		ossortfilter.setCustomer(BeanGetter.getUser().getCustomerId());
		ossortfilter.setSortField(1); 
		ossortfilter.setSortOrder(Filter.ASCENDING);


		try{
			User user = BeanGetter.getUser();
			Os[] oss = osbo.getList(BeanGetter.getUser().getCustomerId(), ossortfilter);
			List<Os> osList = new ArrayList<Os>();
			for (Os os : oss) {
				if (user.isPlatformEnabled(os.getPlatform())) {
					osList.add(os);
				}
			}
			// i counts the filled slots. The array is sized from the filtered list, not from oss,
			// so it has no empty entries.
			int i = 0;
			allSelectableOss = new SelectableOs[osList.size()];
			for(Os os : osList) {

				allSelectableOss[i++] = new SelectableOs(os);
			}
		} catch(Exception e) {
			String msg = "refreshItemListOS() - could not get list of OSs";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);

		}
	}


	/**
	 * Method which starts the upload of a file
	 * @param event Action Event
	 */
	public void onUpload(ActionEvent event) {


		// Copies uploadedFile into a per-customer folder under the core temp directory, picks a
		// MIME type from the extension and adds the file to tmprcsmofile through addFileToRcsMo.
		// Nothing reaches the database until onSavePackage.
		logger.trace("onUpload()");
		if(uploadedFile == null) {
			logger.error("onUpload() - uploadedFile is null");
			return;
		}

		try {
			// An empty upload is refused with a message and no file is created.
			if(uploadedFile.getSize()==0) {
				Utilities.addGlobalMessageToContext("file_size_0", "file_size_0_detail", FacesMessage.SEVERITY_ERROR);
				return;
			}

			// The upload name may carry a client path. Only the part after the last slash is kept,
			// or after the last backslash when there is no slash. For example, "C:\docs\My
			// App(2).apk" gives "My App(2).apk".
			int pos = uploadedFile.getName().lastIndexOf("/");

			if(pos==-1)
				pos = uploadedFile.getName().lastIndexOf("\\");

			String filename;
			if(pos!=-1) {
				filename = uploadedFile.getName().substring(pos+1);
			} else
				filename = uploadedFile.getName();

			// Every character other than a letter, digit or dot becomes an underscore, so "My
			// App(2).apk" is stored as "My_App_2_.apk". No path separator can remain in the stored
			// name.
			filename = filename.replaceAll("[^a-zA-Z0-9.]","_");

			// Each customer's uploads go to their own subfolder named by customer id. Within one
			// customer, a second upload with the same cleaned name overwrites the first file on
			// disk.
			File tempdir = new File(BoUtil.getInstance().getCoreTempfileDir(), String.valueOf(BeanGetter.getUser().getCustomerId()));

			if(!tempdir.exists()) {
				tempdir.mkdirs();
			}

			File outfile = new File(tempdir, filename);

			String contentType;

			// Matching uses the end of the lower-cased name. Longer extensions such as sisx do not
			// end in sis, so the order of these tests does not change the result. An unknown
			// extension such as ipa uses the browser's content type, and a missing or empty type
			// becomes application/octet-stream.
			String testContentType = filename.toLowerCase();
			if(testContentType.endsWith(EXTENSION_SIS) ) {
				contentType = MIMETYPE_SIS;
			} else if(testContentType.endsWith(EXTENSION_SISX) ) {
				contentType = MIMETYPE_SISX;
			} else if(testContentType.endsWith(EXTENSION_CAB) ) {
				contentType = MIMETYPE_CAB;
			} else if(testContentType.endsWith(EXTENSION_MOBILECONFIG) ) {
				contentType = MIMETYPE_MOBILECONFIG;
			} else if(testContentType.endsWith(EXTENSION_APK) ) {
				contentType = MIMETYPE_APK;
			} else if(testContentType.endsWith(EXTENSION_AET) ) {
				contentType = MIMETYPE_AET;
			} else if(testContentType.endsWith(EXTENSION_AETX) ) {
				contentType = MIMETYPE_AETX;
			} else if(testContentType.endsWith(EXTENSION_XAP) ) {
				contentType = MIMETYPE_XAP;
			} else {
				contentType = uploadedFile.getContentType();
			}
			if(contentType==null || contentType.length()==0)
				contentType = MIMETYPE_FALLBACK;

			com.tornebex.smartman.data.bo.File fle = new com.tornebex.smartman.data.bo.File();
			fle.setFile(outfile);
			fle.setSize(uploadedFile.getSize());
			fle.setMimeType(contentType);

			// Copies in 16 KiB chunks. read returns -1 at the end, which the > 0 test also treats
			// as the end.
			InputStream in = new BufferedInputStream(uploadedFile.getInputStream());
			OutputStream out = new FileOutputStream(outfile);
			try {
				int count;
				byte[] buffer = new byte[16*1024];
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}

				// The file is attached to the package only after the full copy. oldFile=false
				// tells retrieveAndSetAppIdentifier to read this upload from disk rather than
				// through RcsMoBO.
				addFileToRcsMo(fle);
				oldFile = false;
			} finally {
				// uploadedFile is cleared whether or not the copy worked. setUploadedFile ignores
				// null, so this is the only place in this class where it is cleared.
				uploadedFile = null;
				out.close();
				in.close();
			}



		} catch(Exception e) {
			logger.debug("exc:", e);

			String msg = "onUpload() - Exception occurred: " + e.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
	}

	/**
	 * Method to add a file to a rcsmo
	 * @param fle
	 */
	private void addFileToRcsMo(com.tornebex.smartman.data.bo.File fle) {
		// Rules for adding a file, which need softwareType and tmprcsmofile to be set first. A
		// Windows Phone enterprise package keeps .xap and .aet/.aetx files, and a new file of
		// either kind replaces every file of that kind. Any other package holds only the newest
		// file. The file is appended only when nothing was replaced.
		logger.trace("addFileToRcsMo()");
		if(fle==null) {
			String msg = "SoftwareBean.addFileToRcsMo() - fle is null";
			logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}

		boolean replaced = false;

		//special case handling for windows phone enterprise apps
		if(softwareType.equals(SoftwareBean.SOFTWARE_TYPE_WINPHONE_ENTERPRISE)) {
			if(fle.getFile().getName().toLowerCase().endsWith(EXTENSION_XAP)) {
				for(int i=0; i<tmprcsmofile.getFiles().length; i++) {
					if(tmprcsmofile.getFiles()[i].getFile().getName().toLowerCase().endsWith(EXTENSION_XAP)) {
						// Every slot whose name ends in .xap is overwritten with the new file, so
						// no older .xap file stays in the package.
						tmprcsmofile.getFiles()[i] = fle;
						replaced = true;

					}
				}
			} else if(fle.getFile().getName().toLowerCase().endsWith(EXTENSION_AET) || fle.getFile().getName().toLowerCase().endsWith(EXTENSION_AETX)  ) {
				for(int i=0; i<tmprcsmofile.getFiles().length; i++) {
					if(tmprcsmofile.getFiles()[i].getFile().getName().toLowerCase().endsWith(EXTENSION_AET) || tmprcsmofile.getFiles()[i].getFile().getName().toLowerCase().endsWith(EXTENSION_AETX)  ) {
						tmprcsmofile.getFiles()[i] = fle;
						replaced = true;
					}
				}
			}		
		} else {
			// For example, a package holding setup.apk that receives new.apk ends up with only
			// new.apk. An empty package falls through to the append below.
			if(tmprcsmofile.getFiles().length > 0) {
				tmprcsmofile.setFiles(new com.tornebex.smartman.data.bo.File[]{fle});
				replaced = true;
			}
		}

		if(!replaced) {
			// Grows the array by one and puts the new file last, so [x.xap] plus y.aet gives
			// [x.xap, y.aet].
			com.tornebex.smartman.data.bo.File[] newFiles = new com.tornebex.smartman.data.bo.File[tmprcsmofile.getFiles().length +1 ];
			System.arraycopy(tmprcsmofile.getFiles(), 0, newFiles, 0, tmprcsmofile.getFiles().length);
			newFiles[newFiles.length-1] = fle;
			tmprcsmofile.setFiles(newFiles);
		}
	}

	/**
	 * Reads the no_edit request parameter into noEdit, and noEdit keeps its value when the
	 * parameter is absent. Boolean.parseBoolean gives true only for "true" in any case, and the
	 * method always returns null.
	 */
	public String setShowPackageType(ActionEvent event) {
		logger.trace("setShowPackageType()");
		String val = Utilities.getStringParamFromRequestMap(event, "no_edit");
		if(val==null)
			return null;
		noEdit = Boolean.parseBoolean(val);
		return null;
	}

	/**
	 * Method to remove a file from the package
	 * @param event 
	 */
	public void onRemoveFileFromPackage(ActionEvent event) {
		// item_id is a position in tmprcsmofile's file array, not a database id. All other files
		// keep their order, so removing 1 from [a, b, c] gives [a, c], and an index outside the
		// array removes nothing.
		logger.trace("onRemoveFileFromPackage()");

		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(id==null)
			return;

		com.tornebex.smartman.data.bo.File[] files = tmprcsmofile.getFiles();

		List<com.tornebex.smartman.data.bo.File> tmp = new ArrayList<com.tornebex.smartman.data.bo.File>();

		try {
			for(int i=0; i<files.length; i++) {
				if(id!=i) {
					tmp.add(files[i]);
				}
			}

			files = new com.tornebex.smartman.data.bo.File[tmp.size()];

			for(int i=0; i<files.length; i++) {
				files[i] = tmp.get(i);
			}
		} catch(NullPointerException e) {
			String msg = "SoftwareBean.onRemoveFileFromPackage() - could not remove file with id " + id;
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		tmprcsmofile.setFiles(files);

	}

	/**
	 * Method which is called by the screen -> new package
	 * @param event
	 */
	public void onNewPackage(ActionEvent event) {
		// Starts a blank package: file type package, an empty RcsMoFile and InstallationLink,
		// recommendation status none, and a fresh OS list so that no earlier selection carries
		// over.
		logger.trace("onNewPackage()");
		newPackage = true;
		oldFile = false;

		softwareType = SOFTWARE_TYPE_APPLICATION_PACKAGE;

		setShowPackageType(event);

		tmprcsmofile = new RcsMoFile();

		tmpInstallLink = new InstallationLink();
		tmprecommendedstatus = RECOMMENDED_STATUS_NONE;

		if(clientmode) {
			//when we are editing a client package we automatically set the internal name to "mdmAgent"
			tmprcsmofile.setInternalName("mdmAgent");
		}

		// The MTA bean receives this package only when the user is working in an MTA customer.
		if(BeanGetter.getUser().isWorkingInMtaCustomer()) {
			BeanGetter.getMtaBean().setTmpRcsMo(tmprcsmofile);
		}

		refreshItemListOS();

		// VPP related properties
		vppCodeAvailable = false;
	
		Utilities.doNavigation(event);
	}

	/**
	 * Method to start a file download
	 * @param event
	 */
	public void onDownloadFile(ActionEvent event) {
		// Streams one file of tmprcsmofile, chosen by its array position item_id, directly into
		// the HTTP response as an attachment.
		logger.debug("onDownloadFile()");

		Integer index = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(index==null)
			return;

		com.tornebex.smartman.data.bo.File toDownload = tmprcsmofile.getFiles()[index];

		InputStream in = null;
		OutputStream out = null;

		try {
			// A file without an id has not been saved yet and is read from its temp copy. A saved
			// file is read through RcsMoBO.
			if(toDownload.getId()==null) {
				in = new FileInputStream(toDownload.getFile());
			} else {
				in = BeanGetter.getRcsMoBO().getFileInputStream(BeanGetter.getUser().getCustomerId(), tmprcsmofile, toDownload);
			}

			FacesContext context = FacesContext.getCurrentInstance();
			HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();

			response.setContentType(toDownload.getMimeType());
			// These headers tell browsers and proxies not to reuse a cached copy. Content-Length
			// is the stored size cast to int.
			response.setHeader("Cache-Control", "must-revalidate, post-check=0, pre-check=0");  
			response.setHeader("Pragma", "private");  
			response.setHeader("Expires", "0");  
			response.setContentLength((int) toDownload.getSize());
			response.setHeader("Content-Disposition", "attachment;filename=\""+toDownload.getFile().getName()+"\"");

			out = response.getOutputStream();

			byte[] buf = new byte[1024];
			int read = 0;

			while((read = in.read(buf)) != -1){
				out.write(buf, 0, read);
			}

			out.flush();
		} catch(FileNotFoundException e) {
			ErrorVisualizer.handleException(this, "error_occurred", "could not find file to download, file=\"" + toDownload + "\"", e);
		} catch(IOException e) {
			ErrorVisualizer.handleException(this, "error_occurred", "could not transfer file for download, file=\"" + toDownload + "\"", e);
		} finally {
			if(in!=null) {
				try {
					in.close();
				} catch(Exception e) {
					logger.warn("could not close input stream",e);
				}
			}
			if(out!=null) {
				try {
					out.close();
				} catch(Exception e) {
					logger.warn("could not close output stream", e);
				}
			}
			// responseComplete stops JSF from rendering a page into the same response after the
			// file bytes. It runs even when the copy failed.
			FacesContext.getCurrentInstance().responseComplete();
		}
	}

	/**
	 * Method, which will be called if the user really wants to delete a package
	 * @param event
	 */
	public void onDeletePackage(ActionEvent event) {
		// Second step of deletion. It uses the packageid stored by onConfirmDeletePackage, closes
		// the modal dialog, and navigates only if the removal succeeded.
		logger.trace("onDeletePackage()");
		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false ,null);

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

		try {
			rcsmobo.remove(BeanGetter.getUser().getCustomerId(), new Integer[]{packageid}, BeanGetter.getUser().getUsername());
		} catch(TransitionExistException e) {
			Utilities.addGlobalMessageToContext("package_not_deletable", "package_not_deletable_detail", FacesMessage.SEVERITY_INFO);
			return;
		} catch(PackageReferenceExistException e) {
			Utilities.addGlobalMessageToContext("package_not_deletable_reference_exists", "package_not_deletable_reference_exists_detail", FacesMessage.SEVERITY_INFO);
			return;
		} catch(Exception e) {
			// MTA reference errors go to the MTA bean only inside an MTA customer. Outside one,
			// they fall through to the generic handling below.
			if(e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
				logger.info("handle mta reference exception \"" +e.getMessage() + "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)e).getReferenceInfo();
				BeanGetter.getMtaBean().handleDeletionReferenceError(infos);
				return;
			} else {
				// A PersistenceException caused by DtoNotFoundException means the package was not
				// found, so the list is reloaded and no error is shown.
				if(e instanceof PersistenceException && e.getCause() instanceof DtoNotFoundException) {
					refreshItemListRcsMos();
					return;
				}
				String msg = "onDeletePackage() - RcsMoBO.remove(" + packageid + ") threw exception";
				ErrorVisualizer.handleException(this, "package_not_deletable", msg, e);
				return;
			}
		}

		Utilities.doNavigation(event);

	}

	/**
	 * Method, which will be called by the screen -> click on delete PackageButton
	 * @param event
	 */
	public void onConfirmDeletePackage(ActionEvent event) {
		// First step of deletion. It clears tmprcsmofile, stores item_id in packageid, loads the
		// package to check that it still exists, and asks the navigation helper to show the dialog
		// at modal_dialog_url on the next render.
		logger.trace("onConfirmDeletePackage()");

		tmprcsmofile = null;

		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(id==null)
			return;

		packageid = id;

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

		try {
			RcsMo detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), packageid);

			// Only File packages are kept in tmprcsmofile. For other types it stays null, but the
			// dialog still opens.
			if(detrcsmo.getType().equals("File")) {
				tmprcsmofile = (RcsMoFile)detrcsmo;
			} else {
				logger.warn("onConfirmDeletePackage() - DetailedRcsMo type " + detrcsmo.getType() + " unsupported");
			}
		} catch(RcsMoNotFoundException e) {
			// A package that no longer exists gives a warning and a refreshed list instead of the
			// dialog.
			Utilities.addGlobalMessageToContext("could_not_delete", "could_not_delete_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListRcsMos();
			return;
		} catch(Exception e) {
			String msg = "onConfirmDeletePackage() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + packageid + ") threw exception";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			return;
		}

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);

	}

	/**
	 * Method, which will be called by the save package button
	 * @param event
	 */
	public void onSavePackage(ActionEvent event) {
		// The order of steps matters. The OSs are resolved first because the Windows Phone check,
		// validateInput and retrieveAndSetAppIdentifier read them. The generated link file and
		// properties are added before validateInput, which counts files and reads the internal
		// name. A validation failure stops the method before anything is written to the database.
		logger.debug("onSavePackage()");


		// Set OS settings
		Os[] oss = Utilities.getResultingOss(tmprcsmofile.getOs(), allSelectableOss);
		// Utilities.getResultingOss turns the checkbox states in allSelectableOss into the
		// package's OS array.
		tmprcsmofile.setOs(oss);
		boolean wpChosen = false;
		for (Os os : oss) {
			if (os.getPlatform().equals("windowsphone")) {
				wpChosen = true;
				break;
			}
		}
		// A managed recommendation state is refused when any chosen OS is Windows Phone, and
		// nothing is saved.
		if (wpChosen && (tmprecommendedstatus.equals(RECOMMENDED_STATUS_RECOMMENDED_MANAGED) || tmprecommendedstatus.equals(RECOMMENDED_STATUS_REQUIRED_MANAGED))) {
			logger.warn("tried to save application for WinPhone with recommended/required managed state");
			Utilities.addGlobalMessageToContext("appl_software_editPackage_recommendedStatus", "appl_software_editPackage_recommendedStatus_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}


		// Set internal name for new Packages, if no internal name was given by user.
		if (tmprcsmofile.getInternalName() == null || tmprcsmofile.getInternalName().equals("")) {
			// An ordinary package with no internal name gets its display name with every
			// non-alphanumeric character turned into 0, so "My App 2.0" becomes "My0App0200".
			// Client packages are left without one here.
			if (!clientmode) {
				String intname = tmprcsmofile.getName();
				intname = intname.replaceAll("[^a-zA-Z0-9]","0");
				tmprcsmofile.setInternalName(intname);
			}
		}


		// A link package is stored as a single generated applicationlink.xml file. The file list
		// is emptied, the InstallationLink is written into the core temp directory under this
		// fixed name, and the result is added as the only file. If this fails, the method logs the
		// error and returns without a message to the user.
		if (softwareType.equals(SOFTWARE_TYPE_APPLICATION_LINK)) {

			//Speichern
			OutputStream out = null;

			try {
				com.tornebex.smartman.data.bo.File[] files = new com.tornebex.smartman.data.bo.File[0];
				tmprcsmofile.setFiles(files);

				com.tornebex.smartman.data.bo.File tmpBoFiles = new com.tornebex.smartman.data.bo.File();
				java.io.File tmp = new java.io.File(new java.io.File(BoUtil.getInstance().getCoreTempfileDir()), APPLICATION_LINK_FILENAME);
				// like the uploads' folder, made when missing (the link package may be the first file)
				tmp.getParentFile().mkdirs();

				out = new FileOutputStream(tmp);
				tmpInstallLink.writeToStream(out);

				out.flush();

				tmpBoFiles.setSize(tmp.length());
				tmpBoFiles.setMimeType(MIMETYPE_APPLICATIONLINK);
				tmpBoFiles.setFile(tmp);

				addFileToRcsMo(tmpBoFiles);
			} catch(Exception e) {
				logger.error("could not save " + APPLICATION_LINK_FILENAME, e);
				return;
			} finally {
				try {
					if(out!=null) out.close();
				} catch(IOException e) {
					logger.error("could not close outputstream to " + APPLICATION_LINK_FILENAME,e);
				}
			}
		}


		/**
		 * Special handling for winphone enterprise dummy properties
		 */
		if(softwareType.equals(SOFTWARE_TYPE_WINPHONE_ENTERPRISE)) {
			// Sets the first WindowsPhoneEnterpriseApp property to 1, or appends a new one when
			// none exists.
			boolean winphonePropFound = false;
			for(RcsMoProperty prop : tmprcsmofile.getProperties()) {
				if(prop.getPropertyKey().equals("WindowsPhoneEnterpriseApp")) {
					winphonePropFound = true;
					prop.setValue("1");
					break;
				}
			}

			if(!winphonePropFound) {
				RcsMoProperty winphoneProp = new RcsMoProperty();
				winphoneProp.setPropertyKey("WindowsPhoneEnterpriseApp");
				winphoneProp.setValue("1");

				RcsMoProperty[] oldProps = tmprcsmofile.getProperties();
				RcsMoProperty[] newProps = new RcsMoProperty[oldProps.length + 1];
				System.arraycopy(oldProps, 0, newProps, 0, oldProps.length);
				newProps[newProps.length - 1] = winphoneProp;
				tmprcsmofile.setProperties(newProps);

			}
		}

		//Special handling for recommendationstatus
		RcsMoProperty recommendProp = null;

		// Finds the first RecommendationStatus property. A new one is added only when a status
		// other than none is chosen, so a package without the property and with status none stays
		// without it. An existing property is set to None.
		for(RcsMoProperty prop : tmprcsmofile.getProperties()) {
			if(prop.getPropertyKey().equals("RecommendationStatus")) {
				recommendProp = prop;

				break;
			}
		}

		if(!tmprecommendedstatus.equals(RECOMMENDED_STATUS_NONE) && recommendProp==null) {
			recommendProp = new RcsMoProperty();
			recommendProp.setPropertyKey("RecommendationStatus");


			RcsMoProperty[] oldProps = tmprcsmofile.getProperties();
			RcsMoProperty[] newProps = new RcsMoProperty[oldProps.length + 1];
			System.arraycopy(oldProps, 0, newProps, 0, oldProps.length);
			newProps[newProps.length - 1] = recommendProp;
			tmprcsmofile.setProperties(newProps);

		}

		// Maps the screen value to the stored value. When the status is not none, recommendProp
		// was found or created above and cannot be null here.
		if(tmprecommendedstatus.equals(RECOMMENDED_STATUS_RECOMMENDED)) {
			recommendProp.setValue("Recommended");
		} else if(tmprecommendedstatus.equals(RECOMMENDED_STATUS_REQUIRED)) {
			recommendProp.setValue("Required");
		} else if(tmprecommendedstatus.equals(RECOMMENDED_STATUS_RECOMMENDED_MANAGED)) {
			recommendProp.setValue("RecommendedManaged");
		} else if(tmprecommendedstatus.equals(RECOMMENDED_STATUS_REQUIRED_MANAGED)) {
			recommendProp.setValue("RequiredManaged");
		} else {
			if(recommendProp!=null) {
				recommendProp.setValue("None");
			}
		}

		// Validation runs after the generated file and properties were put on tmprcsmofile, so a
		// failed validation leaves them on the in-memory package.
		if(!validateInput()) {
			return;
		}

		//set appIdentifier
		String tmpAppIdentifierResult = null;

		// A found identifier overwrites the stored one. Null, meaning no iOS OS was chosen or the
		// lookup failed, keeps the current value.
		tmpAppIdentifierResult = retrieveAndSetAppIdentifier();

		if(tmpAppIdentifierResult != null) {
			tmprcsmofile.setAppIdentifier(tmpAppIdentifierResult);
		}



		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

		try {

			// setDetailed returns the package id, which is kept in packageid for later actions.
			packageid = rcsmobo.setDetailed(BeanGetter.getUser().getCustomerId(), tmprcsmofile, BeanGetter.getUser().getUsername());

		} catch(FileNotFoundException e) {
			// When a file is not found, the user goes back to the package list that matches
			// clientmode, with the software filter shown.
			logger.warn("could not get detailed object, reason: " + e.getMessage());
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
			refreshItemListRcsMos();

			if(clientmode) {
				BeanGetter.getNavigationHelper().setCurrentPage("/content/provisioning/software_client/showPackages.jsp");
			} else {
				BeanGetter.getNavigationHelper().setCurrentPage("/content/appl_management/software/showPackages.jsp");
			}

			BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_software.jsp");
			
			return;
		} catch(Exception e) {
			if(e instanceof MtaRcsMoReferenceException && BeanGetter.getUser().isWorkingInMtaCustomer()) {
				logger.info("handle mta reference exception \"" +e.getMessage() + "\"");
				List<MtaRcsMoReferenceException.ReferenceInfo> infos = ((MtaRcsMoReferenceException)e).getReferenceInfo();
				BeanGetter.getMtaBean().handleAssignedReferenceError(infos);
				return;
			} else {
				// Other persistence failures reload the package from the database, which drops
				// unsaved edits, and show a could-not-save warning. If that reload also fails, the
				// user goes back to the list.
				if(e instanceof PersistenceException) {
					try {
						tmprcsmofile = (RcsMoFile) rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), tmprcsmofile.getId());
						Utilities.addGlobalMessageToContext("could_not_save", "could_not_save_detail", FacesMessage.SEVERITY_WARN);
					} catch(Exception ex) {
						logger.warn("could not get detailed object, reason: " + ex.getMessage());
						Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_ERROR);
						refreshItemListRcsMos();

						if(clientmode) {
							BeanGetter.getNavigationHelper().setCurrentPage("/content/provisioning/software_client/showPackages.jsp");
						} else {
							BeanGetter.getNavigationHelper().setCurrentPage("/content/appl_management/software/showPackages.jsp");
						}

						BeanGetter.getNavigationHelper().setCurrentFilter("/content/filter/filter_software.jsp");
						
						return;
					}
					return;
				}
				String msg = "onSavePackage() - setDetailed() threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);

				return;
			}
		}

		//Files, which were in upload state only will be deleted
		for(int i=0; i<tmpFiles.size(); i++) {
			// Only after a successful save are the files listed in tmpFiles deleted and the list
			// replaced.
			logger.debug("trying to delete file " + tmpFiles.get(i).getAbsolutePath());
			tmpFiles.get(i).delete();
		}

		tmpFiles = new ArrayList<File>(); 

		//Reset selected OSs
		for(int i=0; i<allSelectableOss.length; i++)
			allSelectableOss[i].setSelected(false);

		// associate or disassociate VPP licenses and vpp users
		if(vppAppInfoAvailable) {
			// VPP changes run only after the package is saved, and only when onShowPackage found
			// VPP data for the app. A failed association or disassociation for one user is logged
			// and the loop goes on with the next user.
			try {
				AppleVPPClient vppClient = AppleVPPClient.getInstance(BeanGetter.getUser().getCustomer());

				for (SelectableVppUserForApp user : selectableVppUsersOriginal) {
					// Both lists are filled in the same loop in onShowPackage, so a user's
					// position in selectableVppUsersOriginal is also its position in
					// selectableVppUsers. The original list keeps the selection state as it was
					// loaded, and the other list holds what the user changed it to. Only users
					// whose state differs between the two cause a call to the VPP service.
					if(user.isSelected() == false && selectableVppUsers.get(selectableVppUsersOriginal.indexOf(user)).isSelected() == true) {
						// For a newly selected user, the first available license's adamId is
						// associated. When no license is available, nothing happens for that user.
						List<VPPLicense> tmpLic;
						tmpLic = user.getVppAppInfo().getAvailableLicenses();
						if ( tmpLic.size() > 0 ) {
							logger.debug("associate a license for adamid \"" + tmpLic.get(0).getAdamId() + "\" for user \"" + user.getVppUser() + "\"");
							try{
								  VPPUserWithLicenses vppUserWithLicenses = vppClient.getUser(user.getVppUser().getClientUserIdStr());
								  vppClient.associateLicense(vppUserWithLicenses, tmpLic.get(0).getAdamId());
							} catch(AppleVppLicenseAlreadyAssignedException e) {
								logger.warn("could not associate a license for adamid \"" + tmpLic.get(0).getAdamId() + "\" for user \"" + user.getVppUser() + "\", user has already a assigned license");
							} catch(Exception e) {
								logger.error("could not associate license for vpp user : " + user.getVppUser() , e);
							}
						}
					} else if (user.isSelected() == true && selectableVppUsers.get(selectableVppUsersOriginal.indexOf(user)).isSelected() == false) {
						// For a deselected user, the user's licenses are fetched from the VPP
						// service, and the one whose adamId equals the app's store id is
						// disassociated by its license id.
						VPPLicense tmpLic = null;
						VPPUserWithLicenses vppUserWithLicenses = vppClient.getUser(user.getVppUser().getClientUserIdStr());
						for ( VPPLicense vpplic : vppUserWithLicenses.getLicenses()) {
							if (vpplic.getAdamId().equals(user.getVppAppInfo().getAppStoreId())) {
								tmpLic = vpplic;
								break;
							}
						}
						
						logger.debug("removing vpp license \"" + tmpLic.getLicenseId() + "\" from user \"" + user.getVppUser()+"\"" );
						try{
							vppClient.disassociateLicense(tmpLic.getLicenseId());
						} catch(Exception e) {
							logger.error("could not disassociate license for vpp user : " + user.getVppUser() , e);
						}
					}				
				}
			} catch(Exception e) {
				// A failure here stops the rest of the VPP step, whether it comes from getting the
				// client or from fetching a user to remove. The package itself is already saved.
				Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
				logger.error("could get AppleVPPClient for customerid: " + BeanGetter.getUser().getCustomerId(), e);
			}
		}	
		
		
		// The saved message appears even when VPP changes failed. noEdit=true returns the screen
		// to view mode.
		Utilities.addGlobalMessageToContext("general_modifications_saved", "general_modifications_saved_detail", FacesMessage.SEVERITY_INFO);

		noEdit = true;
		
		Utilities.doNavigation(event);


	}

	/**
	 * Method, which will be called by the cancel button of the package creation
	 * @param event
	 */
	public void onCancelPackageCreation(ActionEvent event) {
		// Deletes the temporary upload files and navigates away. tmprcsmofile is left unchanged.
		logger.trace("onCancelPackageCreation()");

		for(int i=0; i<tmpFiles.size(); i++) {
			logger.debug("trying to delete file " + tmpFiles.get(i).getAbsolutePath());
			tmpFiles.get(i).delete();
		}

		tmpFiles = new ArrayList<File>(); 

		Utilities.doNavigation(event);


	}

	/**
	 * Method, which will be called by the edit button in the showPackage Screen
	 * @param event
	 */
	public void onSwitchToEditMode(ActionEvent event) {
		// Turns the shown package into an editable existing package.
		logger.trace("onSwitchToEditMode()");
		newPackage = false;
		noEdit = false;

		Utilities.doNavigation(event);

	}

	/**
	 * Method, which will be called by the back button of the editPackage screen
	 * @param event
	 */
	public void onBackToNotEditablePackage(ActionEvent event) {
		// Returns to view mode. Unsaved edits stay in tmprcsmofile.
		logger.trace("onBackToNotEditablePackage()");

		noEdit = true;
		
		Utilities.doNavigation(event);


	}

	/**
	 * Method, which will be called by the show button in the ShowRcsMo screen
	 * @param event
	 */
	public void onShowPackage(ActionEvent event) {
		// Loads package item_id and marks its OSs in allSelectableOss. It then decides whether the
		// package is a link, a Windows Phone enterprise package or a plain package, and reads its
		// recommendation status and managed app configuration. For store links with VPP data, it
		// also prepares the selectable VPP users.
		logger.trace("onShowPackage()");

		tmprcsmofile = null;

		setShowPackageType(event);

		newPackage = false;
		// oldFile=true makes retrieveAndSetAppIdentifier read the files through RcsMoBO, since
		// they are stored files and not temp uploads.
		oldFile = true;

		Integer id = Utilities.getIntegerParamFromRequestMap(event, "item_id");
		if(id==null)
			return;

		packageid = id;


		logger.debug("ShowPackage() - getting package with id " + packageid);	

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

		RcsMo detrcsmo;
		try {
			detrcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), packageid);
		} catch(RcsMoNotFoundException e) {
			Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
			refreshItemListRcsMos();
			return;
		} catch(Exception e) {
			// An IllegalObjectAccessException cause is handled like a missing package: a warning,
			// a reload and no navigation.
			if(e.getCause() instanceof IllegalObjectAccessException) {
				Utilities.addGlobalMessageToContext("could_not_find", "could_not_find_detail", FacesMessage.SEVERITY_WARN);
				logger.warn("could not get detailed rcsMo with id=\"" + packageid +"\", reason: " + e.getMessage());
				refreshItemListRcsMos();
				return;
			} else {
				String msg = "onShowPackage() - RcsMoBo.getDetailed(BeanGetter.getUser().getCustomerId(), " + packageid + ") threw exception";
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);
				return;
			}
		}

		// All boxes are cleared first. Then each OS of the package checks the entry with the same
		// id, and an OS that is not in the enabled list is skipped.
		for(int j=0; j<allSelectableOss.length; j++) {
			allSelectableOss[j].setSelected(false);
		}
		Os[] os = detrcsmo.getOs();

		for(int i=0; i<os.length; i++) {
			for(int j=0; j<allSelectableOss.length; j++) {
				if(os[i].getId().equals(allSelectableOss[j].getId())) {
					allSelectableOss[j].setSelected(true);
					break;
				}
			}
		}

		if(detrcsmo.getType().equals("File")) {
			tmprcsmofile = (RcsMoFile)detrcsmo;
		} else {
			logger.warn("onShowPackage() - DetailedRcsMo type " + detrcsmo.getType() + " unsupported");
		}

		softwareType = SOFTWARE_TYPE_APPLICATION_PACKAGE;
		// Only a single-file package is tried as a link. A non-null InstallationLink from RcsMoBO
		// marks it as a link, and multi-file packages are checked for the Windows Phone enterprise
		// flag instead.
		if(tmprcsmofile.getFiles().length==1) {
			//Either link or package 
			//Try to get a InstallationLink
			tmpInstallLink = rcsmobo.getInstallationLinkFromRcsMo(BeanGetter.getUser().getCustomerId(), tmprcsmofile);
			if(tmpInstallLink!=null) {
				softwareType = SOFTWARE_TYPE_APPLICATION_LINK;
				// VPP related properties
				vppCodeAvailable = true;
			} 
		} else if(tmprcsmofile.isWindowsPhoneEnterpriseApp()) {
			softwareType = SOFTWARE_TYPE_WINPHONE_ENTERPRISE;
		}


		// Starts at none, and only the four known property values change it.
		tmprecommendedstatus = RECOMMENDED_STATUS_NONE;

		for(RcsMoProperty prop : tmprcsmofile.getProperties()) {
			if(prop.getPropertyKey().equals("RecommendationStatus")) {
				if(prop.getValue().equals("Recommended")) {
					tmprecommendedstatus = RECOMMENDED_STATUS_RECOMMENDED;
				} else if(prop.getValue().equals("Required")) {
					tmprecommendedstatus = RECOMMENDED_STATUS_REQUIRED;
				} else if(prop.getValue().equals("RecommendedManaged")) {
					tmprecommendedstatus = RECOMMENDED_STATUS_RECOMMENDED_MANAGED;
				} else if(prop.getValue().equals("RequiredManaged")) {
					tmprecommendedstatus = RECOMMENDED_STATUS_REQUIRED_MANAGED;
				}
				break;
			}
		}


		try {
			// countManagedSettingsParams is shown on the screen. A package without a
			// configuration, or with one that cannot be read, shows 0.
			tmpManagedAppConfig = tmprcsmofile.getIosManagedAppConfiguration();
			if(tmpManagedAppConfig!=null) {
				countManagedSettingsParams = tmpManagedAppConfig.getParams().size();
			} else {
				countManagedSettingsParams = 0;
			}
		} catch(UnknownException e) {
			countManagedSettingsParams = 0;
			logger.error("could not load IOSManagedAppConfiguration from software package: " + tmprcsmofile.getName(), e);
		}

		if(BeanGetter.getUser().isWorkingInMtaCustomer()) {
			BeanGetter.getMtaBean().setTmpRcsMo(tmprcsmofile);
		}
		
		// VPP data is prepared only when all of these hold: the link path holds a store id, the
		// customer has a non-empty VPP sToken, and the app is among the customer's VPP apps.
		if(tmpInstallLink != null) {
			String adamId =  extractAppStoreIdFromLink(tmpInstallLink.getLink());
			if (adamId != null ) { // we have adamId
				vppAppInfoAvailable = false;
				try {
					Customer customer = new CustomerBO().getDetailed(BeanGetter.getUser().getCustomerId());

					boolean isVppSTokenAvailable = customer.getAppleVppSToken() != null && !customer.getAppleVppSToken().isEmpty();

					if(isVppSTokenAvailable) {
						VppAppInformation tmpAppInfo = getVppAppInformationForAdamId(adamId);
						if(tmpAppInfo != null) {
							vppAppInfoAvailable = true;

							// get list of available vppusers to selected 
							VppUserBO vppUserBO = BeanGetter.getVppUserBO();

							try{
								vppUsers = vppUserBO.getList(BeanGetter.getUser().getCustomerId(), null);
								selectableVppUsers = new ArrayList<SelectableVppUserForApp>();
								selectableVppUsersOriginal = new ArrayList<SelectableVppUserForApp>();

								// Only users with VPP status Associated are offered. Each user
								// gets two separate wrappers: one goes to the view, the other
								// keeps the loaded state for later comparison.
								for(VppUser vppUser : vppUsers) {
									// correct status?
									if(vppUser.getVppStatus() != null && vppUser.getVppStatus().equals("Associated")) {


										selectableVppUsers.add(new SelectableVppUserForApp ( tmpAppInfo, vppUser));

										selectableVppUsersOriginal.add(new SelectableVppUserForApp ( tmpAppInfo, vppUser));
									}	
								}
							} catch(Exception e) {
								logger.error("could not get list of vppusers for customerid: " + BeanGetter.getUser().getCustomerId(), e);
								Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);					
								// If the user list cannot be loaded, the method returns before
								// navigating, so the package screen does not open.
								return;
							}
							// License counts come from the app information, not from the user
							// list.
							countVppLicensesAvailable = tmpAppInfo.getAvailableLicenses().size();
							countVppLicensesUsed = tmpAppInfo.getUsersWithLicenses().size();
						} 
					}
				} catch(Exception e) {
					// Any other failure while reading VPP data is only logged, and navigation
					// still happens.
					logger.warn("could not get VPP sToken for customer with id="+ BeanGetter.getUser().getCustomerId() +", reason: " + e.getMessage());
				}
			}		
		}



		Utilities.doNavigation(event);

	}

	public void onSoftwareTypeChanged(ValueChangeEvent e) {
		logger.trace("onSoftwaretypeChanged!");

		// Changing the type removes every file from the package and deletes the temp uploads, so
		// no file of the earlier type remains.
		softwareType = e.getNewValue().toString();

		logger.debug("set softwaretype to " + softwareType);

		com.tornebex.smartman.data.bo.File[] files = new com.tornebex.smartman.data.bo.File[0];
		tmprcsmofile.setFiles(files);

		for(int i=0; i<tmpFiles.size(); i++) {
			logger.debug("trying to delete file " + tmpFiles.get(i).getAbsolutePath());
			tmpFiles.get(i).delete();
		}

		tmpFiles = new ArrayList<File>(); 

	}

	private void refreshVppRedemptionCodes() {
		// Recounts the package's redemption codes by exact status text, and a code with any other
		// status is counted in none of the four totals. For example, statuses available, used,
		// used give available 1 and used 2.
		logger.debug("refreshVppRedemptionCodes()");
		countVppCodesAvailable = 0;
		countVppCodesInvalid = 0;
		countVppCodesPending = 0;
		countVppCodesUsed = 0;
		for(RedemptionCode tmpCodes :tmprcsmofile.getRedemptionCodes() ) {
			if(tmpCodes.getStatus().equals("available")) {
				countVppCodesAvailable++;
			} 
			if(tmpCodes.getStatus().equals("invalid")) {
				countVppCodesInvalid++;
			}
			if(tmpCodes.getStatus().equals("pending")) {
				countVppCodesPending++;
			} 
			if(tmpCodes.getStatus().equals("used")) {
				countVppCodesUsed++;
			}
		}
	}

	/**
	 * Method which will be called when preparing upload vpp codes dialog
	 * @param event
	 */
	public void onPrepareUploadVppCodes(ActionEvent event) {
		logger.debug("onPrepareUploadVppCodes()");

		// Updates the counters before the upload dialog shows them.
		refreshVppRedemptionCodes();

		Utilities.doNavigation(event);
	}


	public void onUploadVppXls(ActionEvent event) {
		// Reads the whole uploaded spreadsheet into memory, lets VppXlsParser put its codes on
		// tmprcsmofile, then recounts. Nothing is saved until onSavePackage.
		logger.debug("onUploadVppXls()");


		if(uploadedVppXlsFile == null) {
			logger.error("onUpload() - uploadedVppXlsFile is null");
			return;
		}

		if(uploadedVppXlsFile.getSize()==0) {
			Utilities.addGlobalMessageToContext("file_size_0", "file_size_0_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}

		InputStream in = null;

		ByteArrayOutputStream out = null;

		try {
			in = new BufferedInputStream(uploadedVppXlsFile.getInputStream());

			int count;
			byte[] buffer = new byte[16*1024];
			out = new ByteArrayOutputStream();

			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}

			VppXlsParser.parseVppXls(out.toByteArray(), tmprcsmofile);

			refreshVppRedemptionCodes(); 

		} catch(Exception e) {
			logger.error("could not upload vpp xls", e);

			String msg = "onUploadVppXls() - Exception occurred: " + e.getMessage();
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);


		} finally {
			if(in!=null) {
				try {
					in.close();
				} catch(Exception e) {
					logger.error("could not close xls uploaded file input stream", e);
				}
			}

			if(out!=null) {
				try {
					out.close();
				} catch(Exception e) {
					logger.error("could not close xls output stream", e);
				}
			}
		}
	}

	/**
	 * Method which will be called, when user asks to reset a vpp code
	 * @param event
	 */
	public void onConfirmResetVppCode(ActionEvent event) {
		logger.trace("onConfirmResetVppCode()");

		// The code text itself arrives as item_id. It waits in tmpVppCode until onResetVppCode
		// runs after the dialog.
		tmpVppCode = Utilities.getStringParamFromRequestMap(event, "item_id");
		if(tmpVppCode==null)
			return;

		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);

	}

	/**
	 * Method which will be called, when user really wants to reset a vpp code
	 * @param event
	 */
	public void onResetVppCode(ActionEvent event) {
		logger.trace("onResetVppCode()");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false,null);


		// Every code equal to tmpVppCode returns to available and its UDID is cleared. The change
		// stays in memory until the package is saved.
		for(RedemptionCode code : tmprcsmofile.getRedemptionCodes()) {
			if(code.getCode().equals(tmpVppCode)) {
				code.setStatus("available");
				code.setUdid(null);
			}
		}	

		refreshVppRedemptionCodes();

		Utilities.doNavigation(event);
	}

	/**
	 * Method which will be called, when user applied the redemption code settings
	 * @param event
	 */
	public void onApplyRedemptionCode(ActionEvent event) {
		logger.debug("onApplyRedemptionCode()");

		// Only navigates, because the code changes are already on tmprcsmofile.
		Utilities.doNavigation(event);
	}


	/**
	 * Method which will be called, if managed app settings should be edited
	 * @param event
	 */
	public void onPrepareManagedAppConfiguration(ActionEvent event) {
		logger.debug("onPrepareManagedAppConfiguration()");

		// An app identifier is required. A fresh lookup is used first, then the stored identifier;
		// if neither exists, an error is shown and the editor does not open.
		String tmpAppIdentifierResult = null;

		tmpAppIdentifierResult = retrieveAndSetAppIdentifier();

		if(tmpAppIdentifierResult != null) {
			tmprcsmofile.setAppIdentifier(tmpAppIdentifierResult);
		} else if(tmprcsmofile.getAppIdentifier() == null || tmprcsmofile.getAppIdentifier().isEmpty()) {
			Utilities.addGlobalMessageToContext("appl_software_managedAppConfig_appIdentifier", "appl_software_managedAppConfig_appIdentifier_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}

		try {
			// The editor works on tmpManagedAppConfig, and a package without a configuration
			// starts with an empty one. onApplyManagedAppConfiguration writes it back to
			// tmprcsmofile.
			tmpManagedAppConfig = tmprcsmofile.getIosManagedAppConfiguration();

			if(tmpManagedAppConfig==null) {
				tmpManagedAppConfig = new IOSManagedAppConfiguration();
			}

			Utilities.doNavigation(event);
		} catch(UnknownException e) {
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
			logger.error("could not load IOSManagedAppConfiguration from software package: " + tmprcsmofile.getName(), e);
		}

		// init vpn and type informations
		initManagedAppSettings();

	}

	private String retrieveAndSetAppIdentifier() {
		// Returns the app's bundle identifier, or null when no OS of the package has platform
		// iphone or the lookup fails. A link package asks IosAppSearch with the link. A file
		// package reads its first file as an IPA and also stores the identifier on tmprcsmofile.
		// Any other type gives null.
		boolean isIosSelected = false;
		String appIdentifier = null;
		for(Os os : tmprcsmofile.getOs()) {
			if(os.getPlatform().equals("iphone")) {
				isIosSelected = true;
				break;
			}
		}		
		if(!isIosSelected) {
			return null;
		}
		if(softwareType.equals(SOFTWARE_TYPE_APPLICATION_LINK)) {
			try{
				IosAppSearch appSearch = new IosAppSearch();
				IosResult result = appSearch.getIosResult(tmpInstallLink.getLink());
				appIdentifier = result.getBundleId();
			} catch(AppSearchException e) {
				logger.error("could not find app identifier from link", e);
				return null;
			}

		} else if(softwareType.equals(SOFTWARE_TYPE_APPLICATION_PACKAGE)) {

			InputStream in = null;

			try {
				// oldFile chooses between the stored copy, read through RcsMoBO, and the
				// just-uploaded temp file. Only the first file is read.
				if(oldFile) {
					in = BeanGetter.getRcsMoBO().getFileInputStream(BeanGetter.getUser().getCustomerId(), tmprcsmofile, tmprcsmofile.getFiles()[0]);
				} else {
					in = new FileInputStream(tmprcsmofile.getFiles()[0].getFile());
				}
				IOSIPATools ipaTools = new IOSIPATools();
				appIdentifier = ipaTools.getBundleIdentifierFromIPA(in);
				tmprcsmofile.setAppIdentifier(appIdentifier);


			} catch(FileNotFoundException e) {
				logger.error("could not find rcsmofile " + tmprcsmofile.getName(), e);
				return null;
			} catch(IPAParseException e) {
				logger.error("could not parse IPA file", e);
				return null;
			} finally {
				if(in!=null) {
					try {
						in.close();
					} catch(IOException e) {
						logger.error("could not close inputfilestream", e);
					}
				}
			}
			

		}
		return appIdentifier;
	}

	/**
	 * Method which will be called, when user asks to delete a IOSManagedAppConfigurationParameter
	 * @param event
	 */
	public void onConfirmDeleteManagedAppConfigurationParam(ActionEvent event) {
		logger.debug("onConfirmDeleteManagedAppConfigurationParam()");

		// The param key arrives as item_id and waits in tmpManagedAppConfigParamKey until
		// onDeleteManagedAppConfigurationParam runs.
		tmpManagedAppConfigParamKey = Utilities.getStringParamFromRequestMap(event, "item_id");
		if(tmpManagedAppConfigParamKey==null)
			return;
		String dialogUrl = Utilities.getStringParamFromRequestMap(event, "modal_dialog_url");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(true, dialogUrl);
	}


	/**
	 * Method which will be called, when user really wants to delete a IOSManagedAppConfigurationParameter
	 * @param event
	 */
	public void onDeleteManagedAppConfigurationParam(ActionEvent event) {
		logger.debug("onDeleteManagedAppConfigurationParam()");

		BeanGetter.getNavigationHelper().setShowModalDialogOnNextRender(false,null);

		List<IOSManagedAppConfigurationParam> tmpManagedAppParams = tmpManagedAppConfig.getParams();
		IOSManagedAppConfigurationParam tmpParam = null;

		// Keys are compared exactly. If several params share the key, the last one found is
		// removed; if none matches, remove receives null.
		for ( IOSManagedAppConfigurationParam param : tmpManagedAppParams ) {
			if( param.getParamKey().equals(tmpManagedAppConfigParamKey) ) {
				tmpParam = param;
			}
		}

		tmpManagedAppConfig.getParams().remove(tmpParam);

		tmpParam = null;
		tmpManagedAppParams = null;
		tmpManagedAppConfigParamKey = null;

		Utilities.doNavigation(event);
	}

	/**
	 * Method which will be called, when user wants to add a managed app config parameter
	 * @param event
	 */
	public void onNewManagedAppConfigurationParam(ActionEvent event) {
		logger.debug("onNewManagedAppConfigurationParam()");

		// Starts an empty param. newManagedAppConfigParam=true makes
		// onApplyManagedAppConfigurationParam append it after a duplicate-key check.
		tmpManagedAppConfigParam = new IOSManagedAppConfigurationParam();
		newManagedAppConfigParam = true; 

		Utilities.doNavigation(event);
	}

	/**
	 * Method which will be called, when user wants to view or edit a managed app config parameter
	 * @param event
	 */
	public void onShowManagedAppConfigurationParam(ActionEvent event) {
		logger.debug("onShowManagedAppConfigurationParam()");

		// submittedParamKey keeps the key as it was, so the apply step can still find the param
		// after the user edits the key field.
		submittedParamKey = Utilities.getStringParamFromRequestMap(event, "item_id");
		if(submittedParamKey==null)
			return;

		newManagedAppConfigParam = false;
		List<IOSManagedAppConfigurationParam> tmpManagedAppParams = tmpManagedAppConfig.getParams();

		for ( IOSManagedAppConfigurationParam param : tmpManagedAppParams ) {
			if( param.getParamKey().equals(submittedParamKey) ) {
				tmpManagedAppConfigParamKey = param.getParamKey();
				tmpManagedAppConfigParamValue = param.getParamValue();
				// The type is stored as its enum name, the same form that managedAppConfigTypes
				// uses for item values.
				tmpManagedAppConfigParamType = param.getType().toString();
			}
		}

		Utilities.doNavigation(event);
	}

	/**
	 * Method to init ManagedAppSettings (for example the vpn profiles)
	 */
	private void initManagedAppSettings() {
		logger.debug("initManagedAppSettings()");

		// Builds the VPN choice list from every visible iPhone profile package of the customer,
		// then the four param type options.
		RcsMo[] tmpProfileRcsmos = null;

		RcsMoBO rcsmobo = BeanGetter.getRcsMoBO();

		RcsMoSortFilter rcsmosortfilter = BeanGetter.getRcsMoSortFilter();
		rcsmosortfilter.setInvisible(false);

		tmpVpnUUID = tmpManagedAppConfig.getVpnUUID();
		if ( tmpVpnUUID == null || tmpVpnUUID.isEmpty() ) {
			// The "---" placeholder stands for no VPN, and onApplyManagedAppConfiguration turns it
			// back into null.
			tmpVpnUUID = "---";
		}

		managedAppVpns = new ArrayList<SelectItem>();
		// The first entry has an empty value, so the user can choose no VPN.
		managedAppVpns.add(new SelectItem("", "---"));

		try{
			rcsmosortfilter.setType("IphoneProfile");
			tmpProfileRcsmos = rcsmobo.getList(BeanGetter.getUser().getCustomerId(), rcsmosortfilter, false, false);
		} catch(Exception e) {
			String msg = "initManagedAppSettings() - could not get list of rcsmos";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
		}
		for( RcsMo rcsMo : tmpProfileRcsmos ) {
			com.tornebex.smartman.data.bo.File tmpfiles[] = null;
			MobileConfig tmpMobileConfig = null;
			RcsMo tmprcsmo = null;
			RcsMoIphoneProfile tmpRcsMoIphoneProfile;

			try {
				// Each listed profile is loaded in full to reach its files. If that fails, the
				// error is shown through ErrorVisualizer.
				tmprcsmo = rcsmobo.getDetailed(BeanGetter.getUser().getCustomerId(), rcsMo.getId());
			} catch(Exception e) {
				String msg = "initManagedAppSettings() - could not get rcsmo with id: " + rcsMo.getId();
				ErrorVisualizer.handleException(this, "error_occurred", msg, e);	
			}

			tmpRcsMoIphoneProfile = (RcsMoIphoneProfile)tmprcsmo;	
			tmpfiles = tmpRcsMoIphoneProfile.getFiles();

			if(tmpfiles!=null) {
				InputStream in = null;
				try {
					in = BeanGetter.getRcsMoBO().getFileInputStream(BeanGetter.getUser().getCustomerId(), tmprcsmo, tmpfiles[0]);
					
					// Only the first file of the profile is read. AES-encrypted content is
					// decrypted before MobileConfig parses it as a plist.
					byte[] bytes = IOUtils.toByteArray(in);
					AES aes = new AES();
					if(aes.isEncrypted(bytes)) {
						bytes = aes.decrypt(bytes);
					}

					tmpMobileConfig = MobileConfig.fromPlist(bytes);


				} catch(Exception e) {
					// A profile that cannot be read or parsed is logged, contributes no entries,
					// and the other profiles are still processed.
					logger.error("could not load profile from file \"" + tmprcsmo.getName() + "\"");
				} finally {
					if(in!=null) {
						try {
							in.close();
						} catch(Exception e) {
							logger.warn("could not close input stream ", e);
						}
					}
				}

				if(tmpMobileConfig==null) {
					logger.error("coult not load MobileConifg - unknown key");
				} else {
					List<PerAppVpn> tmpVpns = tmpMobileConfig.getPerAppVpns();
					// Each per-app VPN adds one choice, with its UUID as the value and its
					// user-defined name as the label.
					if(tmpVpns.size()>0) {
						for(PerAppVpn vpn : tmpVpns) {
							managedAppVpns.add(new SelectItem(vpn.getVpnUUID(), vpn.getUserDefinedName()));	
						}
					}
				}
			}
		}

		// Item values are the ParamType names, so tmpManagedAppConfigParamType can go straight
		// into ParamType.valueOf.
		managedAppConfigTypes = new ArrayList<SelectItem>();
		managedAppConfigTypes.add(new SelectItem(IOSManagedAppConfigurationParam.ParamType.string.toString(), "String"));
		managedAppConfigTypes.add(new SelectItem(IOSManagedAppConfigurationParam.ParamType.bool.toString(), "Bool"));
		managedAppConfigTypes.add(new SelectItem(IOSManagedAppConfigurationParam.ParamType.integer.toString(), "Integer"));
		managedAppConfigTypes.add(new SelectItem(IOSManagedAppConfigurationParam.ParamType.real.toString(), "Real"));


	}

	/**
	 * Method which will be called, when user applies the changes on a single IOSManagedAppConfigurationParam
	 */
	public void onApplyManagedAppConfigurationParam(ActionEvent event) {
		logger.debug("onApplyManagedAppConfigurationParam()");

		// When editing, the duplicate check runs only if the key was changed, so saving a param
		// under its own key is allowed, and the matching param then gets the new key, value and
		// type. When adding, the check always runs and the param is appended.
		if(!newManagedAppConfigParam) {
			if(!validateManagedAppConfigurationParam( !(submittedParamKey.equals(tmpManagedAppConfigParamKey)) )) {
				return;
			}

			List<IOSManagedAppConfigurationParam> tmpManagedAppParams = tmpManagedAppConfig.getParams();
			for ( IOSManagedAppConfigurationParam param : tmpManagedAppParams ) {
				if( param.getParamKey().equals(submittedParamKey) ) {
					param.setParamKey(tmpManagedAppConfigParamKey);
					param.setParamValue(tmpManagedAppConfigParamValue);
					param.setType(IOSManagedAppConfigurationParam.ParamType.valueOf(tmpManagedAppConfigParamType));
				}
			}
		} else {
			if(!validateManagedAppConfigurationParam(true)) {
				return;
			}

			tmpManagedAppConfigParam.setParamKey(tmpManagedAppConfigParamKey);
			tmpManagedAppConfigParam.setParamValue(tmpManagedAppConfigParamValue);
			tmpManagedAppConfigParam.setType(IOSManagedAppConfigurationParam.ParamType.valueOf(tmpManagedAppConfigParamType));

			List<IOSManagedAppConfigurationParam> tmpParams = tmpManagedAppConfig.getParams();

			tmpParams.add(tmpManagedAppConfigParam);

			tmpManagedAppConfig.setParams(tmpParams);	
			tmpParams = null;

		}
		// The form fields are cleared only after success. A failed check returns early and keeps
		// them so the user can correct them.
		tmpManagedAppConfigParamKey = null;
		tmpManagedAppConfigParamType = null;
		tmpManagedAppConfigParamValue = null;
		submittedParamKey = null;

		Utilities.doNavigation(event);
	}

	/**
	 * Method to validate input values of an IOSManagedAppConfigurationParam
	 */
	private boolean validateManagedAppConfigurationParam(boolean duplicateCheck) {
		logger.debug("validateManagedAppConfigParam()");

		// valueOf throws IllegalArgumentException for a name that is not a ParamType constant, and
		// NullPointerException for null.
		IOSManagedAppConfigurationParam.ParamType valType = IOSManagedAppConfigurationParam.ParamType.valueOf(tmpManagedAppConfigParamType);


		// For example, with params a and b, adding b or renaming a to b is refused.
		if(duplicateCheck) {
			for ( IOSManagedAppConfigurationParam param : tmpManagedAppConfig.getParams()) {
				if(param.getParamKey().equals(tmpManagedAppConfigParamKey)) {
					Utilities.addGlobalMessageToContext("appl_software_managedAppConfig_paramKeyAlreadyExists", "appl_software_managedAppConfig_paramKeyAlreadyExists_detail", FacesMessage.SEVERITY_ERROR);
					return false;
				}	
			}
		}

		if(valType == IOSManagedAppConfigurationParam.ParamType.string) {
			return true;
		} else if(valType == IOSManagedAppConfigurationParam.ParamType.bool) {
			// Bool accepts true or false in any case and stores the value lower-cased, so "TRUE"
			// becomes "true".
			if(tmpManagedAppConfigParamValue.equalsIgnoreCase("true") || tmpManagedAppConfigParamValue.equalsIgnoreCase("false")) {
				tmpManagedAppConfigParamValue = tmpManagedAppConfigParamValue.toLowerCase();
				return true;
			} else {
				Utilities.addGlobalMessageToContext("appl_software_managedAppConfig_boolean", "appl_software_managedAppConfig_boolean_detail", FacesMessage.SEVERITY_ERROR);
				return false;
			}
		} else if(valType == IOSManagedAppConfigurationParam.ParamType.integer) {
			try{
				// The value must fit in int: "12" passes, while "12.5" and "3000000000" fail.
				Integer.parseInt(tmpManagedAppConfigParamValue);
				return true;
			} catch(NumberFormatException e) {
				Utilities.addGlobalMessageToContext("appl_software_managedAppConfig_integer", "appl_software_managedAppConfig_integer_detail", FacesMessage.SEVERITY_ERROR);
				return false;
			}
		} else if(valType == IOSManagedAppConfigurationParam.ParamType.real) {
			try {
				// Real accepts anything Double.parseDouble accepts, such as "1.5" or "1e3".
				Double.parseDouble(tmpManagedAppConfigParamValue);
				return true;
			} catch(NumberFormatException e) {
				Utilities.addGlobalMessageToContext("appl_software_managedAppConfig_real", "appl_software_managedAppConfig_real_detail", FacesMessage.SEVERITY_ERROR);
				return false;
			}
		}
		return true;
	}

	/**
	 * Method to apply the ManagedAppConfiguration on the RcsMoFile (saving on DB needs to be done with onSavePackage()); 
	 * @param event
	 */
	public void onApplyManagedAppConfiguration(ActionEvent event) {
		logger.debug("onApplyManagedAppConfiguration()");

		// Stores the chosen VPN UUID, or null for the placeholder or an empty choice. It then puts
		// the configuration on tmprcsmofile, which still has to be saved with onSavePackage.
		if(tmpVpnUUID!=null && (!tmpVpnUUID.isEmpty() && !tmpVpnUUID.equals("---"))) {
			tmpManagedAppConfig.setVpnUUID(tmpVpnUUID);
		} else {
			tmpManagedAppConfig.setVpnUUID(null);
		}

		try {
			tmprcsmofile.setIosManagedAppConfiguration(tmpManagedAppConfig);
		} catch(UnknownException e) {
			logger.error("could not set managed app configuration for: " + tmprcsmofile.getName(), e);
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);

		}

		// The count is updated even when setting the configuration failed.
		countManagedSettingsParams = tmpManagedAppConfig.getParams().size();

		Utilities.doNavigation(event);

	}


	/**
	 * Method which will be called, when user cancels the changes on managed app settings
	 * @param event
	 */
	public void onCancelManagedAppConfiguration(ActionEvent event) {
		logger.debug("onCancelManagedAppConfiguration()");

		// Drops the working configuration. tmprcsmofile keeps whatever was last applied.
		tmpManagedAppConfig = null;
		
		Utilities.doNavigation(event);

	}

	/**
	 * Method which will be called, when user cancels the changes on a single managed app setting
	 * @param event
	 */
	public void onCancelManagedAppConfigurationParam(ActionEvent event) {
		logger.debug("onCancelManagedAppConfigurationParam()");

		// Clears the working param and its form fields, so the next opening starts empty.
		tmpManagedAppConfigParam = null;
		tmpManagedAppConfigParamKey = null;
		tmpManagedAppConfigParamValue = null;
		tmpManagedAppConfigParamType = null;
		
		Utilities.doNavigation(event);

	}

	public void onPrepareVppLicenses(ActionEvent event) {

		// Opens the license screen only when AppleVPPClient accepts the customer's sToken and the
		// link holds a store id. Otherwise an error is shown and there is no navigation.
		if(!AppleVPPClient.isSTokenValid(BeanGetter.getUser().getCustomer().getAppleVppSToken())){
			Utilities.addGlobalMessageToContext("appl_software_showPackages_vpp_invalidSToken", "appl_software_showPackages_vpp_invalidSToken_detail", FacesMessage.SEVERITY_ERROR);
			return;
		} 

		String adamId =  extractAppStoreIdFromLink(tmpInstallLink.getLink());

		if (adamId == null) {
			Utilities.addGlobalMessageToContext("appl_software_showPackages_vpp_adamIdNotFound", "appl_software_showPackages_vpp_adamIdNotFound_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}

		Utilities.doNavigation(event);
	}



	/*
	 * Returns the VppAppInformation for the given adamId, if available
	 */
	private VppAppInformation getVppAppInformationForAdamId(String adamId){
		// Looks through the customer's VPP apps for one whose store id equals adamId. Returns null
		// when none matches or when the list cannot be loaded; the latter also shows an error
		// message.
		CustomerBO customerBo = BeanGetter.getCustomerBO();
		try {
			List<VppAppInformation> allVppApps = customerBo.getAllVppApps(BeanGetter.getUser().getCustomer());	
			for (VppAppInformation vppAppInformation : allVppApps) {
				if(vppAppInformation.getAppStoreId().equals(adamId)) {
					return  vppAppInformation;
				}
			}
		} catch (UnknownException e) {
			logger.error("could not get list of VppApps for customerid: " + BeanGetter.getUser().getCustomerId(), e);
			Utilities.addGlobalMessageToContext("error_occurred", "error_occurred_detail", FacesMessage.SEVERITY_ERROR);
		}		
		return null;
	}


	public void onApplyVppUserSelection(ActionEvent event) {
		logger.debug("onApplyVppAppSelection()");
		// Checks the selection against the licenses: each newly selected user takes one available
		// license and each deselected user gives one back. For example, 2 available with 3 users
		// added and 1 removed gives 0 and passes, while 4 added gives -2 and is refused. Nothing
		// is sent to the VPP service here; that happens in onSavePackage.
		int tmp_countVppLicensesAvailable = countVppLicensesAvailable;
		for(SelectableVppUserForApp user: selectableVppUsersOriginal) {
			if(user.isSelected() == false && selectableVppUsers.get(selectableVppUsersOriginal.indexOf(user)).isSelected() == true) {
				tmp_countVppLicensesAvailable--;
				continue;
			}
			if(user.isSelected() == true && selectableVppUsers.get(selectableVppUsersOriginal.indexOf(user)).isSelected() == false) {
				tmp_countVppLicensesAvailable++;
				continue;
			}
		}
		if (tmp_countVppLicensesAvailable < 0) {
			Utilities.addGlobalMessageToContext("appl_software_showPackages_vpp_not_enough_licenses_available", "appl_software_showPackages_vpp_not_enough_licenses_available_detail", FacesMessage.SEVERITY_ERROR);
			return;
		}
		Utilities.doNavigation(event);
	}


	private String extractAppStoreIdFromLink(String link) {
		// Takes the text after the last "/id" in the URL path, so the path "/app/name/id123456"
		// gives "123456", and the query string is ignored. Returns null for a malformed URL, a
		// path without "/id", or a rest that is not an int, such as "123abc" or a number above
		// Integer.MAX_VALUE.
		Integer id = null;
		URL url = null;
		try {
			url = new URL(link);
		} catch (MalformedURLException e) {
			logger.warn("could not create URL object from link \"" + link + "\"");
			return null;
		}

		int begin = url.getPath().lastIndexOf("/id");
		if(begin<0) {
			logger.warn("could not find \"/id\" in link \"" + link + "\"");
			return null;
		}

		String tmp = url.getPath().substring(begin+"/id".length());


		try {
			id = Integer.parseInt(tmp);
		} catch (NumberFormatException e) {
			logger.warn("could not convert id=\"" + tmp + "\" to Integer (link \"" + link + "\"");
			return null;
		}
		logger.info("extracted AppStore id \"" + id + "\" from link \"" + link + "\"");
		// Passing through Integer drops leading zeros, so "id0042" yields "42".
		return id.toString();
	}

	/**
	 * Method used to validate user input for new packages
	 * @return true if the input is valid, false otherwise
	 */
	private boolean validateInput() {
		// Collects every problem before returning, so the user sees all messages at once. Every
		// type needs at least one OS. File packages need a file, the name mdmAgent is refused
		// outside clientmode, and commandBundle is refused in both modes. Windows Phone enterprise
		// packages need a .xap and an .aet or .aetx file. Link packages have no further checks.
		logger.trace("validateInput()");

		boolean valid = true;
		if(tmprcsmofile.getOs().length==0) {
			Utilities.addGlobalMessageToContext("os_not_given", "os_not_given_detail", FacesMessage.SEVERITY_ERROR);
			valid = false;
		}

		if(softwareType.equals(SOFTWARE_TYPE_APPLICATION_PACKAGE)) {
			if(tmprcsmofile.getFiles().length==0) {
				Utilities.addGlobalMessageToContext("file_not_given", "file_not_given_detail", FacesMessage.SEVERITY_ERROR);
				valid = false;
			}

			// mdmAgent is the internal name that onNewPackage gives client packages, so only
			// clientmode may use it.
			if (!clientmode && tmprcsmofile.getInternalName().equalsIgnoreCase("mdmAgent")) {
				Utilities.addGlobalMessageToContext("internalname_reserved_for_smartman_client", "internalname_reserved_for_smartman_client_detail", FacesMessage.SEVERITY_ERROR);
				valid = false;
				
			}

			if(tmprcsmofile.getInternalName().equalsIgnoreCase("commandBundle")) {
				Utilities.addGlobalMessageToContext("internalname_reserved_for_internal_purpose", "internalname_reserved_for_internal_purpose_detail", FacesMessage.SEVERITY_ERROR);
				valid = false;
				
			}

		} else if(softwareType.equals(SOFTWARE_TYPE_WINPHONE_ENTERPRISE)) {
			if(tmprcsmofile.getFiles().length==0) {
				Utilities.addGlobalMessageToContext("winphone_enterprise_upload_file_missing", "winphone_enterprise_upload_file_missing_detail", FacesMessage.SEVERITY_ERROR);
				valid = false;
			}

			// Scans the file names until both kinds are found. A missing kind adds the same
			// message that an empty file list gives.
			boolean xap = false;
			boolean aet = false;
			for(com.tornebex.smartman.data.bo.File file : tmprcsmofile.getFiles()) {
				String filename = file.getFile().getName().toLowerCase();
				if(filename.endsWith(EXTENSION_XAP)) {
					xap = true;
				} else if(filename.endsWith(EXTENSION_AETX) || filename.endsWith(EXTENSION_AET)) {
					aet = true;
				}
				if(xap && aet)
					break;
			}
			if(!xap || !aet) {
				Utilities.addGlobalMessageToContext("winphone_enterprise_upload_file_missing", "winphone_enterprise_upload_file_missing_detail", FacesMessage.SEVERITY_ERROR);
				valid = false;
			}

		}
		return valid;
	}

	//###########################GETTER AND SETTER################

	public UploadedFile getUploadedFile() {
		return uploadedFile;
	}

	/**
	 * A null from the form is ignored, so a request without a file does not wipe a pending upload.
	 * onUpload clears the field after use.
	 */
	public void setUploadedFile(UploadedFile uploadedFile) {
		if(uploadedFile!=null) {
			this.uploadedFile = uploadedFile;
		}
	}

	public Integer getPackageid() {
		return packageid;
	}

	public void setPackageid(Integer packageid) {
		this.packageid = packageid;
	}

	/**
	 * @return the noEdit
	 */
	public boolean isNoEdit() {
		return noEdit;
	}

	/**
	 * @param noEdit the noEdit to set
	 */
	public void setNoEdit(boolean noEdit) {
		this.noEdit = noEdit;
	}

	public SelectableOs[] getAllSelectableOss() {
		return allSelectableOss;
	}

	public void setAllSelectableOss(SelectableOs[] allSelectableOss) {
		this.allSelectableOss = allSelectableOss;
	}

	public RcsMo[] getRcsmos() {
		return rcsmos;
	}

	public void setRcsmos(RcsMo[] rcsmos) {
		this.rcsmos = rcsmos;
	}

	public RcsMoFile getTmprcsmofile() {
		return tmprcsmofile;
	}

	public void setTmprcsmofile(RcsMoFile tmprcsmofile) {
		this.tmprcsmofile = tmprcsmofile;
	}

	public HtmlDataTable getTableRcsMos() {
		return tableRcsMos;
	}

	public void setTableRcsMos(HtmlDataTable tableRcsMos) {
		this.tableRcsMos = tableRcsMos;
	}

	public HtmlDataTable getTableRcsMosClient() {
		return tableRcsMosClient;
	}

	public void setTableRcsMosClient(HtmlDataTable tableRcsMosClient) {
		this.tableRcsMosClient = tableRcsMosClient;
	}

	/**
	 * Row count of the package table. It needs rcsmos to have been loaded.
	 */
	public int getTableRcsmosRows() {
		return rcsmos.length;
	}



	public void setNewPackage(boolean newPackage) {
		this.newPackage = newPackage;
	}

	public boolean isNewPackage() {
		return newPackage;
	}

	public void setSoftwareType(String softwareType) {
		this.softwareType = softwareType;
	}

	public String getSoftwareType() {
		return softwareType;
	}

	public void setTmpInstallLink(InstallationLink tmpInstallLink) {
		this.tmpInstallLink = tmpInstallLink;
	}

	public InstallationLink getTmpInstallLink() {
		return tmpInstallLink;
	}

	/**
	 * @return the tmprecommendedstatus
	 */
	public String getTmprecommendedstatus() {
		return tmprecommendedstatus;
	}

	/**
	 * @param tmprecommendedstatus the tmprecommendedstatus to set
	 */
	public void setTmprecommendedstatus(String tmprecommendedstatus) {
		this.tmprecommendedstatus = tmprecommendedstatus;
	}

	public UploadedFile getUploadedVppXlsFile() {
		return uploadedVppXlsFile;
	}

	public void setUploadedVppXlsFile(UploadedFile uploadedVppXlsFile) {
		this.uploadedVppXlsFile = uploadedVppXlsFile;
	}

	public boolean isVppCodeAvailable() {
		return vppCodeAvailable;
	}

	public void setVppCodeAvailable(boolean vppCodeAvailable) {
		this.vppCodeAvailable = vppCodeAvailable;
	}

	/**
	 * Row count of the redemption code table, taken from tmprcsmofile.
	 */
	public int getTableVppCodeRows() {
		return tmprcsmofile.getRedemptionCodes().length;
	}

	public HtmlDataTable getTableVppCode() {
		return tableVppCode;
	}

	public void setTableVppCode(HtmlDataTable tableVppCode) {
		this.tableVppCode = tableVppCode;
	}

	public Integer getCountVppCodesAvailable() {
		return countVppCodesAvailable;
	}

	public void setCountVppCodesAvailable(Integer countVppCodesAvailable) {
		this.countVppCodesAvailable = countVppCodesAvailable;
	}

	public Integer getCountVppCodesInvalid() {
		return countVppCodesInvalid;
	}

	public void setCountVppCodesInvalid(Integer countVppCodesInvalid) {
		this.countVppCodesInvalid = countVppCodesInvalid;
	}

	public Integer getCountVppCodesPending() {
		return countVppCodesPending;
	}

	public void setCountVppCodesPending(Integer countVppCodesPending) {
		this.countVppCodesPending = countVppCodesPending;
	}

	public Integer getCountVppCodesUsed() {
		return countVppCodesUsed;
	}

	public void setCountVppCodesUsed(Integer countVppCodesUsed) {
		this.countVppCodesUsed = countVppCodesUsed;
	}

	/**
	 * Sorts the codes with VppCodeStatusComparator each time the view reads them.
	 */
	public RedemptionCode[] getRedemptionCodes() {
		VppCodeStatusComparator vppComparator = new VppCodeStatusComparator();
		RedemptionCode[] tmpRed = tmprcsmofile.getRedemptionCodes();
		Arrays.sort(tmpRed, vppComparator);
		return tmpRed;
	}

	/**
	 * Ignores its argument, because the codes change only through tmprcsmofile.
	 */
	public void setRedemptionCodes(RedemptionCode[] tmpRC) { 

	}

	/**
	 * True when any OS of the package has platform iphone.
	 */
	public boolean isPlatformIos() {
		boolean ret = false;
		for(Os tmpOS : tmprcsmofile.getOs()) {
			if(tmpOS.getPlatform().equals("iphone")) {
				ret = true;
			}
		}
		return ret;
	}

	public boolean isRedemptionCodeEmpty() {
		boolean ret = false;
		if(tmprcsmofile.getRedemptionCodes().length == 0) {
			ret = true;
		}

		return ret;
	}

	public String getTmpVppCode() {
		return tmpVppCode;
	}

	public void setTmpVppCode(String tmpVppCode) {
		this.tmpVppCode = tmpVppCode;
	}

	public RcsMoWithExtendedInfo[] getRcsmoswei() {
		return rcsmoswei;
	}

	public void setRcsmoswei(RcsMoWithExtendedInfo[] rcsmoswei) {
		this.rcsmoswei = rcsmoswei;
	}


	public List<SelectItem> getSoftwareTypes() {
		return softwareTypes;
	}

	public void setSoftwareTypes(List<SelectItem> softwareTypes) {
		this.softwareTypes = softwareTypes;
	}

	/**
	 * @return the tableManagedAppConfig
	 */
	public HtmlDataTable getTableManagedAppConfig() {
		return tableManagedAppConfig;
	}

	/**
	 * @param tableManagedAppConfig the tableManagedAppConfig to set
	 */
	public void setTableManagedAppConfig(HtmlDataTable tableManagedAppConfig) {
		this.tableManagedAppConfig = tableManagedAppConfig;
	}

	/**
	 * @return the tmpManagedAppConfig
	 */
	public IOSManagedAppConfiguration getTmpManagedAppConfig() {
		return tmpManagedAppConfig;
	}

	/**
	 * @param tmpManagedAppConfig the tmpManagedAppConfig to set
	 */
	public void setTmpManagedAppConfig(IOSManagedAppConfiguration tmpManagedAppConfig) {
		this.tmpManagedAppConfig = tmpManagedAppConfig;
	}

	/**
	 * @return the tmpManagedAppConfigParamKey
	 */
	public String getTmpManagedAppConfigParamKey() {
		return tmpManagedAppConfigParamKey;
	}

	/**
	 * @param tmpManagedAppConfigParamKey the tmpManagedAppConfigParamKey to set
	 */
	public void setTmpManagedAppConfigParamKey(String tmpManagedAppConfigParamKey) {
		this.tmpManagedAppConfigParamKey = tmpManagedAppConfigParamKey;
	}

	/**
	 * @return the tmpManagedAppConfigParam
	 */
	public IOSManagedAppConfigurationParam getTmpManagedAppConfigParam() {
		return tmpManagedAppConfigParam;
	}

	/**
	 * @param tmpManagedAppConfigParam the tmpManagedAppConfigParam to set
	 */
	public void setTmpManagedAppConfigParam(IOSManagedAppConfigurationParam tmpManagedAppConfigParam) {
		this.tmpManagedAppConfigParam = tmpManagedAppConfigParam;
	}

	/**
	 * @return the newManagedAppConfigParam
	 */
	public boolean isNewManagedAppConfigParam() {
		return newManagedAppConfigParam;
	}

	/**
	 * @param newManagedAppConfigParam the newManagedAppConfigParam to set
	 */
	public void setNewManagedAppConfigParam(boolean newManagedAppConfigParam) {
		this.newManagedAppConfigParam = newManagedAppConfigParam;
	}

	/**
	 * @return the tmpManagedAppConfigParamType
	 */
	public String getTmpManagedAppConfigParamType() {
		return tmpManagedAppConfigParamType;
	}

	/**
	 * @param tmpManagedAppConfigParamType the tmpManagedAppConfigParamType to set
	 */
	public void setTmpManagedAppConfigParamType(String tmpManagedAppConfigParamType) {
		this.tmpManagedAppConfigParamType = tmpManagedAppConfigParamType;
	}

	/**
	 * @return the tmpManagedAppConfigParamValue
	 */
	public String getTmpManagedAppConfigParamValue() {
		return tmpManagedAppConfigParamValue;
	}

	/**
	 * @param tmpManagedAppConfigParamValue the tmpManagedAppConfigParamValue to set
	 */
	public void setTmpManagedAppConfigParamValue(String tmpManagedAppConfigParamValue) {
		this.tmpManagedAppConfigParamValue = tmpManagedAppConfigParamValue;
	}

	/**
	 * @return the tmpVpnUUID
	 */
	public String getTmpVpnUUID() {
		return tmpVpnUUID;
	}

	/**
	 * @param tmpVpnUUID the tmpVpnUUID to set
	 */
	public void setTmpVpnUUID(String tmpVpnUUID) {
		this.tmpVpnUUID = tmpVpnUUID;
	}

	/**
	 * @return the managedAppConfigTypes
	 */
	public List<SelectItem> getManagedAppConfigTypes() {
		return managedAppConfigTypes;
	}

	/**
	 * @param managedAppConfigTypes the managedAppConfigTypes to set
	 */
	public void setManagedAppConfigTypes(List<SelectItem> managedAppConfigTypes) {
		this.managedAppConfigTypes = managedAppConfigTypes;
	}

	/**
	 * @return the managedAppVpns
	 */
	public List<SelectItem> getManagedAppVpns() {
		return managedAppVpns;
	}

	/**
	 * @param managedAppVpns the managedAppVpns to set
	 */
	public void setManagedAppVpns(List<SelectItem> managedAppVpns) {
		this.managedAppVpns = managedAppVpns;
	}

	/**
	 * @return the countVppLicensesAvailable
	 */
	public Integer getCountVppLicensesAvailable() {
		return countVppLicensesAvailable;
	}

	/**
	 * @param countVppLicensesAvailable the countVppLicensesAvailable to set
	 */
	public void setCountVppLicensesAvailable(Integer countVppLicensesAvailable) {
		this.countVppLicensesAvailable = countVppLicensesAvailable;
	}

	/**
	 * @return the countVppLicensesUsed
	 */
	public Integer getCountVppLicensesUsed() {
		return countVppLicensesUsed;
	}

	/**
	 * @param countVppLicensesUsed the countVppLicensesUsed to set
	 */
	public void setCountVppLicensesUsed(Integer countVppLicensesUsed) {
		this.countVppLicensesUsed = countVppLicensesUsed;
	}

	/**
	 * @return the countManagedSettingsParams
	 */
	public Integer getCountManagedSettingsParams() {
		return countManagedSettingsParams;
	}

	/**
	 * @param countManagedSettingsParams the countManagedSettingsParams to set
	 */
	public void setCountManagedSettingsParams(Integer countManagedSettingsParams) {
		this.countManagedSettingsParams = countManagedSettingsParams;
	}

	/**
	 * @return the tableVppUsers
	 */
	public HtmlDataTable getTableVppUsers() {
		return tableVppUsers;
	}

	/**
	 * @param tableVppUsers the tableVppUsers to set
	 */
	public void setTableVppUsers(HtmlDataTable tableVppUsers) {
		this.tableVppUsers = tableVppUsers;
	}

	/**
	 * @return the vppAppInfoAvailable
	 */
	public boolean isVppAppInfoAvailable() {
		return vppAppInfoAvailable;
	}

	/**
	 * @param vppAppInfoAvailable the vppAppInfoAvailable to set
	 */
	public void setVppAppInfoAvailable(boolean vppAppInfoAvailable) {
		this.vppAppInfoAvailable = vppAppInfoAvailable;
	}

	/**
	 * @return the selectableVppUsers
	 */
	public List<SelectableVppUserForApp> getSelectableVppUsers() {
		return selectableVppUsers;
	}

	/**
	 * @param selectableVppUsers the selectableVppUsers to set
	 */
	public void setSelectableVppUsers(List<SelectableVppUserForApp> selectableVppUsers) {
		this.selectableVppUsers = selectableVppUsers;
	}
	/**
	 * Treats a null list, where no VPP data was loaded, the same as an empty one.
	 */
	public boolean isVppUsersEmpty() {
		if(selectableVppUsers == null || selectableVppUsers.isEmpty()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Managed settings are offered only when the package's app identifier is one of the two listed
	 * bundle identifiers. A missing package or identifier gives false.
	 */
	public boolean isManagedSettingsAvailable(){
		if(tmprcsmofile == null || tmprcsmofile.getAppIdentifier() == null) {
			return false;
		}
		if(tmprcsmofile.getAppIdentifier().equals("com.sophos.mobile.encryption") 
				|| tmprcsmofile.getAppIdentifier().equals("com.sophos.mobilecontrol.mdmclient")) {
			return true;
		}
		return false;
	}
}
