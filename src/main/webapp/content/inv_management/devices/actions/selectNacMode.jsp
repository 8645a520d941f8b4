<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): whether network access control lets the device shown onto the network:
     allowed, denied, or as the compliance check decides. --%>
<h:outputText value="#{msg.inv_devices_nac} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:selectOneRadio id="nacModeChoice" value="#{inv_devices_deviceBean.selectedNacMode}" layout="pageDirection">
  <f:selectItems value="#{inv_devices_deviceBean.selectableNacModes}"/>
</h:selectOneRadio>
<h:panelGrid id="nacModeChoiceActions" columns="2">
  <h:commandLink id="nacModeChoiceConfirm" value="#{msg.inv_ok}" actionListener="#{inv_devices_deviceBean.onNacModeSelected}"/>
  <h:commandLink id="nacModeChoiceCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
