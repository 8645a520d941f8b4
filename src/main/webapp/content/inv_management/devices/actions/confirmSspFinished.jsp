<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): sets the self-service provisioning of the device shown to finished. --%>
<h:outputText value="#{msg.inv_devices_confirmSspFinished} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="sspFinishedActions" columns="2">
  <h:commandLink id="sspFinishedConfirm" value="#{msg.inv_devices_sspFinished}" actionListener="#{inv_devices_deviceBean.onSetSspStateToFinished}"/>
  <h:commandLink id="sspFinishedCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
