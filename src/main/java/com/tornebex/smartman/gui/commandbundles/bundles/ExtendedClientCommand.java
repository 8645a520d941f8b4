/*
 * Represents a client command in a command bundle, with a name, a message key for its description,
 * an ordering position and a parameter array kept sorted by parameter position. Three static name
 * lists, filled once in the static initializer, decide per platform whether a command is
 * supported. The flags are computed when building from a name or a ClientCommand, and copied when
 * building from another instance. Instances convert to and from ClientCommand, creating new
 * parameter objects in both directions, and order by position.
 */
package com.tornebex.smartman.gui.commandbundles.bundles;

import com.tornebex.smartman.data.bo.ClientCommand;
import com.tornebex.smartman.data.bo.ClientCommandParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Raw Comparable; instances order by position through compareTo.
 */
public class ExtendedClientCommand implements Comparable {

    private String name;
    private String descriptionKey;
    private int position;
    /**
     * Starts as an empty array, so addParameter and the loops over parameters work before any
     * parameter is added.
     */
    private ExtendedClientCommandParameter[] parameters = new ExtendedClientCommandParameter[0];
    protected boolean supportedOnSymbian;
    protected boolean supportedOnWinMobile;
    protected boolean supportedOnAndroid;
    /**
     * The lists are matched by exact, case-sensitive name, and one name can be in several lists;
     * installPackage, for example, is in all three.
     */
    private static final List<String> symbianCommands;
    private static final List<String> androidCommands = new ArrayList<String>();
    private static final List<String> winMobileCommands;

    static {
        androidCommands.add("installPackage");
        androidCommands.add("removePackage");
        androidCommands.add("setConfiguration");
        androidCommands.add("eraseConfiguration");
        androidCommands.add("compareConfiguration");
        androidCommands.add("ShowMsgBox");
        androidCommands.add("SetDevicePasswordProtection");
        androidCommands.add("androidDeviceAdminActivate");
        androidCommands.add("androidDeviceAdminDeactivate");
        androidCommands.add("androidCreateAccessPoint");
        androidCommands.add("androidSetPasswordProtection");
        androidCommands.add("androidSetStorageEncryption");
        androidCommands.add("RemoveAccessPoint");
        androidCommands.add("gcmUnregister");
        androidCommands.add("triggerSmSecScan");

        symbianCommands = new ArrayList<String>();
        symbianCommands.add("RunProcess");
        symbianCommands.add("activateProcess");
        symbianCommands.add("deactivateProcess");
        symbianCommands.add("installPackage");
        symbianCommands.add("removePackage");
        symbianCommands.add("KillProcess");
        symbianCommands.add("setConfiguration");
        symbianCommands.add("eraseConfiguration");
        symbianCommands.add("compareConfiguration");
        symbianCommands.add("CreateZip");
        symbianCommands.add("ShowMsgBox");
        symbianCommands.add("copyFile");
        symbianCommands.add("Backup");
        symbianCommands.add("AutostartAdd");
        symbianCommands.add("AutostartRemove");
        symbianCommands.add("AutostartList");
        symbianCommands.add("CreateDmProfile");
        symbianCommands.add("StartDmJob");
        symbianCommands.add("RemoveDmProfile");
        symbianCommands.add("setConnPermissions");
        symbianCommands.add("RemoveAccessPoint");
        symbianCommands.add("ListAccessPoints");
        symbianCommands.add("CreateAccessPoint");

        winMobileCommands = new ArrayList<String>();
        winMobileCommands.add("RunProcess");
        winMobileCommands.add("activateProcess");
        winMobileCommands.add("deactivateProcess");
        winMobileCommands.add("installPackage");
        winMobileCommands.add("removePackage");
        winMobileCommands.add("KillProcess");
        winMobileCommands.add("setConfiguration");
        winMobileCommands.add("eraseConfiguration");
        winMobileCommands.add("compareConfiguration");
        winMobileCommands.add("CreateZip");
        winMobileCommands.add("ShowMsgBox");
        winMobileCommands.add("copyFile");
        winMobileCommands.add("Backup");
        winMobileCommands.add("SetRapiAccess");
        winMobileCommands.add("SetWlanStatus");
        winMobileCommands.add("SetBtStatus");
        winMobileCommands.add("SetBtIrdaFileTransfer");
        winMobileCommands.add("SetMemoryCardAccess");
        winMobileCommands.add("Softreset");
        winMobileCommands.add("Hardreset");
        winMobileCommands.add("SetDevicePasswordProtection");

    }

