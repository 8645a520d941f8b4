/*
 * Keeps the JSF expression for each named GUI object and one typed getter per object that
 * evaluates that expression for the current request. Each getter takes the per-thread
 * FacesContext, asks its Application for a ValueBinding over one of the string constants,
 * evaluates the binding against the same context and casts the result to the expected class. The
 * class has no instance fields, so no state survives between calls: every call parses the
 * expression again and repeats variable resolution, and the result is whatever object lives under
 * that name at that moment. The getters only work on a thread that is serving a JSF request,
 * because the context is looked up per thread.
 */
package com.tornebex.smartman.gui;

import com.tornebex.smartman.data.bo.BESLookupFilter;
import com.tornebex.smartman.data.bo.CustomerSortFilter;
import com.tornebex.smartman.data.bo.DeviceGroupSortFilter;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.DeviceTemplateSortFilter;
import com.tornebex.smartman.data.bo.OsSortFilter;
import com.tornebex.smartman.data.bo.PublicationSortFilter;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.SmartManUserSortFilter;
import com.tornebex.smartman.data.bo.TrafficCounterSortFilter;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.data.bo.wrapper.BESLookupBO;
import com.tornebex.smartman.data.bo.wrapper.ComplianceCriteriaSetBO;
import com.tornebex.smartman.data.bo.wrapper.ComplianceViolationBO;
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
import com.tornebex.smartman.gui.accesspoint.AccessPointProvider;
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
import com.tornebex.smartman.gui.error.ErrorBean;
import com.tornebex.smartman.gui.filter.CustomerFilter;
import com.tornebex.smartman.gui.filter.DeviceFilter;
import com.tornebex.smartman.gui.filter.DeviceGroupFilter;
import com.tornebex.smartman.gui.filter.FilterState;
import com.tornebex.smartman.gui.filter.InternalUserLdapFilter;
import com.tornebex.smartman.gui.filter.SmartManUserFilter;
import com.tornebex.smartman.gui.filter.SoftwareFilter;
import com.tornebex.smartman.gui.filter.TaskviewFilter;
import com.tornebex.smartman.gui.help.HelpBean;
import com.tornebex.smartman.gui.inv_management.devicegroups.DevicegroupBean;
import com.tornebex.smartman.gui.inv_management.devices.DeviceBean;
import com.tornebex.smartman.gui.inv_management.importer.BesDeviceImporter;
import com.tornebex.smartman.gui.iphone.bootstrap.IOSMDMBootstrapBean;
import com.tornebex.smartman.gui.iphone.profiles.IphoneProfileBean;
import com.tornebex.smartman.gui.iphone.transfer.IphoneProfileTransferBean;
import com.tornebex.smartman.gui.jspinitialization.JSPInitialization;
import com.tornebex.smartman.gui.locale.LocaleChanger;
import com.tornebex.smartman.gui.menu.Menu;
import com.tornebex.smartman.gui.menu.NavigationHelper;
import com.tornebex.smartman.gui.mta.MtaBean;
import com.tornebex.smartman.gui.omadm.bootstrap.OmaDmBootstrapBean;
import com.tornebex.smartman.gui.omadm.profiles.OmaDmProfileBean;
import com.tornebex.smartman.gui.omadm.templates.OmaDmProfileTemplateBean;
import com.tornebex.smartman.gui.omadm.transfer.OmaDmProfileTransferBean;
import com.tornebex.smartman.gui.overview.OverviewBean;
import com.tornebex.smartman.gui.publications.PublicationBean;
import com.tornebex.smartman.gui.reports.ReportsBean;
import com.tornebex.smartman.gui.restore.RestoreBean;
import com.tornebex.smartman.gui.security_management.processes.ProcessWizardBean;
import com.tornebex.smartman.gui.security_management.winmobile_security.WinMobileSecurityBean;
import com.tornebex.smartman.gui.settings.SSPSettingsBean;
import com.tornebex.smartman.gui.settings.UserSettingsBean;
import com.tornebex.smartman.gui.statistics.StatisticsBean;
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
import com.tornebex.smartman.gui.user_management.vpp.VppUserBean;
import com.tornebex.smartman.gui.winmobile.profiles.WinMobileProfileBean;
import com.tornebex.smartman.gui.winmobile.templates.WinMobileProfileTemplateBean;
import com.tornebex.smartman.gui.winmobile.transfer.WinMobileProfileTransferBean;
import com.tornebex.smartman.gui.winphone.WindowsPhoneProfileBean;
import com.tornebex.smartman.gui.winphone.WindowsPhoneProfileTransferBean;

import javax.faces.context.FacesContext;

/**
 * Bean names and typed accessors resolving them through the current FacesContext.
 */
