<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): takes the device shown out of management (mail and network access end,
     the device removes its management at its next contact). --%>
<h:outputText value="#{msg.inv_devices_confirmDecommission} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="decommissionActions" columns="2">
  <h:commandLink id="decommissionConfirm" value="#{msg.inv_devices_decommission}" actionListener="#{inv_devices_deviceBean.onDecommissionDevice}"/>
  <h:commandLink id="decommissionCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
