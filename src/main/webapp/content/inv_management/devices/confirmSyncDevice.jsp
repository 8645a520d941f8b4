<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): asks whether the device shown is to contact the
     server now. --%>
<h:outputText value="#{msg.inv_devices_confirmSync} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmSyncDeviceActions" columns="2">
  <h:commandLink id="confirmSyncDevice" value="#{msg.inv_devices_sync}" actionListener="#{inv_devices_deviceBean.onSyncDevice}"/>
  <h:commandLink id="cancelSyncDevice" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