public class Beans {
	/**
	 * The field name and the bean name differ here. The field is data_deviceProvider, but the
	 * expression resolves a variable called data_devices. Only the text inside #{...} decides what
	 * getData_deviceProvider returns, so the field can be renamed freely, while editing the string
	 * changes which object is looked up.
	 */
	public static final String data_deviceProvider = "#{data_devices}";
	/**
	 * The field is split from the bean name in the same way as the line above: the expression
	 * names data_devicegroups, and getData_devicegroupProvider casts that object to
	 * DevicegroupProvider.
	 */
	public static final String data_devicegroupProvider = "#{data_devicegroups}";
	/**
	 * Each value is a complete expression in #{name} form rather than a bare name, because the
	 * getters pass it unchanged to createValueBinding. The text between the delimiters is the
	 * scoped variable looked up at call time.
	 */
	public static final String gen_applicationInfoBean = "#{gen_applicationInfoBean}";
	public static final String gen_user = "#{gen_user}";
	public static final String gen_menu = "#{gen_menu}";
	/**
	 * The field ends in lower-case helper while the expression names gen_navigationHelper with a
	 * capital H. Names in these expressions are case-sensitive, so the string must match the
	 * registered name exactly, whatever the Java field is called.
	 */
	public static final String gen_navigationhelper = "#{gen_navigationHelper}";
	public static final String gen_localeChanger = "#{gen_localeChanger}";
	/**
	 * getGen_params evaluates this expression and casts the result to Parameters. That class has
	 * no import, so it is resolved from this package.
	 */
	public static final String gen_params = "#{gen_params}";
	public static final String gen_errorBean = "#{gen_errorBean}";
	public static final String gen_helpBean = "#{gen_helpBean}";
	public static final String gen_dataScrollerSettings = "#{gen_dataScrollerSettings}";
	public static final String gen_statisticsBean = "#{gen_statisticsBean}";
	/**
	 * getGen_constants casts the object under this name to Constants, another type resolved from
	 * this package because it has no import.
	 */
	public static final String gen_constants = "#{gen_constants}";
	public static final String gen_userSettingsBean = "#{gen_userSettingsBean}";
	public static final String gen_sspSettingsBean = "#{gen_sspSettingsBean}";
	/**
	 * getgen_JSPInitialization evaluates this expression even though its method name capitalises
	 * the suffix differently. The link between getter and expression is the constant reference
	 * inside the method, not any naming pattern.
	 */
	public static final String gen_jspInitialization = "#{gen_jspInitialization}";
	public static final String gen_overviewBean = "#{gen_overviewBean}";
	public static final String gen_mtaBean = "#{gen_mtaBean}";
	
	/**
	 * Every getter in this class repeats these steps: take the thread's FacesContext, build a
	 * ValueBinding for one expression, evaluate it with that context and cast the result. Because
	 * nothing is cached, calling a getter twice repeats the parse and the lookup each time.
	 */
	public JSPInitialization getgen_JSPInitialization() {
		// getCurrentInstance() returns null on a thread that is not handling a JSF request. In
		// that case the next line throws NullPointerException, so these getters cannot be called
		// from background threads or code that runs outside the request.
		FacesContext ctx = FacesContext.getCurrentInstance();
		// getValue hands the name to the JSF variable resolver. The resolver searches request,
		// session and application scope and, for a managed bean declared under that name, creates
		// it on first use. A name with no object and no declaration yields null, and the cast
		// passes null through unchanged.
		return (JSPInitialization)ctx.getApplication().createValueBinding(gen_jspInitialization).getValue(ctx);
		
	}
	

        /**
         * The empty parameter list sits on the next line only for layout. By JavaBeans naming,
         * this getter still defines a read-only property gen_overviewBean, backed by the
         * expression of the same name.
         */
        public OverviewBean getgen_overviewBean
                () {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (OverviewBean)ctx.getApplication().createValueBinding(gen_overviewBean).getValue(ctx);
		
	}
	
