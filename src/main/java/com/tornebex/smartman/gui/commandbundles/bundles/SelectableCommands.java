/*
 * Builds a sorted catalogue of client commands that the GUI can offer, each carrying its ordered
 * parameter definitions, and answers lookups by command name and by parameter name. The
 * constructor runs createCommands once. That method assembles every command, attaches parameters
 * with position numbers, and keeps a command only if isAvailableForSelection accepts it. Backup is
 * also gated by a flag on the current user's customer, read through BeanGetter. The sorted result
 * is stored in commands, and both lookup methods scan it linearly, so a command filtered out at
 * construction can never be found later.
 */
package com.tornebex.smartman.gui.commandbundles.bundles;

import com.tornebex.smartman.gui.BeanGetter;

import java.util.Arrays;
import java.util.Vector;

public class SelectableCommands {
	public static final String descr_cmd_prefix="client_command_descr";
	/**
	 * Filled once by the constructor and never reassigned, so every lookup in this instance sees
	 * the same filtered, sorted set; getCommands hands out this same array reference rather than a
	 * copy.
	 */
	private SelectableClientCommand[] commands;

	/**
	 * Building the catalogue here means construction calls BeanGetter.getUser().getCustomer(), so
	 * a user with a customer must be reachable whenever an instance is created; a null from either
	 * call ends in a NullPointerException.
	 */
	public SelectableCommands(){
		commands=this.createCommands();
	}

