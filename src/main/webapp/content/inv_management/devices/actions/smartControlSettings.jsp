<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Remote control of the device shown (included in the console's form): the connection settings
     (kept as the user's settings), the access point where the platform takes one; connecting asks
     in a dialog. --%>
<h:outputText value="#{msg.inv_devices_remoteControl}: #{inv_devices_deviceBean.deviceName} (#{inv_devices_deviceBean.phonenumber})" styleClass="title"/>
<h:panelGrid id="scApnFields" columns="2" rendered="#{inv_devices_deviceBean.renderConnectionSettings}">
  <h:outputLabel for="scSendApn" value="#{msg.config_omadm_bootstrap_sendApn}"/>
  <h:selectOneRadio id="scSendApn" value="#{inv_devices_deviceBean.sendApn}">
    <f:selectItem itemValue="true" itemLabel="#{msg.general_value_yes}"/>
    <f:selectItem itemValue="false" itemLabel="#{msg.general_value_no}"/>
  </h:selectOneRadio>
  <h:outputLabel for="scUsePredefined" value="#{msg.config_omadm_bootstrap_apn}"/>
  <h:selectOneRadio id="scUsePredefined" value="#{inv_devices_deviceBean.usePredefinedApn}" layout="pageDirection">
    <f:selectItem itemValue="true" itemLabel="#{msg.config_omadm_bootstrap_predefinedApn}"/>
    <f:selectItem itemValue="false" itemLabel="#{msg.config_omadm_bootstrap_customApn}"/>
  </h:selectOneRadio>
  <h:outputLabel for="scPredefinedApn" value="#{msg.config_omadm_bootstrap_predefinedApn}"/>
  <h:selectOneMenu id="scPredefinedApn" value="#{inv_devices_deviceBean.predefinedApnToUse}">
    <f:selectItems value="#{inv_devices_deviceBean.predefinedApns}"/>
  </h:selectOneMenu>
  <h:outputLabel for="scCustomApn" value="#{msg.config_omadm_bootstrap_customApn}"/>
  <h:inputText id="scCustomApn" value="#{inv_devices_deviceBean.customApnToUse}"/>
</h:panelGrid>
<h:panelGrid id="scTunnelFields" columns="2">
  <h:outputLabel for="scClientHttpTunnel" value="#{msg.inv_devices_scClientHttpTunnel}"/>
  <h:selectBooleanCheckbox id="scClientHttpTunnel" value="#{inv_devices_deviceBean.useClientHttpTunnel}"/>
  <h:outputLabel for="scHttpTunnel" value="#{msg.inv_devices_scHttpTunnel}"/>
  <h:selectBooleanCheckbox id="scHttpTunnel" value="#{inv_devices_deviceBean.useHttpTunnel}"/>
</h:panelGrid>
<h:panelGrid id="scSettingsActions" columns="2">
  <h:commandLink id="scSettingsConfirm" value="#{msg.inv_devices_connect}" actionListener="#{inv_devices_deviceBean.onSmartControlConnectionSettingsConfirmed}">
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmSmartControl.jsp"/>
  </h:commandLink>
  <h:commandLink id="scSettingsBack" value="#{msg.inv_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
</h:panelGrid>
