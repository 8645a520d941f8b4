<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): authorises the remote-control session and asks the device shown to open
     it; the device page shows next. --%>
<h:outputText value="#{msg.inv_devices_confirmRemoteControl} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="remoteControlActions" columns="2">
  <h:commandLink id="remoteControlConfirm" value="#{msg.inv_devices_connect}" actionListener="#{inv_devices_deviceBean.onConfirmSmartControlConnection}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="remoteControlCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
