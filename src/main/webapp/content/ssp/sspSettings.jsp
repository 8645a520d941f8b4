<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The self-service portal's settings of the customer (included in the console's form), each part with
     its own save: the device templates and the provisioning configurations per user group in their
     order, the portal's options, the user agreement and the welcome mail. --%>
<h:outputText value="#{msg.ssp_settings_title}" styleClass="title"/>

<h:outputText value="#{msg.ssp_settings_groups}" styleClass="subtitle"/>
<h:panelGrid id="sspTemplates" columns="2">
  <h:outputLabel for="sspAndroidTemplate" value="#{msg.platform_android}: #{msg.ssp_settings_template}" rendered="#{gen_sspSettingsBean.platformAndroidAvailable && gen_sspSettingsBean.sspRenderAndroidTemplates}"/>
  <h:selectOneMenu id="sspAndroidTemplate" value="#{gen_sspSettingsBean.sspAndroidTemplate}" rendered="#{gen_sspSettingsBean.platformAndroidAvailable && gen_sspSettingsBean.sspRenderAndroidTemplates}">
    <f:selectItems value="#{gen_sspSettingsBean.sspAndroidTemplateItems}"/>
  </h:selectOneMenu>
  <h:outputLabel for="sspIosTemplate" value="#{msg.platform_iphone}: #{msg.ssp_settings_template}" rendered="#{gen_sspSettingsBean.platformIPhoneAvailable && gen_sspSettingsBean.sspRenderIosTemplates}"/>
  <h:selectOneMenu id="sspIosTemplate" value="#{gen_sspSettingsBean.sspIOSTemplate}" rendered="#{gen_sspSettingsBean.platformIPhoneAvailable && gen_sspSettingsBean.sspRenderIosTemplates}">
    <f:selectItems value="#{gen_sspSettingsBean.sspIOSTemplateItems}"/>
  </h:selectOneMenu>
  <h:outputLabel for="sspWinMobileTemplate" value="#{msg.platform_windowsmobile}: #{msg.ssp_settings_template}" rendered="#{gen_sspSettingsBean.platformWMAvailable && gen_sspSettingsBean.sspRenderWinMobileTemplates}"/>
  <h:selectOneMenu id="sspWinMobileTemplate" value="#{gen_sspSettingsBean.sspWinMobileTemplate}" rendered="#{gen_sspSettingsBean.platformWMAvailable && gen_sspSettingsBean.sspRenderWinMobileTemplates}">
    <f:selectItems value="#{gen_sspSettingsBean.sspWinMobileTemplateItems}"/>
  </h:selectOneMenu>
  <h:outputLabel for="sspWinPhoneTemplate" value="#{msg.platform_windowsphone}: #{msg.ssp_settings_template}" rendered="#{gen_sspSettingsBean.platformWinPhoneAvailable && gen_sspSettingsBean.sspRenderWinPhoneTemplates}"/>
  <h:selectOneMenu id="sspWinPhoneTemplate" value="#{gen_sspSettingsBean.sspWinPhoneTemplate}" rendered="#{gen_sspSettingsBean.platformWinPhoneAvailable && gen_sspSettingsBean.sspRenderWinPhoneTemplates}">
    <f:selectItems value="#{gen_sspSettingsBean.sspWinPhoneTemplateItems}"/>
  </h:selectOneMenu>
