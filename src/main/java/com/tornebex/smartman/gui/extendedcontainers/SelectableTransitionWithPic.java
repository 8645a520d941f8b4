/*
 * Wraps a copy of a transition for a task list, adding a selection flag and two image paths worked
 * out once, at construction. One is a coloured status dot chosen from the transition's status; the
 * other is a type icon chosen from the prefix of its package name. getPackageNameWithoutPrefix
 * strips the same prefixes to give the bare name for display. The paths are computed only in the
 * constructor, so later changes to the status or package name leave them as they were unless the
 * setters replace them.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Transition;

public class SelectableTransitionWithPic extends Transition {
	
	private final static long serialVersionUID = 7252795502397776285L;
	
	/**
	 * Status dots: red for deleted, failed, error, aborted and partly failed. Blue for new,
	 * delayed and retry. Yellow for running states and an incomplete result. Green for success and
	 * an installed client. Any other status gets the unknown image.
	 */
	private final static String PIC_YELLOW = "/images/taskview/10_status_gelb.png";
	private final static String PIC_RED = "/images/taskview/10_status_rot.png";
	private final static String PIC_BLUE = "/images/taskview/10_status_blau.png";
	private final static String PIC_GREEN = "/images/taskview/10_status_gruen.png";
	private final static String PIC_UNKNOWN = "/images/taskview/10_status_unknown.png";
	
	/**
	 * Type icons, one for each package-name prefix tested in fillPicPath; PIC_UNDEF covers names
	 * without a known prefix.
	 */
	private final static String PIC_INST = "/images/taskview/16_type_inst.png";
	private final static String PIC_DEINST = "/images/taskview/16_type_deinst.png";
	private final static String PIC_REFRESH = "/images/taskview/16_type_refresh.png";
	private final static String PIC_PROCESSCONTROL = "/images/taskview/16_type_processcontrol.png";
	private final static String PIC_TEXTSMS = "/images/taskview/16_type_textsms.png";
	private final static String PIC_WINMOBILESECURITY = "/images/taskview/16_type_winmobilesecurity.png";
	private final static String PIC_CMDBUNDLE = "/images/taskview/16_type_commandbundle.png";
	private final static String PIC_BOOTSTRAP = "/images/taskview/16_type_omadmbootstrap.png";
	private final static String PIC_OMADMPROFILE = "/images/taskview/16_type_omadmprofile.png";
	private final static String PIC_OMADMCOMMANDS = "/images/taskview/16_type_omadmcommands.png";
	private final static String PIC_IPHONEPROFILE = "/images/taskview/16_type_iphoneprofile.png";
	private final static String PIC_ANDROIDPROFILE = "/images/taskview/16_type_androidprofile.png";
	private final static String PIC_WINMOBILEPROFILE = "/images/taskview/16_type_winmobileprofile.png";
	private final static String PIC_SMARTCONTROL = "/images/taskview/16_type_smartcontrol.png";
	private final static String PIC_BACKUPCONFIG = "/images/taskview/16_type_backupconfig.png";
	private final static String PIC_BACKUPRESTORATION = "/images/taskview/16_type_backuprestoration.png";
	private final static String PIC_IOSMDMCOMMANDS = "/images/taskview/16_type_iosmdmcommands.png";
	private final static String PIC_TASKBUNDLE = "/images/taskview/16_type_taskbundle.png";
	private final static String PIC_BESOPERATION = "/images/taskview/16_type_besoperations.png";
	private final static String PIC_WINPHONEENROLLMENT = "/images/taskview/16_type_winphoneenrollment.png";
	private final static String PIC_UNDEF = "/images/taskview/16_type_undefined.png";
	
	/**
	 * Status-dot and type-icon paths, both set by fillPicPath during construction.
	 */
	private String picpath;
	private String picpathType;
	
	/**
	 * Selection flag for the list, false after construction.
	 */
	private boolean selected;
	
	public SelectableTransitionWithPic(Transition trans) {
		super(trans);
		
		// Has to run after super(trans) has copied the status and the package name, because both
		// are read here. getPackageName() must be non-null, since startsWith is called on it.
		fillPicPath();
		this.selected = false;
	}
	
	/**
	 * Sets picpath from the status and picpathType from the package-name prefix. Each has a
	 * fallback branch, so both fields are always assigned.
	 */
	private void fillPicPath() {
		
		// fill picpath of transition status
		switch (this.getStatus()) {
            case STATUS_DELETED:
            	picpath = PIC_RED;
            	break;
            case STATUS_COMPLETELY_FAILED:
            	picpath = PIC_RED;
            	break;
            case STATUS_FAILED:
            	picpath = PIC_RED;
            	break;
            
            case STATUS_DELAYED:
            	picpath = PIC_BLUE;
            	break;
            case STATUS_NEW:
            	picpath = PIC_BLUE;
            	break;
            case STATUS_RETRY:
            	picpath = PIC_BLUE;
            	break;
            
            case STATUS_STARTED:
            	picpath = PIC_YELLOW;
            	break;
            case STATUS_IN_PROGRESS:
            	picpath = PIC_YELLOW;
            	break;
            case STATUS_SEND_NOTIFY:
            	picpath = PIC_YELLOW;
            	break;
            case STATUS_WAIT_FOR_NOTIFICATION:
            	picpath = PIC_YELLOW;
            	break;
            case STATUS_NOTIFIED:
            	picpath = PIC_YELLOW;
            	break;
            case STATUS_EXPORTED:
            	picpath = PIC_YELLOW;
            	break;
            case STATUS_RESULT_RECEIVED:
            	picpath = PIC_YELLOW;
            	break;
            case STATUS_TASK_BUNDLE_IN_PROGRESS:
            	picpath = PIC_YELLOW;
            	break;
            
            // A finished result is green only on success: not-complete stays yellow, while error,
            // aborted, partly failed and failed are red.
            case STATUS_RESULT_SUCCESS:
            	picpath = PIC_GREEN;
            	break;
            case STATUS_RESULT_ERROR:
            	picpath = PIC_RED;
            	break;
            case STATUS_RESULT_NOT_COMPLETE:
            	picpath = PIC_YELLOW;
            	break;
            case STATUS_RESULT_ABORTED:
            	picpath = PIC_RED;
            	break;
            case STATUS_RESULT_PARTLY_FAILED:
            	picpath = PIC_RED;
            	break;
            case STATUS_RESULT_FAILED:
            	picpath = PIC_RED;
            	break;
            // A requested session gets the unknown dot, the same as any status without a case.
            case STATUS_SESSION_REQUESTED:
            	picpath = PIC_UNKNOWN;
            	break;
            
            case STATUS_CLIENT_INSTALLED:
            	picpath = PIC_GREEN;
            	break;
            
            default:
            	picpath = PIC_UNKNOWN;
            	break;
		}
		
		// fill picpath of transitiontype
		if(getPackageName().startsWith("install: ")) {
			// Prefixes are tested in this order with startsWith and include the colon and the
			// trailing space. So "install: app" gets PIC_INST, but "install:app" falls through to
			// PIC_UNDEF. "deinstall: " never hits the install test, because it does not start with
			// "install: ".
			picpathType = PIC_INST;
		} else if(getPackageName().startsWith("deinstall: ")) {
			picpathType = PIC_DEINST;
		} else if(getPackageName().startsWith("refresh: ")) {
			picpathType = PIC_REFRESH;
		} else if(getPackageName().startsWith("processcontrol: ")) {
			picpathType = PIC_PROCESSCONTROL;
		} else if(getPackageName().startsWith("textsms: ")) {
			picpathType = PIC_TEXTSMS;
		} else if(getPackageName().startsWith("wm_security: ")) {
			picpathType = PIC_WINMOBILESECURITY;
		} else if(getPackageName().startsWith("cmdbundle: ")) {
			picpathType = PIC_CMDBUNDLE;
		} else if(getPackageName().startsWith("omadmbootstrap: ")) {
			picpathType = PIC_BOOTSTRAP;
		} else if(getPackageName().startsWith("omadmprofile: ")) {
			picpathType = PIC_OMADMPROFILE;
		} else if(getPackageName().startsWith("omadmcommands: ")) {
			picpathType = PIC_OMADMCOMMANDS;
		} else if(getPackageName().startsWith("iphoneprofile: ")) {
			picpathType = PIC_IPHONEPROFILE;
		} else if(getPackageName().startsWith("androidprofile: ")) {
			picpathType = PIC_ANDROIDPROFILE;
		} else if(getPackageName().startsWith("winmobileprofile: ")) {
			picpathType = PIC_WINMOBILEPROFILE;
		} else if(getPackageName().startsWith("smartcontrol: ")) {
			picpathType = PIC_SMARTCONTROL;
		} else if(getPackageName().startsWith("backupconfig: ")) {
			picpathType = PIC_BACKUPCONFIG;
		} else if(getPackageName().startsWith("backuprestoration: ")) {
			picpathType = PIC_BACKUPRESTORATION;
		} else if(getPackageName().startsWith("iosmdmcommand: ")) {
			picpathType = PIC_IOSMDMCOMMANDS;
		} else if(getPackageName().startsWith("iosmdmbootstrap: ")) {
			// An iOS MDM bootstrap shares the OMA DM bootstrap icon.
			picpathType = PIC_BOOTSTRAP;
		} else if(getPackageName().startsWith("taskbundle: ")) {
			picpathType = PIC_TASKBUNDLE;
		} else if(getPackageName().startsWith("besoperation: ")) {
			picpathType = PIC_BESOPERATION;
		} else if(getPackageName().startsWith("winphoneenroll: ")) {
			picpathType = PIC_WINPHONEENROLLMENT;
		} else {
			picpathType = PIC_UNDEF;
		}
	}
	
	/**
	 * Returns the package name with its known prefix removed, or unchanged when no prefix matches;
	 * for example "refresh: notes" gives "notes". The prefix list and its order mirror
	 * fillPicPath, so a prefix added there has to be added here too to be stripped.
	 */
	public String getPackageNameWithoutPrefix() {
		String ret = getPackageName();
		if(ret.startsWith("install: ")) {
			// replaceAll treats the prefix as a regular expression and removes each occurrence,
			// not only the leading one: "install: a install: b" becomes "a b". None of the
			// prefixes contains a regex metacharacter, so each matches literally.
			ret = ret.replaceAll("install: ", "");
		} else if(ret.startsWith("deinstall: ")) {
			ret = ret.replaceAll("deinstall: ", "");
		} else if(ret.startsWith("refresh: ")) {				
			ret = ret.replaceAll("refresh: ", "");
		} else if(ret.startsWith("processcontrol: ")) {
			ret = ret.replaceAll("processcontrol: ", "");
		} else if(ret.startsWith("textsms: ")) {
			ret = ret.replaceAll("textsms: ", "");
		} else if(ret.startsWith("wm_security: ")) {
			ret = ret.replaceAll("wm_security: ", "");
		} else if(ret.startsWith("cmdbundle: ")) {
			ret = ret.replaceAll("cmdbundle: ", "");
		} else if(ret.startsWith("omadmbootstrap: ")) {
			ret = ret.replaceAll("omadmbootstrap: ", "");
		} else if(ret.startsWith("omadmprofile: ")) {
			ret = ret.replaceAll("omadmprofile: ", "");
		} else if(ret.startsWith("omadmcommands: ")) {
			ret = ret.replaceAll("omadmcommands: ", "");
		} else if(ret.startsWith("iphoneprofile: ")) {
			ret = ret.replaceAll("iphoneprofile: ", "");
		} else if(ret.startsWith("androidprofile: ")) {
			ret = ret.replaceAll("androidprofile: ", "");
		} else if(ret.startsWith("winmobileprofile: ")) {
			ret = ret.replaceAll("winmobileprofile: ", "");
		} else if(ret.startsWith("smartcontrol: ")) {
			ret = ret.replaceAll("smartcontrol: ", "");
		} else if(ret.startsWith("backupconfig: ")) {
			ret = ret.replaceAll("backupconfig: ", "");
		} else if(ret.startsWith("backuprestoration: ")) {
			ret = ret.replaceAll("backuprestoration: ", "");
		} else if(ret.startsWith("iosmdmcommand: ")) {
			ret = ret.replaceAll("iosmdmcommand: ", "");		
		} else if(ret.startsWith("iosmdmbootstrap: ")) {
			ret = ret.replaceAll("iosmdmbootstrap: ", "");
		} else if(ret.startsWith("taskbundle: ")) {
			ret = ret.replaceAll("taskbundle: ", "");				
		} else if(ret.startsWith("besoperation: ")) {
			ret = ret.replaceAll("besoperation: ", "");				
		} else if(ret.startsWith("winphoneenroll: ")) {
			ret = ret.replaceAll("winphoneenroll: ", "");				
		}
		
		return ret;
	}
	
	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getPicpathType() {
		return picpathType;
	}

	public void setPicpathType(String picpathType) {
		this.picpathType = picpathType;
	}
	
}