	/**
	 * Each block follows one pattern: create the command by name, add its parameters in order with
	 * a position number counting up from 0, then keep the command only if it reports itself
	 * available. The first parameter argument normally repeats the command name. For example,
	 * RunProcess gets processName at 0 with true and executionDelay at 1 with false. The order of
	 * the blocks does not decide the final order, because the array is sorted before it is
	 * returned.
	 */
	private SelectableClientCommand[] createCommands(){
		// Growable accumulator; commands rejected by isAvailableForSelection never enter it, so
		// its final size is the number of commands actually offered.
		Vector<SelectableClientCommand> cmds=new Vector<SelectableClientCommand>();

		SelectableClientCommand run=new SelectableClientCommand("RunProcess");
		run.addParameter(new ExtendedClientCommandParameter("RunProcess", "processName", 0, true));
		run.addParameter(new ExtendedClientCommandParameter("RunProcess", "executionDelay", 1, false));
		// The availability check runs only after all parameters are attached, so the command it
		// inspects is fully built. A rejected command is dropped silently, and later lookups by
		// its name behave as if it did not exist.
		if(run.isAvailableForSelection()){cmds.add(run);}

		SelectableClientCommand activateProcess=new SelectableClientCommand("activateProcess");
		activateProcess.addParameter(new ExtendedClientCommandParameter("activateProcess", "uid", 0, true));
		activateProcess.addParameter(new ExtendedClientCommandParameter("activateProcess", "processName", 1, true));
		activateProcess.addParameter(new ExtendedClientCommandParameter("activateProcess", "system", 2, false));
		if(activateProcess.isAvailableForSelection()){cmds.add(activateProcess);}

		SelectableClientCommand deactivateProcess=new SelectableClientCommand("deactivateProcess");
		deactivateProcess.addParameter(new ExtendedClientCommandParameter("deactivateProcess", "uid", 0, true));
		deactivateProcess.addParameter(new ExtendedClientCommandParameter("deactivateProcess", "processName", 1, true));
		deactivateProcess.addParameter(new ExtendedClientCommandParameter("deactivateProcess", "system", 2, false));
		if(deactivateProcess.isAvailableForSelection()){cmds.add(deactivateProcess);}

		SelectableClientCommand installPackage=new SelectableClientCommand("installPackage");
		// This parameter uses the six-argument constructor, which takes two extra booleans after
		// the first; internalName and internalVersion pass true, true, true, while file passes
		// true, false, true, and the last two parameters fall back to the four-argument form.
		installPackage.addParameter(new ExtendedClientCommandParameter("installPackage", "internalName", 0, true, true, true));
		installPackage.addParameter(new ExtendedClientCommandParameter("installPackage", "internalVersion", 1, true, true, true));
		installPackage.addParameter(new ExtendedClientCommandParameter("installPackage", "file", 2, true, false, true));
		installPackage.addParameter(new ExtendedClientCommandParameter("installPackage", "activateProcesses", 3, false));
		installPackage.addParameter(new ExtendedClientCommandParameter("installPackage", "silent", 4, false));
		if(installPackage.isAvailableForSelection()){cmds.add(installPackage);}

		SelectableClientCommand removePackage=new SelectableClientCommand("removePackage");
		removePackage.addParameter(new ExtendedClientCommandParameter("removePackage", "sisFile", 0, true));
		removePackage.addParameter(new ExtendedClientCommandParameter("removePackage", "uid", 1, true));
		removePackage.addParameter(new ExtendedClientCommandParameter("removePackage", "processName", 2, true));
		if(removePackage.isAvailableForSelection()){cmds.add(removePackage);}

		SelectableClientCommand kill=new SelectableClientCommand("KillProcess");
		kill.addParameter(new ExtendedClientCommandParameter("KillProcess", "processName", 0, true));
		if(kill.isAvailableForSelection()){cmds.add(kill);}

		SelectableClientCommand setConfiguration=new SelectableClientCommand("setConfiguration");
		setConfiguration.addParameter(new ExtendedClientCommandParameter("setConfiguration", "name", 0, true));
		setConfiguration.addParameter(new ExtendedClientCommandParameter("setConfiguration", "value", 1, true));
		if(setConfiguration.isAvailableForSelection()){cmds.add(setConfiguration);}

		SelectableClientCommand eraseConfiguration=new SelectableClientCommand("eraseConfiguration");
		eraseConfiguration.addParameter(new ExtendedClientCommandParameter("eraseConfiguration", "name", 0, true));
		if(eraseConfiguration.isAvailableForSelection()){cmds.add(eraseConfiguration);}

		SelectableClientCommand compareConfiguration=new SelectableClientCommand("compareConfiguration");
		compareConfiguration.addParameter(new ExtendedClientCommandParameter("compareConfiguration", "name", 0, true));
		compareConfiguration.addParameter(new ExtendedClientCommandParameter("compareConfiguration", "value", 1, true));
		compareConfiguration.addParameter(new ExtendedClientCommandParameter("compareConfiguration", "caseSensitive", 2, false));
		compareConfiguration.addParameter(new ExtendedClientCommandParameter("compareConfiguration", "executionDelay", 3, false));
		if(compareConfiguration.isAvailableForSelection()){cmds.add(compareConfiguration);}

		SelectableClientCommand createZip=new SelectableClientCommand("CreateZip");
		createZip.addParameter(new ExtendedClientCommandParameter("CreateZip", "sourceDirectory", 0, true));
		createZip.addParameter(new ExtendedClientCommandParameter("CreateZip", "filePattern", 1, true));
		createZip.addParameter(new ExtendedClientCommandParameter("CreateZip", "targetFile", 2, true));
		createZip.addParameter(new ExtendedClientCommandParameter("CreateZip", "options", 3, false));
		if(createZip.isAvailableForSelection()){cmds.add(createZip);}

		SelectableClientCommand showMsgBox=new SelectableClientCommand("ShowMsgBox");
		showMsgBox.addParameter(new ExtendedClientCommandParameter("ShowMsgBox", "title", 0, true));
		showMsgBox.addParameter(new ExtendedClientCommandParameter("ShowMsgBox", "text", 1, true));
		if(showMsgBox.isAvailableForSelection()){cmds.add(showMsgBox);}

		SelectableClientCommand copyFile=new SelectableClientCommand("copyFile");
		// copyFile mixes both constructor forms: file and fileToCopy pass the extra booleans, with
		// fileToCopy's middle flag false, while destinationPath uses the short form.
		copyFile.addParameter(new ExtendedClientCommandParameter("copyFile", "file", 0, true, true, true));
		copyFile.addParameter(new ExtendedClientCommandParameter("copyFile", "destinationPath", 1, true));
		copyFile.addParameter(new ExtendedClientCommandParameter("copyFile", "fileToCopy", 2, true, false, true));
		if(copyFile.isAvailableForSelection()){cmds.add(copyFile);}

		// Backup is considered only when the current customer's backup-and-restore flag is set,
		// and even then it must still pass isAvailableForSelection. It gets no parameters. The
		// flag is read each time an instance is built, so a change to the customer takes effect
		// only in catalogues created afterwards.
		if(BeanGetter.getUser().getCustomer().isBackupAndRestore()){
			SelectableClientCommand backupNow=new SelectableClientCommand("Backup");
			if(backupNow.isAvailableForSelection()){cmds.add(backupNow);}
		}

		SelectableClientCommand autostartAdd=new SelectableClientCommand("AutostartAdd");
		autostartAdd.addParameter(new ExtendedClientCommandParameter("AutostartAdd", "processName", 0, true));
		autostartAdd.addParameter(new ExtendedClientCommandParameter("AutostartAdd", "observe", 1, false));
		if(autostartAdd.isAvailableForSelection()){cmds.add(autostartAdd);}

		SelectableClientCommand autostartRemove=new SelectableClientCommand("AutostartRemove");
		autostartRemove.addParameter(new ExtendedClientCommandParameter("AutostartRemove", "processName", 0, true));
		if(autostartRemove.isAvailableForSelection()){cmds.add(autostartRemove);}

		// AutostartList has no addParameter calls, so it is offered with an empty parameter set,
		// like Softreset, Hardreset and the Android device-admin commands below.
		SelectableClientCommand autostartList=new SelectableClientCommand("AutostartList");
		if(autostartList.isAvailableForSelection()){cmds.add(autostartList);}

		SelectableClientCommand createOmaDmProfile=new SelectableClientCommand("CreateDmProfile");
		createOmaDmProfile.addParameter(new ExtendedClientCommandParameter("CreateDmProfile", "DisplayName", 0, true));
		createOmaDmProfile.addParameter(new ExtendedClientCommandParameter("CreateDmProfile", "APN", 1, false));
		if(createOmaDmProfile.isAvailableForSelection()){cmds.add(createOmaDmProfile);}

		SelectableClientCommand startOmaDmJob=new SelectableClientCommand("StartDmJob");
		startOmaDmJob.addParameter(new ExtendedClientCommandParameter("StartDmJob", "ServerId", 0, true));
		if(startOmaDmJob.isAvailableForSelection()){cmds.add(startOmaDmJob);}

		SelectableClientCommand removeOmaDmProfile=new SelectableClientCommand("RemoveDmProfile");
		removeOmaDmProfile.addParameter(new ExtendedClientCommandParameter("RemoveDmProfile", "ServerId", 0, true));
		if(removeOmaDmProfile.isAvailableForSelection()){cmds.add(removeOmaDmProfile);}

		SelectableClientCommand setConnPermissions=new SelectableClientCommand("setConnPermissions");
		// All five parameters of this command are built with the string ECmdSetConnPermissions as
		// their first argument, not the command name setConnPermissions, and they take positions 0
		// to 4, with only IMSI passing false.
		setConnPermissions.addParameter(new ExtendedClientCommandParameter("ECmdSetConnPermissions", "Local", 0, true));
		setConnPermissions.addParameter(new ExtendedClientCommandParameter("ECmdSetConnPermissions", "Roam", 1, true));
		setConnPermissions.addParameter(new ExtendedClientCommandParameter("ECmdSetConnPermissions", "WLan", 2, true));
		setConnPermissions.addParameter(new ExtendedClientCommandParameter("ECmdSetConnPermissions", "Application", 3, true));
		setConnPermissions.addParameter(new ExtendedClientCommandParameter("ECmdSetConnPermissions", "IMSI", 4, false));
		if(setConnPermissions.isAvailableForSelection()){cmds.add(setConnPermissions);}

		SelectableClientCommand removeAccessPoint=new SelectableClientCommand("RemoveAccessPoint");
		removeAccessPoint.addParameter(new ExtendedClientCommandParameter("RemoveAccessPoint", "APName", 0, true));
		if(removeAccessPoint.isAvailableForSelection()){cmds.add(removeAccessPoint);}

		SelectableClientCommand listAccessPoints=new SelectableClientCommand("ListAccessPoints");
		if(listAccessPoints.isAvailableForSelection()){cmds.add(listAccessPoints);}

		// Nine parameters at positions 0 to 8; the position values must stay consecutive and match
		// the order of addParameter calls if later code relies on them.
		SelectableClientCommand createAccessPoint=new SelectableClientCommand("CreateAccessPoint");
		createAccessPoint.addParameter(new ExtendedClientCommandParameter("CreateAccessPoint", "APName", 0, true));
		createAccessPoint.addParameter(new ExtendedClientCommandParameter("CreateAccessPoint", "ServiceName", 1, true));
		createAccessPoint.addParameter(new ExtendedClientCommandParameter("CreateAccessPoint", "UserName", 2, false));
		createAccessPoint.addParameter(new ExtendedClientCommandParameter("CreateAccessPoint", "Password", 3, false));
		createAccessPoint.addParameter(new ExtendedClientCommandParameter("CreateAccessPoint", "AskForPassword", 4, true));
		createAccessPoint.addParameter(new ExtendedClientCommandParameter("CreateAccessPoint", "AuthenticationSecure", 5, true));
		createAccessPoint.addParameter(new ExtendedClientCommandParameter("CreateAccessPoint", "DNS", 6, false));
		createAccessPoint.addParameter(new ExtendedClientCommandParameter("CreateAccessPoint", "ProxyIP", 7, false));
		createAccessPoint.addParameter(new ExtendedClientCommandParameter("CreateAccessPoint", "ProxyPort", 8, false));
		if(createAccessPoint.isAvailableForSelection()){cmds.add(createAccessPoint);}

		SelectableClientCommand setRapiAccess=new SelectableClientCommand("SetRapiAccess");
		setRapiAccess.addParameter(new ExtendedClientCommandParameter("SetRapiAccess", "status", 0, true));
		if(setRapiAccess.isAvailableForSelection()){cmds.add(setRapiAccess);}

		SelectableClientCommand setWlanStatus=new SelectableClientCommand("SetWlanStatus");
		setWlanStatus.addParameter(new ExtendedClientCommandParameter("SetWlanStatus", "status", 0, true));
		if(setWlanStatus.isAvailableForSelection()){cmds.add(setWlanStatus);}

		SelectableClientCommand setBtStatus=new SelectableClientCommand("SetBtStatus");
		setBtStatus.addParameter(new ExtendedClientCommandParameter("SetBtStatus", "status", 0, true));
		if(setBtStatus.isAvailableForSelection()){cmds.add(setBtStatus);}

		SelectableClientCommand setBtIrdaFileTransfer=new SelectableClientCommand("SetBtIrdaFileTransfer");
		setBtIrdaFileTransfer.addParameter(new ExtendedClientCommandParameter("SetBtIrdaFileTransfer", "status", 0, true));
		if(setBtIrdaFileTransfer.isAvailableForSelection()){cmds.add(setBtIrdaFileTransfer);}

		SelectableClientCommand setMemoryCardAccess=new SelectableClientCommand("SetMemoryCardAccess");
		setMemoryCardAccess.addParameter(new ExtendedClientCommandParameter("SetMemoryCardAccess", "status", 0, true));
		if(setMemoryCardAccess.isAvailableForSelection()){cmds.add(setMemoryCardAccess);}

		SelectableClientCommand softreset=new SelectableClientCommand("Softreset");
		if(softreset.isAvailableForSelection()){cmds.add(softreset);}

		SelectableClientCommand hardreset=new SelectableClientCommand("Hardreset");
		if(hardreset.isAvailableForSelection()){cmds.add(hardreset);}

		SelectableClientCommand setDevicePasswordProtection=new SelectableClientCommand("SetDevicePasswordProtection");
		setDevicePasswordProtection.addParameter(new ExtendedClientCommandParameter("SetDevicePasswordProtection", "securityPolicy", 0, true));
		// The six password-protection parameters all pass true. Their positions 0 to 5 do not
		// follow alphabetical order: aeFrequencyType comes last at 5, after passwordComplexity at
		// 4.
		setDevicePasswordProtection.addParameter(new ExtendedClientCommandParameter("SetDevicePasswordProtection", "aeFrequencyValue", 1, true));
		setDevicePasswordProtection.addParameter(new ExtendedClientCommandParameter("SetDevicePasswordProtection", "deviceWipeThreshold", 2, true));
		setDevicePasswordProtection.addParameter(new ExtendedClientCommandParameter("SetDevicePasswordProtection", "minimumPasswordLength", 3, true));
		setDevicePasswordProtection.addParameter(new ExtendedClientCommandParameter("SetDevicePasswordProtection", "passwordComplexity", 4, true));
		setDevicePasswordProtection.addParameter(new ExtendedClientCommandParameter("SetDevicePasswordProtection", "aeFrequencyType", 5, true));
		if(setDevicePasswordProtection.isAvailableForSelection()){cmds.add(setDevicePasswordProtection);}

		SelectableClientCommand activateAndroidDeviceAdmin=new SelectableClientCommand("androidDeviceAdminActivate");
		if(activateAndroidDeviceAdmin.isAvailableForSelection()){cmds.add(activateAndroidDeviceAdmin);}

		SelectableClientCommand deactivateAndroidDeviceAdmin=new SelectableClientCommand("androidDeviceAdminDeactivate");
		if(deactivateAndroidDeviceAdmin.isAvailableForSelection()){cmds.add(deactivateAndroidDeviceAdmin);}

		SelectableClientCommand gcmUnregister=new SelectableClientCommand("gcmUnregister");
		if(gcmUnregister.isAvailableForSelection()){cmds.add(gcmUnregister);}

		// Eleven parameters at positions 0 to 10. Compared with CreateAccessPoint, this one has
		// AuthenticationType in place of AuthenticationSecure and no DNS entry, so the proxy
		// fields move to 6 and 7. MCC, MNC and makeDefault follow at 8 to 10, all passing true.
		SelectableClientCommand androidCreateAccessPoint=new SelectableClientCommand("androidCreateAccessPoint");
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "APName", 0, true));
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "ServiceName", 1, true));
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "UserName", 2, false));
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "Password", 3, false));
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "AskForPassword", 4, true));
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "AuthenticationType", 5, true));
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "ProxyIP", 6, false));
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "ProxyPort", 7, false));
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "MCC", 8, true));
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "MNC", 9, true));
		androidCreateAccessPoint.addParameter(new ExtendedClientCommandParameter("androidCreateAccessPoint", "makeDefault", 10, true));
		if(androidCreateAccessPoint.isAvailableForSelection()){cmds.add(androidCreateAccessPoint);}


		// Thirteen parameters at positions 0 to 12. The first five share names and positions with
		// SetDevicePasswordProtection and all pass true; the eight password-minimum, expiration
		// and history settings that follow all pass false.
		SelectableClientCommand androidSetPasswordProtection=new SelectableClientCommand("androidSetPasswordProtection");
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "securityPolicy", 0, true));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "aeFrequencyValue", 1, true));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "deviceWipeThreshold", 2, true));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "minimumPasswordLength", 3, true));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "passwordComplexity", 4, true));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "passwordExpirationTimeout", 5, false));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "passwordMinimumLetters", 6, false));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "passwordMinimumLowerCase", 7, false));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "passwordMinimumUpperCase", 8, false));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "passwordMinimumNonLetter", 9, false));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "passwordMinimumNumeric", 10, false));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "passwordMinimumSymbols", 11, false));
		androidSetPasswordProtection.addParameter(new ExtendedClientCommandParameter("androidSetPasswordProtection", "passwordHistoryLength", 12, false));
		if(androidSetPasswordProtection.isAvailableForSelection()){cmds.add(androidSetPasswordProtection);}

		SelectableClientCommand androidSetStorageEncryption=new SelectableClientCommand("androidSetStorageEncryption");
		// The single encrypt parameter passes false, and so do all three triggerSmSecScan
		// parameters below.
		androidSetStorageEncryption.addParameter(new ExtendedClientCommandParameter("androidSetStorageEncryption", "encrypt", 0, false));
		if(androidSetStorageEncryption.isAvailableForSelection()){cmds.add(androidSetStorageEncryption);}

		SelectableClientCommand triggerSmSecScan=new SelectableClientCommand("triggerSmSecScan");
		triggerSmSecScan.addParameter(new ExtendedClientCommandParameter("triggerSmSecScan", "scanSdCard", 0, false));
		triggerSmSecScan.addParameter(new ExtendedClientCommandParameter("triggerSmSecScan", "scanSystemApps", 1, false));
		triggerSmSecScan.addParameter(new ExtendedClientCommandParameter("triggerSmSecScan", "detectPua", 2, false));
		if(triggerSmSecScan.isAvailableForSelection()){cmds.add(triggerSmSecScan);}

		// Passing an array sized exactly to the vector lets toArray fill that array directly
		// instead of allocating another one.
		SelectableClientCommand[] ret=cmds.toArray(new SelectableClientCommand[cmds.size()]);
		// Arrays.sort on objects requires SelectableClientCommand to be Comparable and throws
		// ClassCastException otherwise. The resulting order is whatever its compareTo defines. The
		// sort is stable, so commands that compare equal keep the insertion order from above.
		Arrays.sort(ret); // sort the commands by their natural order
		return ret;
	}

	/**
	 * Returns a fresh ExtendedClientCommand built from the catalogue entry whose name matches
	 * exactly, so each call gives the caller its own command object. The loop has no break, so if
	 * two entries share a name the one later in sorted order wins. If nothing matches, found stays
	 * null and null is passed to the ExtendedClientCommand constructor rather than being rejected
	 * here.
	 */
	public ExtendedClientCommand getNewCommandInstanceByName(String name){
		SelectableClientCommand found=null;
		for(int i=0; i<this.commands.length; i++){
			// String.equals is case-sensitive and returns false for a null argument, so
			// "runprocess" does not find RunProcess, and a null name matches nothing.
			if(this.commands[i].getName().equals(name)){
				found=this.commands[i];
			}
		}
		return new ExtendedClientCommand(found);
	}

	/**
	 * Uses the same command scan as getNewCommandInstanceByName, then returns the first parameter
	 * of that command whose name matches exactly. Unlike that method, it returns the catalogue's
	 * own parameter object, not a new instance. For example, ("CreateAccessPoint", "ProxyPort")
	 * yields the parameter registered at position 8, while ("KillProcess", "uid") yields null
	 * because KillProcess has only processName.
	 */
	public ExtendedClientCommandParameter getParameterInfoByCommandAndParamName(String commandName, String paramName){
		SelectableClientCommand found=null;
		for(int i=0; i<this.commands.length; i++){
			if(this.commands[i].getName().equals(commandName)){
				found=this.commands[i];
			}
		}
		// Both failure paths return null, so a caller cannot tell an unknown or filtered-out
		// command from a known command without that parameter.
		if(found!=null){
			ExtendedClientCommandParameter[] params=found.getParameters();
			// If a command were given two parameters with the same name, only the first one added
			// would ever be returned.
			for(int i=0; i<params.length; i++){
				if(params[i].getName().equals(paramName)){
					return params[i];
				}
			}
			return null;
		}else{
			return null;
		}
	}

	/**
	 * Returns the sorted, filtered array itself; reordering or overwriting its elements changes
	 * what both lookup methods later find.
	 */
	public SelectableClientCommand[] getCommands(){return this.commands;}

}