</h:panelGrid>
<t:dataTable id="sspConfigs" value="#{gen_sspSettingsBean.sspProvisioningConfigContainers}" var="c" rowIndexVar="idx">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.ssp_settings_displayName}"/></f:facet>
    <h:outputText value="#{c.config.displayName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.ssp_settings_groupName}"/></f:facet>
    <h:outputText value="#{c.config.groupName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.ssp_settings_platforms}"/></f:facet>
    <h:outputText value="#{msg.platform_android}: #{c.androidDeviceGroupName}, #{c.androidTaskBundleName}. " rendered="#{c.config.androidEnabled}"/>
    <h:outputText value="#{msg.platform_iphone}: #{c.iosDeviceGroupName}, #{c.iosTaskBundleName}. " rendered="#{c.config.iosEnabled}"/>
    <h:outputText value="#{msg.platform_windowsmobile}: #{c.winmobileDeviceGroupName}, #{c.winmobileTaskBundleName}. " rendered="#{c.config.winMobileEnabled}"/>
    <h:outputText value="#{msg.platform_windowsphone}: #{c.winPhoneDeviceGroupName}, #{c.winPhoneProfileName}." rendered="#{c.config.winPhoneEnabled}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_actions}"/></f:facet>
    <h:commandLink id="sspEdit" actionListener="#{gen_sspSettingsBean.onEditSspProvisioningConfig}">
      <h:outputText value="#{msg.admin_edit}"/>
      <f:param name="item_id" value="#{idx}"/>
      <f:param name="nav_page" value="/content/ssp/sspProvisioningConfig.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="sspRemove" actionListener="#{gen_sspSettingsBean.onRemoveSspProvisioningConfig}">
      <h:outputText value="#{msg.admin_delete}"/>
      <f:param name="item_id" value="#{idx}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="sspToTop" actionListener="#{gen_sspSettingsBean.onSspProvisioningConfigPrioToTop}">
      <h:outputText value="#{msg.ssp_settings_toTop}"/>
      <f:param name="item_id" value="#{idx}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="sspOneUp" actionListener="#{gen_sspSettingsBean.onSspProvisioningConfigPrioOneUp}">
      <h:outputText value="#{msg.ssp_settings_oneUp}"/>
      <f:param name="item_id" value="#{idx}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="sspOneDown" actionListener="#{gen_sspSettingsBean.onSspProvisioningConfigPrioOneDown}">
      <h:outputText value="#{msg.ssp_settings_oneDown}"/>
      <f:param name="item_id" value="#{idx}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="sspToBottom" actionListener="#{gen_sspSettingsBean.onSspProvisioningConfigPrioToBottom}">
      <h:outputText value="#{msg.ssp_settings_toBottom}"/>
      <f:param name="item_id" value="#{idx}"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<%-- a new configuration starts with the first device group --%>
<h:commandLink id="sspNewConfig" actionListener="#{gen_sspSettingsBean.onAddNewSspProvisioningConfig}" rendered="#{not empty gen_sspSettingsBean.sspDeviceGroupItems}">
  <h:outputText value="#{msg.ssp_settings_newConfig}"/>
  <f:param name="nav_page" value="/content/ssp/sspProvisioningConfig.jsp"/>
</h:commandLink>
<h:commandButton id="sspSaveGroups" value="#{msg.admin_save}" actionListener="#{gen_sspSettingsBean.onSaveSSPGroupSettings}"/>

<h:outputText value="#{msg.ssp_settings_options}" styleClass="subtitle"/>
<h:panelGrid id="sspOptions" columns="2">
  <h:outputLabel for="sspMaxDevices" value="#{msg.ssp_settings_maxDevices}"/>
  <h:selectOneMenu id="sspMaxDevices" value="#{gen_sspSettingsBean.sspMaxAllowedDevices}">
    <f:selectItems value="#{gen_sspSettingsBean.sspMaxAllowedDevicesItems}"/>
  </h:selectOneMenu>
  <h:outputText value="#{msg.ssp_settings_userMay}"/>
  <h:panelGroup>
    <h:selectBooleanCheckbox id="sspSync" value="#{gen_sspSettingsBean.sspSyncDevice}"/><h:outputLabel for="sspSync" value="#{msg.ssp_settings_syncDevice}"/>
    <h:selectBooleanCheckbox id="sspLock" value="#{gen_sspSettingsBean.sspLockDevice}"/><h:outputLabel for="sspLock" value="#{msg.ssp_settings_lockDevice}"/>
    <h:selectBooleanCheckbox id="sspLockCode" value="#{gen_sspSettingsBean.sspLockDeviceWithCode}"/><h:outputLabel for="sspLockCode" value="#{msg.ssp_settings_lockDeviceWithCode}"/>
    <h:selectBooleanCheckbox id="sspUnlock" value="#{gen_sspSettingsBean.sspUnLockDevice}"/><h:outputLabel for="sspUnlock" value="#{msg.ssp_settings_unlockDevice}"/>
    <h:selectBooleanCheckbox id="sspWipe" value="#{gen_sspSettingsBean.sspWipeDevice}"/><h:outputLabel for="sspWipe" value="#{msg.ssp_settings_wipeDevice}"/>
    <h:selectBooleanCheckbox id="sspLocate" value="#{gen_sspSettingsBean.sspLocateDevice}"/><h:outputLabel for="sspLocate" value="#{msg.ssp_settings_locateDevice}"/>
    <h:selectBooleanCheckbox id="sspReconfigure" value="#{gen_sspSettingsBean.sspReconfigureDevice}"/><h:outputLabel for="sspReconfigure" value="#{msg.ssp_settings_reconfigureDevice}"/>
    <h:selectBooleanCheckbox id="sspViolations" value="#{gen_sspSettingsBean.sspShowViolations}"/><h:outputLabel for="sspViolations" value="#{msg.ssp_settings_showViolations}"/>
    <h:selectBooleanCheckbox id="sspDelete" value="#{gen_sspSettingsBean.sspDeleteDevice}"/><h:outputLabel for="sspDelete" value="#{msg.ssp_settings_deleteDevice}"/>
    <h:selectBooleanCheckbox id="sspDecommission" value="#{gen_sspSettingsBean.sspDecommissionDevice}"/><h:outputLabel for="sspDecommission" value="#{msg.ssp_settings_decommissionDevice}"/>
    <h:selectBooleanCheckbox id="sspIosApp" value="#{gen_sspSettingsBean.sspIosAppActivate}"/><h:outputLabel for="sspIosApp" value="#{msg.ssp_settings_iosAppActivate}"/>
    <h:selectBooleanCheckbox id="sspAppPwd" value="#{gen_sspSettingsBean.sspResetAppProtectionPwd}"/><h:outputLabel for="sspAppPwd" value="#{msg.ssp_settings_resetAppProtectionPwd}"/>
    <h:selectBooleanCheckbox id="sspSmePwd" value="#{gen_sspSettingsBean.sspResetSMEPwd}"/><h:outputLabel for="sspSmePwd" value="#{msg.ssp_settings_resetSmePwd}"/>
  </h:panelGroup>
  <h:outputLabel for="sspCustomerMode" value="#{msg.ssp_settings_customerField}" rendered="#{gen_user.workingInMtaCustomer}"/>
  <h:panelGroup rendered="#{gen_user.workingInMtaCustomer}">
    <h:selectOneRadio id="sspCustomerMode" value="#{gen_sspSettingsBean.sspSelectedCustomerFieldMode}">
      <f:selectItem itemValue="none" itemLabel="#{msg.ssp_settings_customerField_none}"/>
      <f:selectItem itemValue="preSelected" itemLabel="#{msg.ssp_settings_customerField_preSelected}"/>
    </h:selectOneRadio>
    <h:selectOneMenu id="sspCustomer" value="#{gen_sspSettingsBean.sspSelectedCustomer}">
      <f:selectItems value="#{gen_sspSettingsBean.sspSelectableCustomers}"/>
    </h:selectOneMenu>
    <h:selectBooleanCheckbox id="sspCustomerEditable" value="#{gen_sspSettingsBean.sspCustomerFieldEditable}"/>
    <h:outputLabel for="sspCustomerEditable" value="#{msg.ssp_settings_customerFieldEditable}"/>
  </h:panelGroup>
