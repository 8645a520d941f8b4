<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): the device's malware scanner scans its apps and storage (with the cloud look-up) at its next contact. --%>
<h:outputText value="#{msg.inv_devices_confirmSmsecScan} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmTriggerSmsecActions" columns="2">
  <h:commandLink id="confirmTriggerSmsec" value="#{msg.inv_devices_smsecScan}" actionListener="#{inv_devices_deviceBean.onTriggerSmsec}"/>
  <h:commandLink id="cancelTriggerSmsec" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
