<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- An iOS profile installed on the device shown (included in the console's form;
     inv_devices_deviceBean.tmpIOSMDMInstalledProfile); back to the device's sorted profile list. --%>
<h:outputText value="#{msg.inv_devices_tabIosProfiles}: #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<h:panelGrid id="iosProfileFields" columns="2">
  <h:outputText value="#{msg.inv_devices_profileName}"/>
  <h:outputText id="iosProfileName" value="#{inv_devices_deviceBean.tmpIOSMDMInstalledProfile.payloadDisplayName}"/>
  <h:outputText value="#{msg.inv_devices_profileIdentifier}"/>
  <h:outputText id="iosProfileIdentifier" value="#{inv_devices_deviceBean.tmpIOSMDMInstalledProfile.payloadIdentifier}"/>
  <h:outputText value="#{msg.inv_devices_appVersion}"/>
  <h:outputText id="iosProfileVersion" value="#{inv_devices_deviceBean.tmpIOSMDMInstalledProfile.payloadVersion}"/>
</h:panelGrid>
<h:commandLink id="iosProfileBack" actionListener="#{inv_devices_deviceBean.onShowIOSMDMProfileList}">
  <h:outputText value="#{msg.inv_back}"/>
  <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
</h:commandLink>
