/*
 * Holds one editable parameter of a client command: its name, the owning command name, a
 * description message key, a position, and either a text value or a numeric value. The type chosen
 * at construction fills one value and leaves the other null. getValue and setValue then route
 * strings by whether the numeric value is non-null. Instances are built from explicit metadata,
 * from a ClientCommandParameter plus metadata looked up through SelectableCommands, or copied from
 * another instance, and they convert back to ClientCommandParameter. Ordering is by position.
 */
package com.tornebex.smartman.gui.commandbundles.bundles;

import com.tornebex.smartman.data.bo.ClientCommandParameter;

public class ExtendedClientCommandParameter implements Comparable<ExtendedClientCommandParameter> {

    private String name;
    private String commandName;
    private String descriptionKey;
    private String textvalue;
    private Integer numericvalue;
    private int position;
    private boolean mandatory;
    private boolean typeTextvalue;
    private boolean readOnly;

    public ExtendedClientCommandParameter(String commandName, String paramName, int position, boolean mandatory) {
        // Defaults to a text-typed, writable parameter.
        this(commandName, paramName, position, mandatory, true, false);
    }

    public ExtendedClientCommandParameter(String commandName, String paramName, int position, boolean mandatory, boolean isTypeTextValue, boolean readOnly) {
        this.name = paramName;
        this.commandName = commandName;
        // For command "Backup" and parameter "target" the key is
        // "client_command_descr_Backup_target".
        this.descriptionKey = new StringBuilder("client_command_descr_").append(commandName).append("_").append(name).toString();
        this.position = position;
        this.mandatory = mandatory;
        this.readOnly = readOnly;
        // Text type starts with "" and a null number, numeric type with 0 and null text, so
        // getValue returns "" or "0" before any edit.
        if (isTypeTextValue) {
            this.typeTextvalue = true;
            this.textvalue = "";
            this.numericvalue = null;
        } else {
            this.typeTextvalue = false;
            this.textvalue = null;
            this.numericvalue = 0;
        }
    }

    public ExtendedClientCommandParameter(ClientCommandParameter org, int position, String commandName) {
        this.name = org.getName();
        this.commandName = commandName;
        this.position = position;
        // A first guess from the presence of a text value; it is replaced when the lookup below
        // finds metadata.
        this.typeTextvalue = org.getTextValue() != null;
        SelectableCommands commands = new SelectableCommands();
        ExtendedClientCommandParameter info = commands.getParameterInfoByCommandAndParamName(commandName, name);
        // Without metadata, mandatory and readOnly stay false and descriptionKey stays null.
        if (info != null) {
            this.mandatory = info.isMandatory();
            this.descriptionKey = info.getDescriptionKey();
            this.typeTextvalue = info.isTypeTextvalue();
            this.readOnly = info.isReadOnly();
        }
        // Only the value matching the chosen type is copied; the other is dropped. A numeric type
        // whose source number is null leaves both values null.
        if (isTypeTextvalue()) {
            this.typeTextvalue = true;
            this.textvalue = org.getTextValue();
            this.numericvalue = null;
        } else {
            this.typeTextvalue = false;
            this.textvalue = null;
            this.numericvalue = org.getNumericValue();
        }
    }

    public ExtendedClientCommandParameter(ExtendedClientCommandParameter org) {
        super();
        this.name = org.getName();
        this.commandName = org.getCommandName();
        this.descriptionKey = org.getDescriptionKey();
        this.textvalue = org.getTextvalue();
        this.numericvalue = org.getNumericvalue();
        this.position = org.getPosition();
        this.mandatory = org.isMandatory();
        this.typeTextvalue = org.isTypeTextvalue();
        this.readOnly = org.isReadOnly();
    }

    /**
     * Both values are passed through as they are; for constructor-built instances one of them is
     * null.
     */
    public ClientCommandParameter toClientCommandParameter() {
        ClientCommandParameter ret = new ClientCommandParameter();
        ret.setName(getName());
        ret.setNumericValue(getNumericvalue());
        ret.setTextValue(getTextvalue());
        return ret;
    }

    /**
     * The branch depends on numericvalue being non-null, not on typeTextvalue.
     */
    public String getValue() {
        if (numericvalue != null) {
            return String.valueOf(numericvalue);
        } else {
            return textvalue;
        }
    }

    /**
     * For a numeric parameter, "42" stores 42, while text that does not parse, such as "abc", is
     * ignored and the previous number is kept. Text parameters store the string unchanged.
     */
    public void setValue(String value) {
        if (numericvalue != null) {
            try {
                numericvalue = Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        } else {
            this.textvalue = value;
        }
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    public void setDescriptionKey(String descriptionKey) {
        this.descriptionKey = descriptionKey;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Integer getNumericvalue() {
        return numericvalue;
    }

    public void setNumericvalue(Integer numericvalue) {
        this.numericvalue = numericvalue;
    }

    public String getTextvalue() {
        return textvalue;
    }

    public void setTextvalue(String textvalue) {
        this.textvalue = textvalue;
    }

    public boolean isTypeTextvalue() {
        return typeTextvalue;
    }

    public void setTypeTextvalue(boolean typeTextvalue) {
        this.typeTextvalue = typeTextvalue;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getCommandName() {
        return commandName;
    }

    /**
     * Orders by position only, so parameters with equal positions compare as 0.
     */
    @Override
    public int compareTo(ExtendedClientCommandParameter obj) {
        if (obj == this) {
            return 0;
        }
        return (new Integer(this.getPosition())).compareTo(obj.getPosition());
    }
}
