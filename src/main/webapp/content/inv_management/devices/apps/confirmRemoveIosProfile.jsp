<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): a task removes the iOS profile chosen from the device shown. --%>
<h:outputText value="#{msg.inv_devices_confirmRemoveProfile} #{inv_devices_deviceBean.tmpIOSMDMInstalledProfile.payloadDisplayName} - #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmRemoveIosProfileActions" columns="2">
  <h:commandLink id="confirmRemoveIosProfile" value="#{msg.inv_devices_removeProfile}" actionListener="#{inv_devices_deviceBean.onRemoveIOSMDMProfile}"/>
  <h:commandLink id="cancelRemoveIosProfile" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
