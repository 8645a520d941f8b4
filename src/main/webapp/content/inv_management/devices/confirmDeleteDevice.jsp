<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): asks whether to delete the device
     inv_devices_deviceBean.tmpdevice; deleting shows the device list. --%>
<h:outputText value="#{msg.inv_devices_confirmDelete} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmDeleteDeviceActions" columns="2">
  <h:commandLink id="confirmDeleteDevice" value="#{msg.inv_delete}" actionListener="#{inv_devices_deviceBean.onDeleteDevice}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
  </h:commandLink>
  <h:commandLink id="cancelDeleteDevice" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
