/*
 * Wraps a Customer for display and adds counters that the Customer itself does not hold: device
 * counts per platform, advanced licenses in use, VPP users and an LDAP type. Customer-backed
 * accessors read from the wrapped object and write through to it, so setValidUntil,
 * setAccountDisabled and setNumberOfAdvancedLicenses change that Customer directly. The added
 * counters live only in this wrapper and stay at zero or null until a caller sets them.
 */
package com.tornebex.smartman.gui.extendedcontainers;

import com.tornebex.smartman.data.bo.Customer;

import java.util.Date;

/**
 * Customer with extended information such as device counts and license usage
 *
 */
public class CustomerWithExtendedInfo
{
    private static final long serialVersionUID = -4440552437946423545L;
    /**
     * Held by reference. Every delegating getter and setter goes to this one instance, so a null
     * customer makes each of them throw.
     */
    private Customer customer;
    /**
     * Defaults to 0 and is not derived from the per-platform fields below. A caller must set it,
     * and nothing checks it against their sum.
     */
    private long devicesTotal;
    private long devicesAndroid;
    private long devicesBlackBerry;
    private long devicesIOS;
    private long devicesSymbian;
    private long devicesWinMobile;
    private long devicesWinPhone;
    private long advancedLicensesInUse;
    private long vppUsers;

    /**
     * Held here rather than on the Customer; null until setLdapType is called.
     */
    private String ldapType;

    public CustomerWithExtendedInfo ( Customer customer )
    {
        this.customer = customer;
    }

    /**
     * Returns false both when the Customer has no license count and when it holds
     * Integer.MAX_VALUE. For example, 50 gives true, while null or 2147483647 gives false.
     */
    public boolean isNumberOfLicensesSet ()
    {
        Integer val = customer.getNumberOfLicenses();
        if ( val != null && val.intValue() < Integer.MAX_VALUE )
        {
            return true;
        }
        return false;
    }

    public Integer getNumberOfLicenses ()
    {
        return customer.getNumberOfLicenses();
    }

    public long getDevicesTotal() {
        return devicesTotal;
    }

    public void setDevicesTotal(long devicesTotal) {
        this.devicesTotal = devicesTotal;
    }

    public long getDevicesAndroid() {
        return devicesAndroid;
    }

    public void setDevicesAndroid(long devicesAndroid) {
        this.devicesAndroid = devicesAndroid;
    }

    public long getDevicesBlackBerry() {
        return devicesBlackBerry;
    }

    public void setDevicesBlackBerry(long devicesBlackBerry) {
        this.devicesBlackBerry = devicesBlackBerry;
    }

    public long getDevicesIOS() {
        return devicesIOS;
    }

    public void setDevicesIOS(long devicesIOS) {
        this.devicesIOS = devicesIOS;
    }

    public long getDevicesSymbian() {
        return devicesSymbian;
    }

    public void setDevicesSymbian(long devicesSymbian) {
        this.devicesSymbian = devicesSymbian;
    }

    public long getDevicesWinMobile() {
        return devicesWinMobile;
    }

    public void setDevicesWinMobile(long devicesWinMobile) {
        this.devicesWinMobile = devicesWinMobile;
    }

    public long getDevicesWinPhone() {
        return devicesWinPhone;
    }

    public void setDevicesWinPhone(long devicesWinPhone) {
        this.devicesWinPhone = devicesWinPhone;
    }

    public Integer getId() {
        return customer.getId();
    }

    public String getName()
    {
        return customer.getName();
    }

    public String getDescription()
    {
        return customer.getDescription();
    }

    public String getTechnicalContactForename ()
    {
        return customer.getTechnicalContactForename();
    }

    public String getTechnicalContactSurname ()
    {
        return customer.getTechnicalContactSurname();
    }

    public Date getValidUntil()
    {
        return customer.getValidUntil();
    }

    public boolean isAccountDisabled() {
        return customer.isAccountDisabled();
    }

    /**
     * Writes through to the wrapped Customer, so the change is visible to any other code holding
     * that same Customer object.
     */
    public void setAccountDisabled( boolean disabled ) {
        customer.setAccountDisabled(disabled);
    }

    public void setValidUntil( Date date ) {
        customer.setValidUntil(date);
    }

    public String getLdapType() {
        return  ldapType;
    }

    public void setLdapType(String ldapType) {
        this.ldapType = ldapType;
    }

    public Date getInsertDate() {
        return customer.getInsertDate();
    }

    public Integer getNumberOfAdvancedLicenses() {
        return customer.getNumberOfAdvancedLicenses();
    }

    public void setNumberOfAdvancedLicenses(Integer licenses) {
        customer.setNumberOfAdvancedLicenses(licenses);
    }

    /**
     * Kept apart from getNumberOfAdvancedLicenses; nothing in this class compares usage against
     * that count.
     */
    public long getAdvancedLicensesInUse() {
        return advancedLicensesInUse;
    }

    public void setAdvancedLicensesInUse(long advancedLicensesInUse) {
        this.advancedLicensesInUse = advancedLicensesInUse;
    }

    public long getVppUsers() {
        return vppUsers;
    }

    public void setVppUsers(long vppUsers) {
        this.vppUsers = vppUsers;
    }

    /** Returns true if the value of getNumberOfAdvancedLicenses is greater than 0 */
    public boolean isAdvancedLicenseActive () {
        // Zero and negative counts both give false, so a count of -1 reads as inactive and a count
        // of 5 as active.
        if (customer.getNumberOfAdvancedLicenses() > 0) {
            return true;
        }
        else {
            return false;
        }
    }

}