    public ExtendedClientCommand(String name) {
        super();
        this.name = name;
        this.position = 0;
        // The key is the prefix plus the name, e.g. "client_command_descr_Backup".
        this.descriptionKey = new StringBuilder("client_command_descr_").append(name).toString();
        // A name missing from a list gets false for that platform, so an unknown name is
        // unsupported everywhere.
        supportedOnAndroid = androidCommands.contains(name);
        supportedOnSymbian = symbianCommands.contains(name);
        supportedOnWinMobile = winMobileCommands.contains(name);

    }

    public ExtendedClientCommand(ExtendedClientCommand org) {
        super();
        this.name = org.getName();
        this.position = org.getPosition();
        this.descriptionKey = org.getDescriptionKey();
        this.supportedOnAndroid = org.isSupportedOnAndroid();
        this.supportedOnSymbian = org.isSupportedOnSymbian();
        this.supportedOnWinMobile = org.isSupportedOnWinMobile();
        
        // Each parameter is copied into a new object, so editing the copy's parameters leaves the
        // original untouched.
        ExtendedClientCommandParameter[] orgparams = org.getParameters();
        parameters = new ExtendedClientCommandParameter[orgparams.length];
        int i = 0;
        for (ExtendedClientCommandParameter param : orgparams) {
            parameters[i] = new ExtendedClientCommandParameter(param);
            i++;
        }
    }

    /**
     * Parameter positions come from their array index, and each parameter looks up its own
     * metadata by this command's name.
     */
    public ExtendedClientCommand(ClientCommand org) {
        super();
        this.name = org.getName();
        this.position = org.getPosition();
        this.supportedOnAndroid = androidCommands.contains(name);
        this.supportedOnSymbian = symbianCommands.contains(name);
        this.supportedOnWinMobile = winMobileCommands.contains(name);

        ClientCommandParameter[] params = org.getParameter();
        for (int i = 0; i < params.length; i++) {
            // Because each position equals its index, the re-sort inside addParameter keeps the
            // incoming order.
            this.addParameter(new ExtendedClientCommandParameter(params[i], i, name));
        }
    }

    /**
     * Grows the array by one, appends, then sorts by parameter position, so the array stays
     * ordered whatever order parameters arrive in. Adding position 1 to [0, 2] gives [0, 1, 2].
     * Object sorting is stable, so equal positions keep their insertion order.
     */
    public void addParameter(ExtendedClientCommandParameter param) {
        ExtendedClientCommandParameter[] tmp = new ExtendedClientCommandParameter[this.parameters.length + 1];
        System.arraycopy(parameters, 0, tmp, 0, parameters.length);
        tmp[tmp.length - 1] = param;
        Arrays.sort(tmp);
        parameters = tmp;
    }

    /**
     * Only the name and the parameters are carried over; position, description key and platform
     * flags are not set on the result.
     */
    public ClientCommand toClientCommand() {
        ClientCommand ret = new ClientCommand();
        ret.setName(getName());
        ClientCommandParameter[] params = new ClientCommandParameter[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            params[i] = parameters[i].toClientCommandParameter();
        }
        ret.setParameter(params);
        return ret;
    }

    /**
     * Returns the name of this command.
     *
     * @return the command name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of this command.
     *
     * @param name the command name
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    public void setDescriptionKey(String descriptionKey) {
        this.descriptionKey = descriptionKey;
    }

    /**
     * Returns the internal array itself, so changes to its elements change this command.
     */
    public ExtendedClientCommandParameter[] getParameters() {
        return parameters;
    }

    /**
     * Stores the array as given without re-sorting it; only addParameter enforces position order.
     */
    public void setParameters(ExtendedClientCommandParameter[] parameters) {
        this.parameters = parameters;
    }

    /**
     * Objects that are not ExtendedClientCommand compare as equal. Integer comparison of positions
     * gives, for example, a negative result for 3 against 7.
     */
    @Override
    public int compareTo(Object obj) {
        if (obj == this) {
            return 0;
        }
        if (!(obj instanceof ExtendedClientCommand)) {
            return 0;
        }
        ExtendedClientCommand m = (ExtendedClientCommand) obj;
        return (new Integer(this.getPosition())).compareTo(m.getPosition());
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @param position the position to set
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSupportedOnSymbian() {
        return supportedOnSymbian;
    }

    public boolean isSupportedOnWinMobile() {
        return supportedOnWinMobile;
    }

    public boolean isSupportedOnAndroid() {
        return supportedOnAndroid;
    }
}
