/*
 * Gives non-JSF-managed code one static entry point per managed bean, filter and business object,
 * so callers never write JSF expressions themselves. Each method takes the FacesContext bound to
 * the current request thread, builds a value binding for a fixed "#{name}" expression, evaluates
 * it and casts the result to the expected type. The objects live in the JSF scopes and are created
 * by JSF's managed-bean facility, not by this class. The class holds no fields, nothing is cached
 * between calls, and the methods do not depend on each other, so they can be called in any order
 * during a request.
 */
package com.tornebex.smartman.gui;

import com.tornebex.smartman.data.bo.BESLookupFilter;
import com.tornebex.smartman.data.bo.CustomerSortFilter;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.DeviceTemplateSortFilter;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.PublicationSortFilter;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.SmartManUserSortFilter;
import com.tornebex.smartman.data.bo.TrafficCounterSortFilter;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.data.bo.wrapper.BESLookupBO;
import com.tornebex.smartman.data.bo.wrapper.ComplianceCriteriaSetBO;
import com.tornebex.smartman.data.bo.wrapper.ComplianceViolationBO;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceGroupBO;
import com.tornebex.smartman.data.bo.wrapper.DeviceTemplateBO;
import com.tornebex.smartman.data.bo.wrapper.InstalledAppBO;
import com.tornebex.smartman.data.bo.wrapper.OsBO;
import com.tornebex.smartman.data.bo.wrapper.PublicationBO;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.data.bo.wrapper.SmartManRoleBO;
import com.tornebex.smartman.data.bo.wrapper.SmartManUserBO;
import com.tornebex.smartman.data.bo.wrapper.TrafficCounterBO;
import com.tornebex.smartman.data.bo.wrapper.TransitionBO;
import com.tornebex.smartman.data.bo.wrapper.VppUserBO;
import com.tornebex.smartman.gui.android.AndroidProfileBean;
import com.tornebex.smartman.gui.android.AndroidProfileTransferBean;
import com.tornebex.smartman.gui.appl_management.installation.ClientInstallationBean;
import com.tornebex.smartman.gui.appl_management.installation.DeinstallationBean;
import com.tornebex.smartman.gui.appl_management.installation.InstallationBean;
import com.tornebex.smartman.gui.appl_management.software.SoftwareBean;
import com.tornebex.smartman.gui.backup.BackupBean;
import com.tornebex.smartman.gui.backup.BackupConfigTransferBean;
import com.tornebex.smartman.gui.charts.ChartsBean;
import com.tornebex.smartman.gui.commandbundles.bundles.CommandBundleBean;
import com.tornebex.smartman.gui.commandbundles.transfer.BundleTransferBean;
import com.tornebex.smartman.gui.compliance.ComplianceSettingsBean;
import com.tornebex.smartman.gui.customer.CustomerMgntBean;
import com.tornebex.smartman.gui.data.DeviceProvider;
import com.tornebex.smartman.gui.data.DevicegroupProvider;
import com.tornebex.smartman.gui.datascroller.DataScrollerSettings;
import com.tornebex.smartman.gui.filter.CustomerFilter;
import com.tornebex.smartman.gui.filter.DeviceFilter;
import com.tornebex.smartman.gui.filter.DeviceGroupFilter;
import com.tornebex.smartman.gui.filter.FilterState;
import com.tornebex.smartman.gui.filter.InternalUserLdapFilter;
import com.tornebex.smartman.gui.filter.SmartManUserFilter;
import com.tornebex.smartman.gui.filter.SoftwareFilter;
import com.tornebex.smartman.gui.filter.TaskviewFilter;
import com.tornebex.smartman.gui.inv_management.devicegroups.DevicegroupBean;
import com.tornebex.smartman.gui.inv_management.devices.DeviceBean;
import com.tornebex.smartman.gui.inv_management.importer.BesDeviceImporter;
import com.tornebex.smartman.gui.iphone.bootstrap.IOSMDMBootstrapBean;
import com.tornebex.smartman.gui.iphone.profiles.IphoneProfileBean;
import com.tornebex.smartman.gui.iphone.transfer.IphoneProfileTransferBean;
import com.tornebex.smartman.gui.jspinitialization.JSPInitialization;
import com.tornebex.smartman.gui.menu.Menu;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.mta.MtaBean;
import com.tornebex.smartman.gui.omadm.bootstrap.OmaDmBootstrapBean;
import com.tornebex.smartman.gui.omadm.profiles.OmaDmProfileBean;
import com.tornebex.smartman.gui.omadm.transfer.OmaDmProfileTransferBean;
import com.tornebex.smartman.gui.overview.OverviewBean;
import com.tornebex.smartman.gui.publications.PublicationBean;
import com.tornebex.smartman.gui.restore.RestoreBean;
import com.tornebex.smartman.gui.security_management.processes.ProcessWizardBean;
import com.tornebex.smartman.gui.security_management.winmobile_security.WinMobileSecurityBean;
import com.tornebex.smartman.gui.settings.SSPSettingsBean;
import com.tornebex.smartman.gui.settings.UserSettingsBean;
import com.tornebex.smartman.gui.taskbundle.TaskBundleBean;
import com.tornebex.smartman.gui.taskbundle.TaskBundleTransferBean;
import com.tornebex.smartman.gui.taskview.TaskviewBean;
import com.tornebex.smartman.gui.taskview.archive.TaskviewArchiveBean;
import com.tornebex.smartman.gui.taskview.transitionhistory.TransitionHistoryBean;
import com.tornebex.smartman.gui.textsms.TextSmsBean;
import com.tornebex.smartman.gui.trafficcounter.TrafficCounterBean;
import com.tornebex.smartman.gui.user.User;
import com.tornebex.smartman.gui.user_management.internalusers.InternalUserMgntBean;
import com.tornebex.smartman.gui.user_management.password.UserChangeBean;
import com.tornebex.smartman.gui.user_management.users.UserMgntBean;
import com.tornebex.smartman.gui.winmobile.profiles.WinMobileProfileBean;
import com.tornebex.smartman.gui.winphone.WindowsPhoneProfileBean;
import com.tornebex.smartman.gui.winphone.WindowsPhoneProfileTransferBean;