	/**
	 * A lower-case letter after get still yields the property customers_customerBean under
	 * JavaBeans introspection. getCustomers_customerBean would give the same name, so both
	 * spellings used in this class behave alike when read through EL.
	 */
	public CustomerMgntBean getcustomers_customerBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		// customers_customerBean is declared near the end of the class. The reference is legal
		// because it sits inside a method body, and the compiler inlines the constant string here.
		return (CustomerMgntBean)ctx.getApplication().createValueBinding(customers_customerBean).getValue(ctx);
	}
	
      /**
       * Returns the object bound to customers_customerSortFilter, cast to CustomerSortFilter. If
       * something stores an object of another class under that name, the failure shows up here as
       * ClassCastException, not at the place where it was stored.
       */
      public CustomerSortFilter getcustomers_customerSortFilter() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (CustomerSortFilter)ctx.getApplication().createValueBinding(customers_customerSortFilter).getValue(ctx);
    }
	
	/**
	 * Like the other getters, this returns null rather than throwing when no object of that name
	 * exists and none can be created. Callers that dereference the result therefore depend on the
	 * bean being available.
	 */
	public MtaBean getgen_mtaBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (MtaBean)ctx.getApplication().createValueBinding(gen_mtaBean).getValue(ctx);
		
	}
	
	/**
	 * The cast to UserSettingsBean is the only type check on this lookup; the expression itself
	 * carries no type, so a mismatch is detected only when this line runs.
	 */
	public UserSettingsBean getgen_userSettingsBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (UserSettingsBean)ctx.getApplication().createValueBinding(gen_userSettingsBean).getValue(ctx);
	}
	
	/**
	 * The name gen_sspSettingsBean is resolved afresh on every call, so if the object in its scope
	 * is replaced, the next call returns the new object.
	 */
	public SSPSettingsBean getgen_sspSettingsBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (SSPSettingsBean)ctx.getApplication().createValueBinding(gen_sspSettingsBean).getValue(ctx);
	}
	
    public IphoneProfileTransferBean getIphone_profiles_transferBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (IphoneProfileTransferBean)ctx.getApplication().createValueBinding(iphone_profiles_transferBean).getValue(ctx);
    }
    
	/**
	 * The constant iphone_profiles_profileBean is forward-referenced from the block at the end of
	 * the class; as a compile-time constant its text is fixed when this class is compiled.
	 */
	public IphoneProfileBean getIphone_profiles_profileBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (IphoneProfileBean)ctx.getApplication().createValueBinding(iphone_profiles_profileBean).getValue(ctx);
	}
	
	/**
	 * The cast type IOSMDMBootstrapBean and the name ios_mdm_bootstrapBean are linked only in this
	 * method. If the object bound to that name is of another class, the call fails with
	 * ClassCastException.
	 */
	public IOSMDMBootstrapBean getIos_mdm_bootstrapBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (IOSMDMBootstrapBean)ctx.getApplication().createValueBinding(ios_mdm_bootstrapBean).getValue(ctx);
	}
	
    /**
     * The template getters for OMA DM and Windows Mobile profiles differ only in the expression
     * they evaluate and the class they cast to. They share no state, so they can be called in any
     * order.
     */
    public OmaDmProfileTemplateBean getOmadm_templates_profiletemplateBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (OmaDmProfileTemplateBean)ctx.getApplication().createValueBinding(omadm_templates_profiletemplateBean).getValue(ctx);
    }
	
    /**
     * The braces on their own lines are layout only; the body performs the same three-step lookup
     * as every other getter here.
     */
    public WinMobileProfileTemplateBean getWinmobile_templates_profiletemplateBean()
  {
    FacesContext ctx = FacesContext.getCurrentInstance();
    return (WinMobileProfileTemplateBean)ctx.getApplication().createValueBinding(winmobile_templates_profiletemplateBean).getValue(ctx);
  }
    
    /**
     * Each call builds a new ValueBinding from omadm_bootstrap_bootstrapBean. A page that reads
     * the bean through the same name sees the object this getter returns, as long as both resolve
     * in the same scope.
     */
    public OmaDmBootstrapBean getOmadm_bootstrap_bootstrapBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (OmaDmBootstrapBean)ctx.getApplication().createValueBinding(omadm_bootstrap_bootstrapBean).getValue(ctx);
    }
	
	/**
	 * The profile bean and the profile transfer bean below live under separate names, so a lookup
	 * of one never yields the other even though their expressions share the omadm_profiles_
	 * prefix.
	 */
	public OmaDmProfileBean getOmadm_profiles_profileBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (OmaDmProfileBean)ctx.getApplication().createValueBinding(omadm_profiles_profileBean).getValue(ctx);
	}

    /**
     * omadm_profiles_profileTransferBean must be written exactly as the bean is registered,
     * including the capital T. A mismatch yields null, or a newly created bean of some other
     * declaration, rather than an error.
     */
    public OmaDmProfileTransferBean getOmadm_profiles_profileTransferBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (OmaDmProfileTransferBean)ctx.getApplication().createValueBinding(omadm_profiles_profileTransferBean).getValue(ctx);
    }
    
    /**
     * Resolves winmobile_profiles_profileBean. The getter name keeps the prefix with only its
     * first letter capitalised, so its JavaBeans property name equals that expression name.
     */
    public WinMobileProfileBean getWinmobile_profiles_profileBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (WinMobileProfileBean)ctx.getApplication().createValueBinding(winmobile_profiles_profileBean).getValue(ctx);
    }
    
    /**
     * Paired with the Windows Mobile profile getter above, but it evaluates its own expression, so
     * each object is created and scoped independently.
     */
    public WinMobileProfileTransferBean getWinmobile_profiles_profileTransferBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (WinMobileProfileTransferBean)ctx.getApplication().createValueBinding(winmobile_profiles_profileTransferBean).getValue(ctx);
    }
    
	/**
	 * Part of the publication group: this bean, the PublicationBO and the PublicationSortFilter
	 * below are three separate names resolved by three separate lookups.
	 */
	public PublicationBean getPubl_publicationBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (PublicationBean)ctx.getApplication().createValueBinding(publ_publicationBean).getValue(ctx);
	}

    /**
     * Returns the object under publ_publicationBo cast to the wrapper type PublicationBO. The cast
     * type is written upper-case BO while the expression uses Bo, and only the expression text
     * must match the registered name.
     */
    public PublicationBO getPubl_publicationBo() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (PublicationBO)ctx.getApplication().createValueBinding(publ_publicationBo).getValue(ctx);
    }

    /**
     * Null is returned when publ_publicationSortFilter has no object and no declaration, so
     * callers that read sort settings from the result must expect that case.
     */
    public PublicationSortFilter getPubl_publicationSortFilter() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (PublicationSortFilter)ctx.getApplication().createValueBinding(publ_publicationSortFilter).getValue(ctx);
    }

	/**
	 * ApplicationInfoBean has no import and is therefore resolved from this package. The missing
	 * space after the equals sign has no effect.
	 */
	public ApplicationInfoBean getGen_applicationInfoBean() {
		FacesContext ctx =FacesContext.getCurrentInstance();
		return (ApplicationInfoBean)ctx.getApplication().createValueBinding(gen_applicationInfoBean).getValue(ctx);
	}
	
	/**
	 * The expression prefix is user_ in the singular, unlike the users_ names below, and must be
	 * written exactly that way for the lookup to find the password-change bean.
	 */
	public UserChangeBean getUser_userChangeBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (UserChangeBean)ctx.getApplication().createValueBinding(user_userChangeBean).getValue(ctx);
	}
	
    /**
     * The bundle transfer bean and the command bundle bean below share the cmdbundles_bundles_
     * prefix but are resolved separately, each through its own expression.
     */
    public BundleTransferBean getCmdbundles_bundles_bundleTransferBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (BundleTransferBean)ctx.getApplication().createValueBinding(cmdbundles_bundles_bundleTransferBean).getValue(ctx);
    }
    
	public CommandBundleBean getCmdbundles_bundles_bundleBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (CommandBundleBean)ctx.getApplication().createValueBinding(cmdbundles_bundles_bundleBean).getValue(ctx);
	}
	
	/**
	 * The users getters that follow cover the sort filter, the filter, two BO wrappers and the
	 * management bean; each resolves its own name, so they can be called in any order.
	 */
	public SmartManUserSortFilter getUsers_userSortFilter() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (SmartManUserSortFilter)ctx.getApplication().createValueBinding(users_userSortFilter).getValue(ctx);
	}
	
	public SmartManUserFilter getUsers_userFilter() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (SmartManUserFilter)ctx.getApplication().createValueBinding(users_userFilter).getValue(ctx);
	}
	
	/**
	 * The cast to SmartManUserBO succeeds for null, so an absent user BO reaches the caller as
	 * null rather than as an exception.
	 */
	public SmartManUserBO getUsers_smartManUserBo() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (SmartManUserBO)ctx.getApplication().createValueBinding(users_smartManUserBo).getValue(ctx);
	}
	
	/**
	 * Resolves users_smartManRoleBo separately from the user BO above; the two wrappers live under
	 * distinct names and the lookup of one never affects the other.
	 */
	public SmartManRoleBO getUsers_smartManRoleBo() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (SmartManRoleBO)ctx.getApplication().createValueBinding(users_smartManRoleBo).getValue(ctx);
	}
	
	public UserMgntBean getUsers_userBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (UserMgntBean)ctx.getApplication().createValueBinding(users_userBean).getValue(ctx);
	}
	
	/**
	 * The getter name uses the ldapusers prefix and casts to InternalUserMgntBean. The expression
	 * ldapusers_userBean decides the lookup, whatever the class is called.
	 */
	public InternalUserMgntBean getLdapusers_userBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (InternalUserMgntBean)ctx.getApplication().createValueBinding(ldapusers_userBean).getValue(ctx);
	}
	
	/**
	 * Evaluates #{data_devices}, not a name matching this method, and casts the result to
	 * DeviceProvider. The call is split over two lines only for layout.
	 */
	public DeviceProvider getData_deviceProvider() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DeviceProvider)ctx.getApplication().createValueBinding(data_deviceProvider)
			.getValue(ctx);
	}

	/**
	 * Same pattern as the device provider above, using #{data_devicegroups}. A change to either
	 * string changes which object both this getter and any page using the constant receive.
	 */
	public DevicegroupProvider getData_devicegroupProvider() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DevicegroupProvider)ctx.getApplication().createValueBinding(data_devicegroupProvider)
			.getValue(ctx);
	}
	
	/**
	 * Like every getter here, it fails with NullPointerException when called outside a JSF
	 * request, because the context obtained on the first line is then null.
	 */
	public TextSmsBean getTextsms_textSmsBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (TextSmsBean)ctx.getApplication().createValueBinding(textsms_textSmsBean)
			.getValue(ctx);
	}
	
    /**
     * Introspector lowercases the leading T, so the property is trafficCounter_trafficCounterBean,
     * the same text as the expression it evaluates.
     */
    public TrafficCounterBean getTrafficCounter_trafficCounterBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (TrafficCounterBean)ctx.getApplication().createValueBinding(trafficCounter_trafficCounterBean)
            .getValue(ctx);
    }
	
	/**
	 * A lower-case c after get leaves the JavaBeans property charts_chartsBean, the same name
	 * getCharts_chartsBean would produce.
	 */
	public ChartsBean getcharts_chartsBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (ChartsBean)ctx.getApplication().createValueBinding(charts_chartsBean).getValue(ctx);
	}
	
	/**
	 * gen_statisticsBean is declared in the gen_ block at the top of the class, unlike most names,
	 * which are declared at the end; where a constant is declared does not affect the lookup.
	 */
	public StatisticsBean getGen_statisticsBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (StatisticsBean)ctx.getApplication().createValueBinding(gen_statisticsBean).getValue(ctx);
	}
	
	/**
	 * Each call repeats the lookup. Any wizard state therefore lives in the resolved bean and its
	 * scope, never in this class.
	 */
	public ProcessWizardBean getSec_processes_processwizardBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (ProcessWizardBean)ctx.getApplication().createValueBinding(sec_processes_processwizardBean).getValue(ctx);
	}

	public WinMobileSecurityBean getWinmobile_securityBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (WinMobileSecurityBean)ctx.getApplication().createValueBinding(winmobile_securityBean).getValue(ctx);
	}

    /**
     * The device template sort filter and the template BO below are separate objects, each found
     * through its own inv_devicetemplates_ expression.
     */
    public DeviceTemplateSortFilter getInv_devicetemplates_templateSortFilter() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (DeviceTemplateSortFilter)ctx.getApplication().createValueBinding(inv_devicetemplates_templateSortFilter).getValue(ctx);
    }

	public DeviceTemplateBO getInv_devicetemplates_templateBo() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DeviceTemplateBO)ctx.getApplication().createValueBinding(inv_devicetemplates_templateBo).getValue(ctx);
	}

	/**
	 * Resolves transitionHistory_historyBean with its camel-case prefix. The capital H in History
	 * must match the registered name exactly.
	 */
	public TransitionHistoryBean getTransitionHistory_historyBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (TransitionHistoryBean)ctx.getApplication().createValueBinding(transitionHistory_historyBean).getValue(ctx);
	}

	/**
	 * The device bean, the deviceBo and the device sort filter further down use three different
	 * expressions under the inv_devices_ prefix.
	 */
	public DeviceBean getInv_devices_deviceBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DeviceBean)ctx.getApplication().createValueBinding(inv_devices_deviceBean).getValue(ctx);
	}

	public DevicegroupBean getInv_devicegroups_devicegroupBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DevicegroupBean)ctx.getApplication().createValueBinding(inv_devicegroups_devicegroupBean).getValue(ctx);
	}

	public DataScrollerSettings getGen_dataScrollerSettings() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DataScrollerSettings)ctx.getApplication().createValueBinding(gen_dataScrollerSettings).getValue(ctx);
	}

	/**
	 * When gen_errorBean has no object and no declaration, the method returns null. Code that
	 * reports errors through this bean must therefore expect that case.
	 */
	public ErrorBean getGen_errorBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (ErrorBean)ctx.getApplication().createValueBinding(gen_errorBean).getValue(ctx);
	}

	public HelpBean getGen_helpBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (HelpBean)ctx.getApplication().createValueBinding(gen_helpBean).getValue(ctx);
	}

	/**
	 * The taskview bean, the archive bean, the transition BO and the transition sort filter each
	 * come from a separate lookup, so fetching one never creates the others.
	 */
	public TaskviewBean getTaskview_taskviewBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (TaskviewBean)ctx.getApplication().createValueBinding(taskview_taskviewBean).getValue(ctx);
	}

	public TaskviewArchiveBean getTaskview_taskviewArchiveBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (TaskviewArchiveBean)ctx.getApplication().createValueBinding(taskview_taskviewArchiveBean).getValue(ctx);
	}

	public TransitionBO getTaskview_transitionBo() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (TransitionBO)ctx.getApplication().createValueBinding(taskview_transitionBo).getValue(ctx);
	}

  /**
   * TaskviewFilter comes from filter_taskview, one of the filter_ names declared at the start of
   * the trailing constant block. The statement is split over two lines only for layout.
   */
  public TaskviewFilter getFilter_taskview() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (TaskviewFilter)ctx.getApplication()
            .createValueBinding(filter_taskview).getValue(ctx);
    }

    /**
     * The cast is applied to the result of getValue on the binding created from
     * taskview_transitionSortFilter; the line breaks do not change the order of evaluation.
     */
    public TransitionSortFilter getTaskview_transitionSortFilter() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return 
            (TransitionSortFilter)ctx.getApplication().createValueBinding(
                taskview_transitionSortFilter).getValue(ctx);
    }

	public DeviceGroupFilter getFilter_devicegroup() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DeviceGroupFilter)ctx.getApplication().createValueBinding(filter_devicegroup).getValue(ctx);
	}

    /**
     * FilterState is resolved under filter_filterstate like the typed filters, but it is cast to
     * its own class, so a filter object stored under that name would fail here.
     */
    public FilterState getFilter_filterstate() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (FilterState)ctx.getApplication().createValueBinding(filter_filterstate).getValue(ctx);
    }

	public DeviceGroupBO getInv_devicegroups_devicegroupBo() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DeviceGroupBO)ctx.getApplication().createValueBinding(inv_devicegroups_devicegroupBo).getValue(ctx);
	}

    public DeviceGroupSortFilter getInv_devicegroups_devicegroupSortFilter() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (DeviceGroupSortFilter)ctx.getApplication().createValueBinding(inv_devicegroups_devicegroupSortFilter).getValue(ctx);
    }

	/**
	 * The BES importer, its lookup BO and its lookup filter below share the inv_deviceimport_
	 * prefix but are resolved one at a time, each through its own expression.
	 */
	public BesDeviceImporter getInv_deviceimport_besDeviceImporter() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (BesDeviceImporter)ctx.getApplication().createValueBinding(inv_deviceimport_besDeviceImporter).getValue(ctx);
	}

	public BESLookupBO getInv_deviceimport_besLookupBo() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (BESLookupBO)ctx.getApplication().createValueBinding(inv_deviceimport_besLookupBo).getValue(ctx);
	}

  /**
   * If the object bound to inv_deviceimport_besLookupFilter is not a BESLookupFilter, this cast
   * throws ClassCastException inside the getter.
   */
  public BESLookupFilter getInv_deviceimport_besLookupFilter() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (BESLookupFilter)ctx.getApplication().createValueBinding(inv_deviceimport_besLookupFilter).getValue(ctx);
    }

	/**
	 * The OS sort filter and the OsBO below are found through inv_os_ expressions and share
	 * nothing but the prefix.
	 */
	public OsSortFilter getInv_os_osSortFilter() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (OsSortFilter)ctx.getApplication().createValueBinding(inv_os_osSortFilter).getValue(ctx);
	}

	public OsBO getInv_os_osBo() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (OsBO)ctx.getApplication().createValueBinding(inv_os_osBo).getValue(ctx);
	}

	public DeviceSortFilter getInv_devices_deviceSortFilter() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DeviceSortFilter)ctx.getApplication().createValueBinding(inv_devices_deviceSortFilter).getValue(ctx);
	}

	public DeviceFilter getFilter_device() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DeviceFilter)ctx.getApplication().createValueBinding(filter_device).getValue(ctx);
	}

    /**
     * The getter name uses internalsspuser while it casts to InternalUserLdapFilter. The
     * expression filter_internalsspuser is what must match the registered name.
     */
    public InternalUserLdapFilter getFilter_internalsspuser() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (InternalUserLdapFilter)ctx.getApplication()
            .createValueBinding(filter_internalsspuser).getValue(ctx);
    }

    public CustomerFilter getFilter_customer() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (CustomerFilter)ctx.getApplication().createValueBinding(filter_customer).getValue(ctx);
    }

	/**
	 * The device BO and the device bean above are distinct objects under distinct names, so
	 * changes made through one are not visible through the other's reference.
	 */
	public DeviceBO getInv_devices_deviceBo() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (DeviceBO)ctx.getApplication().createValueBinding(inv_devices_deviceBo).getValue(ctx);
	}
	
	/**
	 * The install, client-install and deinstall beans each resolve their own appl_install_ name;
	 * none of them is derived from another.
	 */
	public InstallationBean getAppl_install_installBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (InstallationBean)ctx.getApplication().createValueBinding(appl_install_installBean).getValue(ctx);
	}
	
	public ClientInstallationBean getAppl_install_clientInstallBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (ClientInstallationBean)ctx.getApplication().createValueBinding(appl_install_clientInstallBean).getValue(ctx);
	}

    public DeinstallationBean getAppl_install_deinstallBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (DeinstallationBean)ctx.getApplication().createValueBinding(appl_install_deinstallBean).getValue(ctx);
    }

	/**
	 * Returns the object under gen_user cast to User, from the gui.user package. Null comes back
	 * when no object exists for that name and none can be created.
	 */
	public User getGen_user() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (User)ctx.getApplication().createValueBinding(gen_user).getValue(ctx);
	}
	
	public Menu getGen_menu() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (Menu)ctx.getApplication().createValueBinding(gen_menu).getValue(ctx);
	}
	
    /**
     * Unlike most lookups in the software group, this one casts to RcsMo rather than to a BO
     * wrapper. The expression appl_sw_rcsMo must keep its capital M.
     */
    public RcsMo getAppl_sw_rcsmo() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (RcsMo)ctx.getApplication().createValueBinding(appl_sw_rcsmo).getValue(ctx);
    }
    
	/**
	 * The getter name ends in lower-case rcsmobo, but the expression it evaluates is
	 * #{appl_sw_rcsMoBo}. Only the expression's case has to match the registered name.
	 */
	public RcsMoBO getAppl_sw_rcsmobo() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (RcsMoBO)ctx.getApplication().createValueBinding(appl_sw_rcsmobo).getValue(ctx);
	}
	
	public RcsMoSortFilter getAppl_sw_rcsMoSortFilter() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (RcsMoSortFilter)ctx.getApplication().createValueBinding(appl_sw_rcsMoSortFilter).getValue(ctx);
	}
	
	public SoftwareBean getAppl_sw_softwareBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (SoftwareBean)ctx.getApplication().createValueBinding(appl_sw_softwareBean).getValue(ctx);
	}
	
	/**
	 * SoftwareFilter is resolved under filter_software, a name separate from the software bean
	 * above.
	 */
	public SoftwareFilter getFilter_software() {
	    FacesContext ctx = FacesContext.getCurrentInstance();
	    return (SoftwareFilter)ctx.getApplication().createValueBinding(filter_software).getValue(ctx);
	}
	
	/**
	 * The locale changer and the navigation helper below are looked up per call like every other
	 * getter here, so neither is held by this class.
	 */
	public LocaleChanger getGen_localeChanger() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (LocaleChanger)ctx.getApplication().createValueBinding(gen_localeChanger).getValue(ctx);
	}
	
	public NavigationHelper getGen_navigationhelper() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (NavigationHelper)ctx.getApplication().createValueBinding(gen_navigationhelper).getValue(ctx);
	}
	
	public Parameters getGen_params() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (Parameters)ctx.getApplication().createValueBinding(gen_params).getValue(ctx);
	}
	
    public Constants getGen_constants() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (Constants)ctx.getApplication().createValueBinding(gen_constants).getValue(ctx);
    }
    
    /**
     * Resolves accessPoint_provider, whose capital P must match the registered name; a mismatch
     * returns null or some other bean rather than raising an error.
     */
    public AccessPointProvider getAccessPoint_provider() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (AccessPointProvider)ctx.getApplication().createValueBinding(accessPoint_provider).getValue(ctx);
    }
    
	/**
	 * The getter name says backupConfigBean but the cast is to BackupBean. The expression
	 * backup_backupConfigBean decides which object is returned.
	 */
	public BackupBean getBackup_backupConfigBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (BackupBean)ctx.getApplication().createValueBinding(backup_backupConfigBean).getValue(ctx);
	}
	
    public BackupConfigTransferBean getBackup_backupConfigTransferBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (BackupConfigTransferBean)ctx.getApplication().createValueBinding(backup_backupConfigTransferBean).getValue(ctx);
    }
    
    /**
     * The restore bean is looked up separately from the backup beans above; it shares no state
     * with them through this class.
     */
    public RestoreBean getRestore_restoreBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (RestoreBean)ctx.getApplication().createValueBinding(restore_restoreBean).getValue(ctx);
    }
    
	/**
	 * The Android profile bean and the transfer bean below use distinct android_profiles_
	 * expressions and are resolved independently.
	 */
	public AndroidProfileBean getAndroid_profiles_profileBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (AndroidProfileBean)ctx.getApplication().createValueBinding(android_profiles_profileBean).getValue(ctx);
	}
	
	public AndroidProfileTransferBean getAndroid_profiles_transferBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (AndroidProfileTransferBean)ctx.getApplication().createValueBinding(android_profiles_transferBean).getValue(ctx);
	}
	
    /**
     * The trafficCounter BO and the sort filter below belong to the same group as the traffic
     * counter bean, yet each is resolved by its own expression.
     */
    public TrafficCounterBO getTrafficCounter_trafficCounterBo() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (TrafficCounterBO)ctx.getApplication().createValueBinding(trafficCounter_trafficCounterBo).getValue(ctx);
    }
	
    public TrafficCounterSortFilter getTrafficCounter_trafficCounterSortFilter() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (TrafficCounterSortFilter)ctx.getApplication().createValueBinding(trafficCounter_trafficCounterSortFilter).getValue(ctx);
    }
	
    /**
     * The task bundle bean and its transfer bean are two names resolved separately, so calling one
     * getter never creates the other object.
     */
    public TaskBundleBean getTaskBundles_taskBundleBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (TaskBundleBean)ctx.getApplication().createValueBinding(taskBundles_taskBundleBean).getValue(ctx);
    }
    
    public TaskBundleTransferBean getTaskBundles_taskBundleTransferBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (TaskBundleTransferBean)ctx.getApplication().createValueBinding(taskBundles_taskBundleTransferBean).getValue(ctx);
    }
    
	/**
	 * The three compliance getters cast to different classes. The settings bean uses a Bean suffix
	 * while the two wrappers use an upper-case BO suffix in their expressions.
	 */
	public ComplianceSettingsBean getCompliance_complianceSettingsBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (ComplianceSettingsBean)ctx.getApplication().createValueBinding(compliance_complianceSettingsBean).getValue(ctx);
	}
	
    public ComplianceCriteriaSetBO getCompliance_complianceCriteriaSetBO() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (ComplianceCriteriaSetBO)ctx.getApplication().createValueBinding(compliance_complianceCriteriaSetBO).getValue(ctx);
    }
	
    public ComplianceViolationBO getCompliance_complianceViolationBO() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (ComplianceViolationBO)ctx.getApplication().createValueBinding(compliance_complianceViolationBO).getValue(ctx);
    }

    /**
     * Introspector lowercases the leading W, giving the property
     * windows_phone_profiles_profileBean, the same as the expression it evaluates.
     */
    public WindowsPhoneProfileBean getWindows_phone_profiles_profileBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (WindowsPhoneProfileBean)ctx.getApplication().createValueBinding(windows_phone_profiles_profileBean).getValue(ctx);
    }
    
    public WindowsPhoneProfileTransferBean getWindows_phone_profiles_transferBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (WindowsPhoneProfileTransferBean)ctx.getApplication().createValueBinding(windows_phone_profiles_transferBean).getValue(ctx);
    }
    
	/**
	 * A lower-case r after get still gives the JavaBeans property reports_reportsBean, the same
	 * name a capitalised getter would produce.
	 */
	public ReportsBean getreports_reportsBean() {
		FacesContext ctx = FacesContext.getCurrentInstance();
		return (ReportsBean)ctx.getApplication().createValueBinding(reports_reportsBean).getValue(ctx);
	}
    
    /**
     * The VPP user wrapper is found under a vpp_ prefix, while its management bean below uses
     * users_. Both prefixes must be kept as written.
     */
    public VppUserBO getVpp_vppUserBO() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (VppUserBO)ctx.getApplication().createValueBinding(vpp_vppUserBO).getValue(ctx);
    }

    public VppUserBean getUsers_vppUserBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (VppUserBean)ctx.getApplication().createValueBinding(users_vppUserBean).getValue(ctx);
    }

    /**
     * Returns the object under appl_installedAppBO cast to InstalledAppBO. The constant is
     * declared at the very end of the class.
     */
    public InstalledAppBO getAppl_installedAppBO() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        return (InstalledAppBO)ctx.getApplication().createValueBinding(appl_installedAppBO).getValue(ctx);
    }
    
    /**
     * These constants are compile-time constants. Their text is inlined into every class that
     * reads them, so such classes must be recompiled after a value changes. Declaring them after
     * the getters is legal because the getters refer to them only inside method bodies.
     */
    public static final String filter_taskview = "#{filter_taskview}";
    public static final String filter_software = "#{filter_software}";
    public static final String filter_device = "#{filter_device}";
    public static final String filter_devicegroup = "#{filter_devicegroup}";
    public static final String filter_internalsspuser = "#{filter_internalsspuser}";
    public static final String filter_customer = "#{filter_customer}";
    public static final String filter_filterstate = "#{filter_filterstate}";
    public static final String appl_sw_softwareBean = "#{appl_sw_softwareBean}";
	/**
	 * The field name is lower-case rcsmo while the expression names appl_sw_rcsMo. Names in these
	 * expressions are case-sensitive, so the string, not the field, must match the registered
	 * name.
	 */
	public static final String appl_sw_rcsmo = "#{appl_sw_rcsMo}";
	/**
	 * Same case split as the line above: the field ends in rcsmobo while the expression is
	 * appl_sw_rcsMoBo.
	 */
	public static final String appl_sw_rcsmobo = "#{appl_sw_rcsMoBo}";
	public static final String appl_sw_rcsMoSortFilter = "#{appl_sw_rcsMoSortFilter}";
	public static final String appl_install_installBean = "#{appl_install_installBean}";
    public static final String appl_install_deinstallBean = "#{appl_install_deinstallBean}";
    public static final String appl_install_clientInstallBean = "#{appl_install_clientInstallBean}";
    public static final String taskview_taskviewBean = "#{taskview_taskviewBean}";
    public static final String taskview_taskviewArchiveBean = "#{taskview_taskviewArchiveBean}";
    public static final String taskview_transitionBo = "#{taskview_transitionBo}";
    public static final String taskview_transitionSortFilter = "#{taskview_transitionSortFilter}";
    public static final String transitionHistory_historyBean = "#{transitionHistory_historyBean}";
    public static final String inv_devicetypes_devicetypeBo = "#{inv_devicetypes_devicetypeBo}";
    public static final String inv_devicetypes_devicetypeSortFilter = "#{inv_devicetypes_devicetypeSortFilter}";
    public static final String inv_devices_deviceBean = "#{inv_devices_deviceBean}";
    public static final String inv_devices_deviceBo = "#{inv_devices_deviceBo}";
    public static final String inv_devices_deviceSortFilter = "#{inv_devices_deviceSortFilter}";
    public static final String inv_devicetemplates_templateBo = "#{inv_devicetemplates_templateBo}";
    public static final String inv_devicetemplates_templateSortFilter = "#{inv_devicetemplates_templateSortFilter}";
    public static final String inv_os_osBo = "#{inv_os_osBo}";
    public static final String inv_os_osSortFilter = "#{inv_os_osSortFilter}";
    public static final String inv_devicegroups_devicegroupBean = "#{inv_devicegroups_devicegroupBean}";
    public static final String inv_devicegroups_devicegroupBo = "#{inv_devicegroups_devicegroupBo}";
    public static final String inv_devicegroups_devicegroupSortFilter = "#{inv_devicegroups_devicegroupSortFilter}";
    /**
     * The three inv_deviceimport_ names are resolved one at a time by their own getters; listing
     * them together implies no shared scope.
     */
    public static final String inv_deviceimport_besDeviceImporter = "#{inv_deviceimport_besDeviceImporter}";
    public static final String inv_deviceimport_besLookupBo = "#{inv_deviceimport_besLookupBo}";
    public static final String inv_deviceimport_besLookupFilter = "#{inv_deviceimport_besLookupFilter}";
    public static final String sec_processes_processwizardBean = "#{sec_processes_processwizardBean}";
    public static final String winmobile_securityBean = "#{winmobile_securityBean}";
    public static final String cmdbundles_bundles_bundleBean = "#{cmdbundles_bundles_bundleBean}";
    public static final String cmdbundles_bundles_bundleTransferBean = "#{cmdbundles_bundles_bundleTransferBean}";
    public static final String trafficCounter_trafficCounterBean = "#{trafficCounter_trafficCounterBean}";
    public static final String charts_chartsBean = "#{charts_chartsBean}";
    public static final String textsms_textSmsBean = "#{textsms_textSmsBean}";
    public static final String user_userChangeBean = "#{user_userChangeBean}";
    public static final String users_userBean = "#{users_userBean}";
    public static final String users_smartManUserBo = "#{users_smartManUserBo}";
    public static final String users_smartManRoleBo = "#{users_smartManRoleBo}";
    public static final String users_userFilter = "#{users_userFilter}";
    public static final String users_userSortFilter = "#{users_userSortFilter}";
    /**
     * This expression uses the ldapusers_ prefix even though getLdapusers_userBean casts its
     * result to InternalUserMgntBean.
     */
    public static final String ldapusers_userBean = "#{ldapusers_userBean}";
    public static final String customers_customerBo = "#{customers_customerBo}";
    public static final String customers_customerBean = "#{customers_customerBean}";
    public static final String customers_customerSortFilter = "#{customers_customerSortFilter}";
    public static final String publ_publicationBean = "#{publ_publicationBean}";
    public static final String publ_publicationBo = "#{publ_publicationBo}";
    public static final String publ_publicationSortFilter = "#{publ_publicationSortFilter}";
    public static final String omadm_bootstrap_bootstrapBean = "#{omadm_bootstrap_bootstrapBean}";
    public static final String omadm_profiles_profileBean = "#{omadm_profiles_profileBean}";
    public static final String omadm_profiles_profileTransferBean = "#{omadm_profiles_profileTransferBean}";
    public static final String omadm_templates_profiletemplateBean = "#{omadm_templates_profiletemplateBean}";
    public static final String winmobile_templates_profiletemplateBean = "#{winmobile_templates_profiletemplateBean}";
    public static final String winmobile_profiles_profileBean = "#{winmobile_profiles_profileBean}";
    public static final String winmobile_profiles_profileTransferBean = "#{winmobile_profiles_profileTransferBean}";
    public static final String iphone_profiles_profileBean = "#{iphone_profiles_profileBean}";
    public static final String iphone_profiles_transferBean = "#{iphone_profiles_transferBean}";
    public static final String ios_mdm_bootstrapBean = "#{ios_mdm_bootstrapBean}";
    /**
     * The camel-case prefix accessPoint must match the registered name exactly, including the
     * capital P.
     */
    public static final String accessPoint_provider = "#{accessPoint_provider}";
	public static final String technicalContact_technicalContactBean = "#{technicalContact_technicalContactBean}";
	public static final String backup_backupConfigBean = "#{backup_backupConfigBean}";
    public static final String backup_backupConfigTransferBean = "#{backup_backupConfigTransferBean}";
	public static final String restore_restoreBean = "#{restore_restoreBean}";
    public static final String trafficCounter_trafficCounterBo = "#{trafficCounter_trafficCounterBo}";
    public static final String trafficCounter_trafficCounterSortFilter = "#{trafficCounter_trafficCounterSortFilter}";
    public static final String android_profiles_profileBean = "#{android_profiles_profileBean}";
    public static final String android_profiles_transferBean = "#{android_profiles_transferBean}";
    public static final String taskBundles_taskBundleBean = "#{taskBundles_taskBundleBean}";
    public static final String taskBundles_taskBundleTransferBean = "#{taskBundles_taskBundleTransferBean}";
    public static final String compliance_complianceSettingsBean = "#{compliance_complianceSettingsBean}";
    /**
     * The suffix here is upper-case BO, while expressions such as inv_devices_deviceBo use Bo.
     * Each string must match its registered name letter for letter.
     */
    public static final String compliance_complianceCriteriaSetBO = "#{compliance_complianceCriteriaSetBO}";
    public static final String compliance_complianceViolationBO = "#{compliance_complianceViolationBO}";
    public static final String windows_phone_profiles_profileBean = "#{windows_phone_profiles_profileBean}";
    public static final String windows_phone_profiles_transferBean = "#{windows_phone_profiles_transferBean}";
    public static final String reports_reportsBean = "#{reports_reportsBean}";
    public static final String users_vppUserBean = "#{users_vppUserBean}";
    public static final String vpp_vppUserBO = "#{vpp_vppUserBO}";
    /**
     * Read by getAppl_installedAppBO. It is the final name in the block, and its upper-case BO
     * suffix follows the compliance and VPP wrappers above.
     */
    public static final String appl_installedAppBO = "#{appl_installedAppBO}";
}