</h:panelGrid>
<h:commandButton id="sspSaveOptions" value="#{msg.admin_save}" actionListener="#{gen_sspSettingsBean.onSaveSSPConfiguration}"/>

<h:outputText value="#{msg.ssp_settings_agreement}" styleClass="subtitle"/>
<h:panelGrid id="sspAgreementForm" columns="2">
  <h:outputLabel for="sspAgreement" value="#{msg.ssp_settings_agreementText}"/>
  <h:inputTextarea id="sspAgreement" value="#{gen_sspSettingsBean.sspAgreementText}" rows="6" cols="60"/>
  <h:outputLabel for="sspPostInstall" value="#{msg.ssp_settings_postInstallMessage}"/>
  <h:inputTextarea id="sspPostInstall" value="#{gen_sspSettingsBean.sspPostInstallMessage}" rows="3" cols="60"/>
</h:panelGrid>
<h:commandButton id="sspSaveAgreement" value="#{msg.admin_save}" actionListener="#{gen_sspSettingsBean.onSaveSSPAgreement}"/>

<h:panelGroup id="sspWelcome" layout="block" rendered="#{gen_sspSettingsBean.welcomeEmailTabAvailable}">
  <h:outputText value="#{msg.ssp_settings_welcomeMail}" styleClass="subtitle"/>
  <h:panelGrid id="sspWelcomeForm" columns="2">
    <h:outputLabel for="sspWelcomeSubject" value="#{msg.ssp_settings_welcomeMailSubject}"/>
    <h:inputText id="sspWelcomeSubject" value="#{gen_sspSettingsBean.welcomeEmail_subject}" size="60"/>
    <h:outputLabel for="sspWelcomeOriginator" value="#{msg.ssp_settings_welcomeMailOriginator}"/>
    <h:inputText id="sspWelcomeOriginator" value="#{gen_sspSettingsBean.welcomeEmail_originator}" disabled="#{!gen_sspSettingsBean.originatorFieldsEditable}"/>
    <h:outputLabel for="sspWelcomeContent" value="#{msg.ssp_settings_welcomeMailContent}"/>
    <h:inputTextarea id="sspWelcomeContent" value="#{gen_sspSettingsBean.welcomeEmail_content}" rows="8" cols="60"/>
  </h:panelGrid>
  <h:commandButton id="sspSaveWelcome" value="#{msg.admin_save}" actionListener="#{gen_sspSettingsBean.onSaveWelcomeEmailSettings}"/>
</h:panelGroup>