import javax.faces.context.FacesContext;

/**
 * Utility-Klasse zum Ermitteln von Managed-Beans. Versteckt die
 * Implementierung der Ermittlung von Beans.
 *
 */
public class BeanGetter {

    /**
     * Ermittelt das managed-bean Objekt für data_devices
     *
     * @return
     */
    public static DeviceProvider getDeviceProvider() {
        // FacesContext.getCurrentInstance() reads a thread-bound context, so it is only set while
        // a JSF request is being processed on this thread; from a timer or worker thread it yields
        // null and the next line throws a NullPointerException.
        FacesContext context = FacesContext.getCurrentInstance();
        // Evaluating "#{data_devices}" asks the JSF variable resolver for the name data_devices:
        // it looks in request, then session, then application scope, and if nothing is stored and
        // a managed bean of that name is declared, JSF creates it, places it in its declared scope
        // and returns it. If the name resolves to nothing, null comes back and the cast passes
        // null through; an object of another type makes the cast throw ClassCastException.
        DeviceProvider tmp = (DeviceProvider) context.getApplication().createValueBinding("#{data_devices}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für data_devicegroups
     *
     * @return
     */
    public static DevicegroupProvider getDevicegroupProvider() {
        FacesContext context = FacesContext.getCurrentInstance();
        // The expression text must match the registered managed-bean name character for character,
        // including the lower-case "g" in devicegroups; a mismatch gives null rather than a
        // compile error.
        DevicegroupProvider tmp = (DevicegroupProvider) context.getApplication().createValueBinding("#{data_devicegroups}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für gen_jspInitialization
     *
     * @return
     */
    public static JSPInitialization getJSPInitialization() {
        FacesContext context = FacesContext.getCurrentInstance();
        // A new ValueBinding is built on every call, so the expression is parsed anew each time;
        // results are never kept here, which means the caller always sees the object currently
        // held in its scope.
        JSPInitialization tmp = (JSPInitialization) context.getApplication().createValueBinding("#{gen_jspInitialization}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für gen_navigationHelper
     *
     * @return
     */
    public static NavigationHelper getNavigationHelper() {
        FacesContext context = FacesContext.getCurrentInstance();
        // When the bean's scope outlasts the request, repeated calls within that scope return the
        // same object, so state set through one call is visible to the next caller.
        NavigationHelper tmp = (NavigationHelper) context.getApplication().createValueBinding("#{gen_navigationHelper}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für filter_filterstate
     *
     * @return
     */
    public static FilterState getFilterState() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves filter_filterstate; like the other getters it may trigger construction of the
        // bean on first access, so the first call in a scope can run that bean's constructor and
        // managed-property injection.
        FilterState tmp = (FilterState) context.getApplication().createValueBinding("#{filter_filterstate}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für gen_menu
     *
     * @return
     */
    public static Menu getMenu() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Casting at this point means a wrongly declared class for gen_menu surfaces here as
        // ClassCastException in the caller, not inside JSF.
        Menu tmp = (Menu) context.getApplication().createValueBinding("#{gen_menu}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für appl_sw_softwareBean
     *
     * @return
     */
    public static SoftwareBean getSoftwareBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Same lookup pattern with the name appl_sw_softwareBean; the prefix in the name is part
        // of the bean name itself and is not parsed by this code.
        SoftwareBean tmp = (SoftwareBean) context.getApplication().createValueBinding("#{appl_sw_softwareBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für appl_install_installBean
     *
     * @return
     */
    public static InstallationBean getInstallationBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves appl_install_installBean; a null result is returned unchanged, so callers that
        // dereference it directly need the bean to be declared under exactly this name.
        InstallationBean tmp = (InstallationBean) context.getApplication().createValueBinding("#{appl_install_installBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für appl_install_clientInstallBean
     *
     * @return
     */
    public static ClientInstallationBean getClientInstallationBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves appl_install_clientInstallBean; apart from the name and cast type this method
        // is identical to its neighbours, so changes to the lookup technique have to be repeated
        // in each method.
        ClientInstallationBean tmp = (ClientInstallationBean) context.getApplication().createValueBinding("#{appl_install_clientInstallBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für appl_install_deinstallBean
     *
     * @return
     */
    public static DeinstallationBean getDeinstallationBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves appl_install_deinstallBean and casts it to DeinstallationBean.
        DeinstallationBean tmp = (DeinstallationBean) context.getApplication().createValueBinding("#{appl_install_deinstallBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für taskview_taskviewBean
     *
     * @return
     */
    public static TaskviewBean getTaskviewBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves taskview_taskviewBean; the value is taken from whichever scope currently holds
        // that name, which for a session-held bean ties the result to the current user's session.
        TaskviewBean tmp = (TaskviewBean) context.getApplication().createValueBinding("#{taskview_taskviewBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für taskview_taskviewArchiveBean
     *
     * @return
     */
    public static TaskviewArchiveBean getTaskviewArchiveBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves taskview_taskviewArchiveBean, a separate name from taskview_taskviewBean, so
        // the two getters return distinct objects.
        TaskviewArchiveBean tmp = (TaskviewArchiveBean) context.getApplication().createValueBinding("#{taskview_taskviewArchiveBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für transitionHistory_historyBean
     *
     * @return
     */
    public static TransitionHistoryBean getTransitionHistoryBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves transitionHistory_historyBean; the method name and the expression name differ,
        // so renaming either side must keep the string in step with the registered bean name.
        TransitionHistoryBean tmp = (TransitionHistoryBean) context.getApplication().createValueBinding("#{transitionHistory_historyBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für gen_user
     *
     * @return
     */
    public static User getUser() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves gen_user and returns it as the package's User type; with no FacesContext on the
        // thread this fails with a NullPointerException before any lookup happens.
        User tmp = (User) context.getApplication().createValueBinding("#{gen_user}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für gen_dataScrollerSettings
     *
     * @return
     */
    public static DataScrollerSettings getDataScrollerSettings() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves gen_dataScrollerSettings; the local variable only holds the cast result and
        // adds no behaviour.
        DataScrollerSettings tmp = (DataScrollerSettings) context.getApplication().createValueBinding("#{gen_dataScrollerSettings}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_devices_deviceBean
     *
     * @return
     */
    public static DeviceBean getDeviceBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_devices_deviceBean, which is a different name from inv_devices_deviceBo and
        // inv_devices_deviceSortFilter further down, so each yields its own object.
        DeviceBean tmp = (DeviceBean) context.getApplication().createValueBinding("#{inv_devices_deviceBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_devicegroups_devicegroupBean
     *
     * @return
     */
    public static DevicegroupBean getDevicegroupBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_devicegroups_devicegroupBean and casts it to DevicegroupBean.
        DevicegroupBean tmp = (DevicegroupBean) context.getApplication().createValueBinding("#{inv_devicegroups_devicegroupBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für sec_processes_processwizardBean
     *
     * @return
     */
    public static ProcessWizardBean getProcessWizardBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves sec_processes_processwizardBean; note the lower-case "w" in the expression,
        // which must match the declared name exactly.
        ProcessWizardBean tmp = (ProcessWizardBean) context.getApplication().createValueBinding("#{sec_processes_processwizardBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für winmobile_securityBean
     *
     * @return
     */
    public static WinMobileSecurityBean getWinMobileSecurityBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves winmobile_securityBean, cast to WinMobileSecurityBean.
        WinMobileSecurityBean tmp = (WinMobileSecurityBean) context.getApplication().createValueBinding("#{winmobile_securityBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für winmobile_profiles_profileBean
     *
     * @return
     */
    public static WinMobileProfileBean getWinMobileProfileBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves winmobile_profiles_profileBean; the "profiles_profileBean" suffix recurs for
        // other platforms below, but each full name is distinct.
        WinMobileProfileBean tmp = (WinMobileProfileBean) context.getApplication().createValueBinding("#{winmobile_profiles_profileBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für cmdbundles_bundles_bundleBean
     *
     * @return
     */
    public static CommandBundleBean getCommandBundleBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves cmdbundles_bundles_bundleBean, cast to CommandBundleBean.
        CommandBundleBean tmp = (CommandBundleBean) context.getApplication().createValueBinding("#{cmdbundles_bundles_bundleBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für cmdbundles_bundles_bundleTransferBean
     *
     * @return
     */
    public static BundleTransferBean getBundleTransferBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves cmdbundles_bundles_bundleTransferBean for BundleTransferBean; the name shares
        // its prefix with the bundle bean above but refers to a separate object.
        BundleTransferBean tmp = (BundleTransferBean) context.getApplication().createValueBinding("#{cmdbundles_bundles_bundleTransferBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für trafficCounter_trafficCounterBean
     *
     * @return
     */
    public static TrafficCounterBean getTrafficCounterBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves trafficCounter_trafficCounterBean; the BO and sort filter for the same area are
        // fetched by other names further down.
        TrafficCounterBean tmp = (TrafficCounterBean) context.getApplication().createValueBinding("#{trafficCounter_trafficCounterBean}").getValue(context);
        return tmp;
    }

    /**
     * Carries no Javadoc but follows the same pattern: static, thread-bound context, expression
     * "#{textsms_textSmsBean}", unchecked cast, null passed through when nothing resolves.
     */
    public static TextSmsBean getTextSmsBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        TextSmsBean tmp = (TextSmsBean) context.getApplication().createValueBinding("#{textsms_textSmsBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für user_userChangeBean
     *
     * @return
     */
    public static UserChangeBean getUserChangeBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves user_userChangeBean (singular "user_"), which is not the same prefix as
        // users_userBean used by getUserMgntBean.
        UserChangeBean tmp = (UserChangeBean) context.getApplication().createValueBinding("#{user_userChangeBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für gen_mtaBean
     *
     * @return
     */
    public static MtaBean getMtaBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves gen_mtaBean and casts it to MtaBean.
        MtaBean tmp = (MtaBean) context.getApplication().createValueBinding("#{gen_mtaBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für users_userBean
     *
     * @return
     */
    public static UserMgntBean getUserMgntBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves users_userBean; the method is named after UserMgntBean, so the string, not the
        // method name, decides which bean comes back.
        UserMgntBean tmp = (UserMgntBean) context.getApplication().createValueBinding("#{users_userBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für customers_customerBean
     *
     * @return
     */
    public static CustomerMgntBean getCustomerMgntBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves customers_customerBean; the customer BO and sort filter below use the same
        // prefix with other suffixes.
        CustomerMgntBean tmp = (CustomerMgntBean) context.getApplication().createValueBinding("#{customers_customerBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für publ_publicationBean
     *
     * @return
     */
    public static PublicationBean getPublicationBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves publ_publicationBean, cast to PublicationBean.
        PublicationBean tmp = (PublicationBean) context.getApplication().createValueBinding("#{publ_publicationBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für omadm_profiles_profileBean
     *
     * @return
     */
    public static OmaDmProfileBean getOmaDmProfileBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves omadm_profiles_profileBean, cast to OmaDmProfileBean.
        OmaDmProfileBean tmp = (OmaDmProfileBean) context.getApplication().createValueBinding("#{omadm_profiles_profileBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für omadm_profiles_profileTransferBean
     *
     * @return
     */
    public static OmaDmProfileTransferBean getOmaDmProfileTransferBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves omadm_profiles_profileTransferBean; a ClassCastException here would mean that
        // name is bound to an object not of type OmaDmProfileTransferBean.
        OmaDmProfileTransferBean tmp = (OmaDmProfileTransferBean) context.getApplication().createValueBinding("#{omadm_profiles_profileTransferBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für omadm_bootstrap_bootstrapBean
     *
     * @return
     */
    public static OmaDmBootstrapBean getOmaDmBootstrapBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves omadm_bootstrap_bootstrapBean, cast to OmaDmBootstrapBean.
        OmaDmBootstrapBean tmp = (OmaDmBootstrapBean) context.getApplication().createValueBinding("#{omadm_bootstrap_bootstrapBean}").getValue(context);
        return tmp;
    }
    
    /**
     * Ermittelt das managed-bean Objekt für iphone_profiles_profileBean
     *
     * @return
     */
    public static IphoneProfileBean getIphoneProfileBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves iphone_profiles_profileBean, cast to IphoneProfileBean.
        IphoneProfileBean tmp = (IphoneProfileBean) context.getApplication().createValueBinding("#{iphone_profiles_profileBean}").getValue(context);
        return tmp;
    }
    
     /**
     * Ermittelt das managed-bean Objekt für iphone_profiles_transferBean
     *
     * @return
     */
    public static IphoneProfileTransferBean getIphoneProfileTransferBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves iphone_profiles_transferBean; unlike the OMA DM getter, the suffix is
        // "transferBean" without "profile", so the string cannot be built from a shared pattern.
        IphoneProfileTransferBean tmp = (IphoneProfileTransferBean) context.getApplication().createValueBinding("#{iphone_profiles_transferBean}").getValue(context);
        return tmp;
    }
    
        
    /**
     * Ermittelt das managed-bean Objekt für ios_mdm_bootstrapBean
     *
     * @return
     */
    public static IOSMDMBootstrapBean getIOSMDMBootstrapBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves ios_mdm_bootstrapBean, cast to IOSMDMBootstrapBean.
        IOSMDMBootstrapBean tmp = (IOSMDMBootstrapBean) context.getApplication().createValueBinding("#{ios_mdm_bootstrapBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für gen_userSettingsBean
     *
     * @return
     */
    public static UserSettingsBean getUserSettingsBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves gen_userSettingsBean, cast to UserSettingsBean.
        UserSettingsBean tmp = (UserSettingsBean) context.getApplication().createValueBinding("#{gen_userSettingsBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für gen_sspSettingsBean
     *
     * @return
     */
    public static SSPSettingsBean getSspSettingsBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves gen_sspSettingsBean; the method name spells "Ssp" while the returned class
        // spells "SSP", and only the expression string matters for the lookup.
        SSPSettingsBean tmp = (SSPSettingsBean) context.getApplication().createValueBinding("#{gen_sspSettingsBean}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für backup_backupConfigBean
     *
     * @return
     */
    public static BackupBean getBackupBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves backup_backupConfigBean into BackupBean; the variable name backup is local and
        // has no effect on the lookup.
        BackupBean backup = (BackupBean) context.getApplication().createValueBinding("#{backup_backupConfigBean}").getValue(context);
        return backup;
    }

    /**
     * Ermittelt das managed-bean Objekt für backup_backupConfigTransferBean
     *
     * @return
     */
    public static BackupConfigTransferBean getBackup_backupConfigTransferBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves backup_backupConfigTransferBean; the method name mirrors the bean name with an
        // underscore, which callers must use as written.
        BackupConfigTransferBean backup = (BackupConfigTransferBean) context.getApplication().createValueBinding("#{backup_backupConfigTransferBean}").getValue(context);
        return backup;
    }

    /**
     * Ermittelt das managed-bean Objekt für restore_restoreBean
     *
     * @return
     */
    public static RestoreBean getRestore_restoreBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves restore_restoreBean, cast to RestoreBean.
        RestoreBean restore = (RestoreBean) context.getApplication().createValueBinding("#{restore_restoreBean}").getValue(context);
        return restore;
    }

    /**
     * Ermittelt das managed-bean Objekt für compliance_complianceSettingsBean
     *
     * @return
     */
    public ComplianceSettingsBean getCompliance_complianceSettingsBean() {
        // This method is not static, so a caller needs a BeanGetter instance to reach it; the
        // object holds no state, so any instance gives the same result.
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves compliance_complianceSettingsBean; the lookup itself works exactly like the
        // static getters.
        ComplianceSettingsBean compliance = (ComplianceSettingsBean) context.getApplication().createValueBinding("#{compliance_complianceSettingsBean}").getValue(context);
        return compliance;
    }

    /**
     * Ermittelt das managed-bean Objekt für charts_chartsBean
     *
     * @return
     */
    public static ChartsBean getChartsBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves charts_chartsBean, cast to ChartsBean.
        ChartsBean chartsBean = (ChartsBean) context.getApplication().createValueBinding("#{charts_chartsBean}").getValue(context);
        return chartsBean;
    }

    /**
     * Ermittelt das managed-bean Objekt für ldapusers_userBean
     *
     * @return
     */
    public static InternalUserMgntBean getInternalUserMgntBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves ldapusers_userBean and returns it as InternalUserMgntBean; the expression
        // prefix differs from the class and method names, so searches by class name will not find
        // the binding string.
        InternalUserMgntBean bean = (InternalUserMgntBean) context.getApplication().createValueBinding("#{ldapusers_userBean}").getValue(context);
        return bean;
    }

    /**
     * Ermittelt das managed-bean Objekt für gen_overviewBean
     *
     * @return
     */
    public static OverviewBean getOverviewBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves gen_overviewBean, cast to OverviewBean.
        OverviewBean overviewBean = (OverviewBean) context.getApplication().createValueBinding("#{gen_overviewBean}").getValue(context);
        return overviewBean;
    }

    /**
     * Ermittelt das managed-bean Objekt für appl_sw_rcsMoBo
     *
     * @return
     */
    public static RcsMoBO getRcsMoBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Business objects are fetched the same way as page beans: appl_sw_rcsMoBo must be
        // declared as a managed bean, otherwise null is returned.
        RcsMoBO tmp = (RcsMoBO) context.getApplication().createValueBinding("#{appl_sw_rcsMoBo}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_os_osBo
     *
     * @return
     */
    public static OsBO getOsBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_os_osBo; the lower-case "Bo" suffix is part of the name and differs from
        // the "BO" used by the compliance, VPP and installed-app names below.
        OsBO tmp = (OsBO) context.getApplication().createValueBinding("#{inv_os_osBo}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_devices_deviceBo
     *
     * @return
     */
    public static DeviceBO getDeviceBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_devices_deviceBo, cast to DeviceBO.
        DeviceBO tmp = (DeviceBO) context.getApplication().createValueBinding("#{inv_devices_deviceBo}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_devicegroups_devicegroupBo
     *
     * @return
     */
    public static DeviceGroupBO getDeviceGroupBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_devicegroups_devicegroupBo, cast to DeviceGroupBO.
        DeviceGroupBO tmp = (DeviceGroupBO) context.getApplication().createValueBinding("#{inv_devicegroups_devicegroupBo}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für taskview_transitionBo
     *
     * @return
     */
    public static TransitionBO getTransitionBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves taskview_transitionBo, cast to TransitionBO.
        TransitionBO tmp = (TransitionBO) context.getApplication().createValueBinding("#{taskview_transitionBo}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_devicetemplates_templateBo
     *
     * @return
     */
    public static DeviceTemplateBO getDeviceTemplateBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_devicetemplates_templateBo, cast to DeviceTemplateBO.
        DeviceTemplateBO tmp = (DeviceTemplateBO) context.getApplication().createValueBinding("#{inv_devicetemplates_templateBo}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für users_smartManUserBo
     *
     * @return
     */
    public static SmartManUserBO getSmartManUserBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves users_smartManUserBo, cast to SmartManUserBO.
        SmartManUserBO tmp = (SmartManUserBO) context.getApplication().createValueBinding("#{users_smartManUserBo}").getValue(context);
        return tmp;
    }

    
    /**
     * Has no Javadoc; resolves "#{customers_customerBo}" with the same thread-bound context and
     * returns null if that name is not bound.
     */
    public static CustomerBO getCustomerBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        CustomerBO tmp = (CustomerBO) context.getApplication().createValueBinding("#{customers_customerBo}").getValue(context);
        return tmp;
    }
    

    /**
     * Ermittelt das managed-bean Objekt für users_smartManRoleBo
     *
     * @return
     */
    public static SmartManRoleBO getSmartManRoleBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves users_smartManRoleBo, cast to SmartManRoleBO.
        SmartManRoleBO tmp = (SmartManRoleBO) context.getApplication().createValueBinding("#{users_smartManRoleBo}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für publ_publicationBo
     *
     * @return
     */
    public static PublicationBO getPublicationBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves publ_publicationBo, cast to PublicationBO.
        PublicationBO tmp = (PublicationBO) context.getApplication().createValueBinding("#{publ_publicationBo}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für trafficCounter_trafficCounterBo
     *
     * @return
     */
    public static TrafficCounterBO getTrafficCounterBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves trafficCounter_trafficCounterBo, cast to TrafficCounterBO.
        TrafficCounterBO tmp = (TrafficCounterBO) context.getApplication().createValueBinding("#{trafficCounter_trafficCounterBo}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_deviceimport_besLookupBo
     *
     * @return
     */
    public static BESLookupBO getBesLookupBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_deviceimport_besLookupBo; the method name writes "Bes" while the type
        // writes "BES".
        BESLookupBO tmp = (BESLookupBO) context.getApplication().createValueBinding("#{inv_deviceimport_besLookupBo}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für compliance_complianceCriteriaSetBO
     *
     * @return
     */
    public static ComplianceCriteriaSetBO getComplianceCriteriaSetBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves compliance_complianceCriteriaSetBO with an upper-case "BO" suffix, which must
        // match the declared name exactly.
        ComplianceCriteriaSetBO tmp = (ComplianceCriteriaSetBO) context.getApplication().createValueBinding("#{compliance_complianceCriteriaSetBO}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für compliance_complianceViolationBO
     *
     * @return
     */
    public static ComplianceViolationBO getComplianceViolationBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves compliance_complianceViolationBO, cast to ComplianceViolationBO.
        ComplianceViolationBO tmp = (ComplianceViolationBO) context.getApplication().createValueBinding("#{compliance_complianceViolationBO}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für vpp_vppUserBO
     *
     * @return
     */
    public static VppUserBO getVppUserBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves vpp_vppUserBO, cast to VppUserBO.
        VppUserBO tmp = (VppUserBO) context.getApplication().createValueBinding("#{vpp_vppUserBO}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für appl_installedAppBO
     *
     * @return
     */
    public static InstalledAppBO getInstalledAppBO() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves appl_installedAppBO, cast to InstalledAppBO.
        InstalledAppBO tmp = (InstalledAppBO) context.getApplication().createValueBinding("#{appl_installedAppBO}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für filter_taskview
     *
     * @return
     */
    public static TaskviewFilter getTaskviewFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Filter objects use the "filter_" prefix; this one resolves filter_taskview and casts it
        // to TaskviewFilter.
        TaskviewFilter tmp = (TaskviewFilter) context.getApplication().createValueBinding("#{filter_taskview}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für filter_software
     *
     * @return
     */
    public static SoftwareFilter getSoftwareFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves filter_software, cast to SoftwareFilter.
        SoftwareFilter tmp = (SoftwareFilter) context.getApplication().createValueBinding("#{filter_software}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für filter_devicegroup
     *
     * @return
     */
    public static DeviceGroupFilter getDevicegroupFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves filter_devicegroup; the method name writes "Devicegroup" while the returned
        // type is DeviceGroupFilter.
        DeviceGroupFilter tmp = (DeviceGroupFilter) context.getApplication().createValueBinding("#{filter_devicegroup}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für filter_device
     *
     * @return
     */
    public static DeviceFilter getDeviceFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves filter_device, cast to DeviceFilter.
        DeviceFilter tmp = (DeviceFilter) context.getApplication().createValueBinding("#{filter_device}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für users_userFilter
     *
     * @return
     */
    public static SmartManUserFilter getSmartManUserFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves users_userFilter, which, unlike the other filters, does not use the "filter_"
        // prefix.
        SmartManUserFilter tmp = (SmartManUserFilter) context.getApplication().createValueBinding("#{users_userFilter}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_deviceimport_besLookupFilter
     *
     * @return
     */
    public static BESLookupFilter getBESLookupFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_deviceimport_besLookupFilter and returns a BESLookupFilter from the data.bo
        // package rather than the gui.filter package.
        BESLookupFilter tmp = (BESLookupFilter) context.getApplication().createValueBinding("#{inv_deviceimport_besLookupFilter}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für filter_internalsspuser
     *
     * @return
     */
    public static InternalUserLdapFilter getInternalUserLdapFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves filter_internalsspuser into InternalUserLdapFilter; the bean name and the class
        // name share no common word, so the string is the only link between them.
        InternalUserLdapFilter tmp = (InternalUserLdapFilter) context.getApplication().createValueBinding("#{filter_internalsspuser}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für filter_customer
     *
     * @return
     */
    public static CustomerFilter getCustomerFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves filter_customer, cast to CustomerFilter.
        CustomerFilter tmp = (CustomerFilter) context.getApplication().createValueBinding("#{filter_customer}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für appl_sw_rcsMoSortFilter
     *
     * @return
     */
    public static RcsMoSortFilter getRcsMoSortFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Sort filters come from the data.bo package; this one resolves appl_sw_rcsMoSortFilter.
        RcsMoSortFilter tmp = (RcsMoSortFilter) context.getApplication().createValueBinding("#{appl_sw_rcsMoSortFilter}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_os_osSortFilter
     *
     * @return
     */
    public static OsSortFilter getOsSortFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_os_osSortFilter, cast to OsSortFilter.
        OsSortFilter tmp = (OsSortFilter) context.getApplication().createValueBinding("#{inv_os_osSortFilter}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_devices_deviceSortFilter
     *
     * @return
     */
    public static DeviceSortFilter getDeviceSortFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_devices_deviceSortFilter, cast to DeviceSortFilter.
        DeviceSortFilter tmp = (DeviceSortFilter) context.getApplication().createValueBinding("#{inv_devices_deviceSortFilter}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_devicegroups_devicegroupSortFilter
     *
     * @return
     */
    public static DeviceGroupSortFilter getDeviceGroupSortFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_devicegroups_devicegroupSortFilter, cast to DeviceGroupSortFilter.
        DeviceGroupSortFilter tmp = (DeviceGroupSortFilter) context.getApplication().createValueBinding("#{inv_devicegroups_devicegroupSortFilter}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für taskview_transitionSortFilter
     *
     * @return
     */
    public static TransitionSortFilter getTransitionSortFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves taskview_transitionSortFilter, cast to TransitionSortFilter.
        TransitionSortFilter tmp = (TransitionSortFilter) context.getApplication().createValueBinding("#{taskview_transitionSortFilter}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für inv_devicetemplates_templateSortFilter
     *
     * @return
     */
    public static DeviceTemplateSortFilter getDeviceTemplateSortFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves inv_devicetemplates_templateSortFilter, cast to DeviceTemplateSortFilter.
        DeviceTemplateSortFilter tmp = (DeviceTemplateSortFilter) context.getApplication().createValueBinding("#{inv_devicetemplates_templateSortFilter}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für users_userSortFilter
     *
     * @return
     */
    public static SmartManUserSortFilter getSmartManUserSortFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves users_userSortFilter, cast to SmartManUserSortFilter.
        SmartManUserSortFilter tmp = (SmartManUserSortFilter) context.getApplication().createValueBinding("#{users_userSortFilter}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für publ_publicationSortFilter
     *
     * @return
     */
    public static PublicationSortFilter getPublicationSortFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves publ_publicationSortFilter, cast to PublicationSortFilter.
        PublicationSortFilter tmp = (PublicationSortFilter) context.getApplication().createValueBinding("#{publ_publicationSortFilter}").getValue(context);
        return tmp;
    }

    /**
     * Ermittelt das managed-bean Objekt für trafficCounter_trafficCounterSortFilter
     *
     * @return
     */
    public static TrafficCounterSortFilter getTrafficCounterSortFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves trafficCounter_trafficCounterSortFilter, cast to TrafficCounterSortFilter.
        TrafficCounterSortFilter tmp = (TrafficCounterSortFilter) context.getApplication().createValueBinding("#{trafficCounter_trafficCounterSortFilter}").getValue(context);
        return tmp;
    }

     /**
     * Ermittelt das managed-bean Objekt für customers_customerSortFilter
     *
     * @return
     */
    public static CustomerSortFilter getCustomerSortFilter() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Resolves customers_customerSortFilter, cast to CustomerSortFilter.
        CustomerSortFilter tmp = (CustomerSortFilter) context.getApplication().createValueBinding("#{customers_customerSortFilter}").getValue(context);
        return tmp;
    }

    /**
     * Returns the evaluated and cast value of "#{android_profiles_profileBean}" directly, without
     * a local variable; a null context still fails on the next call to getApplication().
     */
    public static AndroidProfileBean getAndroidProfileBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        return (AndroidProfileBean) context.getApplication().createValueBinding("#{android_profiles_profileBean}").getValue(context);
    }

    /**
     * Same direct-return form for "#{android_profiles_transferBean}", cast to
     * AndroidProfileTransferBean.
     */
    public static AndroidProfileTransferBean getAndroidProfileTransferBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        return (AndroidProfileTransferBean) context.getApplication().createValueBinding("#{android_profiles_transferBean}").getValue(context);
    }
    
    
    /**
     * Static lookup of "#{taskBundles_taskBundleBean}"; the camel-case prefix "taskBundles" must
     * match the registered name exactly.
     */
    public static TaskBundleBean getTaskBundleBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        return (TaskBundleBean) context.getApplication().createValueBinding("#{taskBundles_taskBundleBean}").getValue(context);
    }
    
      /**
       * Instance method like the compliance getter, so it is reached through a BeanGetter object;
       * it resolves "#{taskBundles_taskBundleTransferBean}".
       */
      public TaskBundleTransferBean getTaskBundleTransferBean() {
        FacesContext context = FacesContext.getCurrentInstance();
        return (TaskBundleTransferBean) context.getApplication().createValueBinding("#{taskBundles_taskBundleTransferBean}").getValue(context);
    }
    
    /**
     * Ermittelt das managed-bean Objekt für inv_deviceimport_besDeviceImporter
     * @return 
     */
    public static BesDeviceImporter getBesDeviceImporter() {
        FacesContext context = FacesContext.getCurrentInstance();
         // Resolves inv_deviceimport_besDeviceImporter; the inv_deviceimport_ prefix is shared
         // with the lookup BO and lookup filter getters, but each name gives its own object.
         return (BesDeviceImporter) context.getApplication().createValueBinding("#{inv_deviceimport_besDeviceImporter}").getValue(context);
    }
    

    /**
     * Ermittelt das managed-bean Objekt für windows_phone_profiles_profileBean
     * @return 
     */
    public static WindowsPhoneProfileBean getWindowsPhoneProfileBean() {
        FacesContext context = FacesContext.getCurrentInstance();
       // Resolves windows_phone_profiles_profileBean, cast to WindowsPhoneProfileBean.
       return (WindowsPhoneProfileBean) context.getApplication().createValueBinding("#{windows_phone_profiles_profileBean}").getValue(context);
    }
    

    /**
     * Ermittelt das managed-bean Objekt für windows_phone_profiles_transferBean
     * @return 
     */
    public static WindowsPhoneProfileTransferBean getWindowsPhoneProfileTransferBean() {
        FacesContext context = FacesContext.getCurrentInstance();
       // Resolves windows_phone_profiles_transferBean, cast to WindowsPhoneProfileTransferBean; as
       // everywhere in this class, an unbound name yields null and a wrongly typed value throws
       // ClassCastException.
       return (WindowsPhoneProfileTransferBean) context.getApplication().createValueBinding("#{windows_phone_profiles_transferBean}").getValue(context);
    }
}
