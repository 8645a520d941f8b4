<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- One provisioning configuration of the self-service portal (included in the console's form): the
     user group it is for and, per platform, whether its users may add devices, the device group a new
     device joins and the task bundle (Windows Phone: profile) it gets. Apply keeps it in the list,
     which the settings page's save stores. --%>
<h:outputText value="#{msg.ssp_settings_config}" styleClass="title"/>
<h:panelGrid id="sspCfgForm" columns="2">
  <h:outputLabel for="sspCfgDisplayName" value="#{msg.ssp_settings_displayName}"/>
  <h:inputText id="sspCfgDisplayName" value="#{gen_sspSettingsBean.tmpSspDisplayName}"/>
  <h:outputLabel for="sspCfgGroupName" value="#{msg.ssp_settings_groupName}"/>
  <h:inputText id="sspCfgGroupName" value="#{gen_sspSettingsBean.tmpSspProvisioningGroup}"/>
</h:panelGrid>
<h:panelGrid id="sspCfgPlatforms" columns="4">
  <h:outputText value=""/>
  <h:outputText value="#{msg.ssp_settings_platformEnabled}"/>
  <h:outputText value="#{msg.ssp_settings_deviceGroup}"/>
  <h:outputText value="#{msg.ssp_settings_taskBundle}"/>

  <h:outputText value="#{msg.platform_android}" rendered="#{gen_sspSettingsBean.platformAndroidAvailable}"/>
  <h:selectBooleanCheckbox id="sspCfgAndroid" value="#{gen_sspSettingsBean.sspAndroidEnabled}" rendered="#{gen_sspSettingsBean.platformAndroidAvailable}"/>
  <h:selectOneMenu id="sspCfgAndroidGroup" value="#{gen_sspSettingsBean.sspAndroidDeviceGroup}" rendered="#{gen_sspSettingsBean.platformAndroidAvailable}">
    <f:selectItems value="#{gen_sspSettingsBean.sspDeviceGroupItems}"/>
  </h:selectOneMenu>
  <h:selectOneMenu id="sspCfgAndroidBundle" value="#{gen_sspSettingsBean.sspAndroidTaskBundle}" rendered="#{gen_sspSettingsBean.platformAndroidAvailable}">
    <f:selectItems value="#{gen_sspSettingsBean.sspAndroidTaskBundleItems}"/>
  </h:selectOneMenu>

  <h:outputText value="#{msg.platform_iphone}" rendered="#{gen_sspSettingsBean.platformIPhoneAvailable}"/>
  <h:selectBooleanCheckbox id="sspCfgIos" value="#{gen_sspSettingsBean.sspIOSEnabled}" rendered="#{gen_sspSettingsBean.platformIPhoneAvailable}"/>
  <h:selectOneMenu id="sspCfgIosGroup" value="#{gen_sspSettingsBean.sspIOSDeviceGroup}" rendered="#{gen_sspSettingsBean.platformIPhoneAvailable}">
    <f:selectItems value="#{gen_sspSettingsBean.sspDeviceGroupItems}"/>
  </h:selectOneMenu>
  <h:selectOneMenu id="sspCfgIosBundle" value="#{gen_sspSettingsBean.sspIOSTaskBundle}" rendered="#{gen_sspSettingsBean.platformIPhoneAvailable}">
    <f:selectItems value="#{gen_sspSettingsBean.sspIOSTaskBundleItems}"/>
  </h:selectOneMenu>

  <h:outputText value="#{msg.platform_windowsmobile}" rendered="#{gen_sspSettingsBean.platformWMAvailable}"/>
  <h:selectBooleanCheckbox id="sspCfgWinMobile" value="#{gen_sspSettingsBean.sspWinMobileEnabled}" rendered="#{gen_sspSettingsBean.platformWMAvailable}"/>
  <h:selectOneMenu id="sspCfgWinMobileGroup" value="#{gen_sspSettingsBean.sspWinMobileDeviceGroup}" rendered="#{gen_sspSettingsBean.platformWMAvailable}">
    <f:selectItems value="#{gen_sspSettingsBean.sspDeviceGroupItems}"/>
  </h:selectOneMenu>
  <h:selectOneMenu id="sspCfgWinMobileBundle" value="#{gen_sspSettingsBean.sspWinMobileTaskBundle}" rendered="#{gen_sspSettingsBean.platformWMAvailable}">
    <f:selectItems value="#{gen_sspSettingsBean.sspWinMobileTaskBundleItems}"/>
  </h:selectOneMenu>

  <h:outputText value="#{msg.platform_windowsphone} (#{msg.ssp_settings_profile})" rendered="#{gen_sspSettingsBean.platformWinPhoneAvailable}"/>
  <h:selectBooleanCheckbox id="sspCfgWinPhone" value="#{gen_sspSettingsBean.sspWinPhoneEnabled}" rendered="#{gen_sspSettingsBean.platformWinPhoneAvailable}"/>
  <h:selectOneMenu id="sspCfgWinPhoneGroup" value="#{gen_sspSettingsBean.sspWinPhoneDeviceGroup}" rendered="#{gen_sspSettingsBean.platformWinPhoneAvailable}">
    <f:selectItems value="#{gen_sspSettingsBean.sspDeviceGroupItems}"/>
  </h:selectOneMenu>
  <h:selectOneMenu id="sspCfgWinPhoneProfile" value="#{gen_sspSettingsBean.sspWinPhoneProfile}" rendered="#{gen_sspSettingsBean.platformWinPhoneAvailable}">
    <f:selectItems value="#{gen_sspSettingsBean.sspWinPhoneProfileItems}"/>
  </h:selectOneMenu>
</h:panelGrid>
<%-- back to the settings without reloading them, so the list keeps the configurations not saved yet --%>
<h:commandButton id="sspCfgApply" value="#{msg.admin_apply}" actionListener="#{gen_sspSettingsBean.onApplySspProvisioningConfig}">
  <f:param name="nav_page" value="/content/ssp/sspSettings.jsp"/>
  <f:param name="nav_no_jspinit" value="true"/>
</h:commandButton>
<h:commandButton id="sspCfgCancel" value="#{msg.admin_cancel}" actionListener="#{gen_sspSettingsBean.onCancelEditSspProvisioningConfig}" immediate="true">
  <f:param name="nav_page" value="/content/ssp/sspSettings.jsp"/>
  <f:param name="nav_no_jspinit" value="true"/>
</h:commandButton>
