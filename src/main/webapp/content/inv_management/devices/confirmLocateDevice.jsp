<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): asks whether the device shown is to report its
     location at its next contact. --%>
<h:outputText value="#{msg.inv_devices_confirmLocate} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmLocateDeviceActions" columns="2">
  <h:commandLink id="confirmLocateDevice" value="#{msg.inv_devices_locate}" actionListener="#{inv_devices_deviceBean.onLocateDevice}"/>
  <h:commandLink id="cancelLocateDevice" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
