<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): a task removes the provisioning profile chosen from the iOS device shown. --%>
<h:outputText value="#{msg.inv_devices_confirmRemoveProfile} #{inv_devices_deviceBean.tmpIOSMDMInstalledProvisioningProfile.name} - #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmRemoveIosProvisioningProfileActions" columns="2">
  <h:commandLink id="confirmRemoveIosProvisioningProfile" value="#{msg.inv_devices_removeProfile}" actionListener="#{inv_devices_deviceBean.onRemoveIOSMDMProvisioningProfile}"/>
  <h:commandLink id="cancelRemoveIosProvisioningProfile" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
