<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): a task (a command bundle) removes the Android profile chosen from the device shown. --%>
<h:outputText value="#{msg.inv_devices_confirmRemoveProfile} #{inv_devices_deviceBean.tmpAndroidInstalledProfile.name} - #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmRemoveAndroidProfileActions" columns="2">
  <h:commandLink id="confirmRemoveAndroidProfile" value="#{msg.inv_devices_removeProfile}" actionListener="#{inv_devices_deviceBean.onRemoveAndroidProfile}"/>
  <h:commandLink id="cancelRemoveAndroidProfile" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
