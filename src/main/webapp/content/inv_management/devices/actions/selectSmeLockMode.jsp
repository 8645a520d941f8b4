<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): whether the secure mail app of the device shown is locked, unlocked, or
     locked as the compliance check decides. --%>
<h:outputText value="#{msg.inv_devices_sme} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:selectOneRadio id="smeLockModeChoice" value="#{inv_devices_deviceBean.selectedSMELockMode}" layout="pageDirection">
  <f:selectItems value="#{inv_devices_deviceBean.selectableSMELockModes}"/>
</h:selectOneRadio>
<h:panelGrid id="smeLockModeChoiceActions" columns="2">
  <h:commandLink id="smeLockModeChoiceConfirm" value="#{msg.inv_ok}" actionListener="#{inv_devices_deviceBean.onSMELockModeSelected}"/>
  <h:commandLink id="smeLockModeChoiceCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
