<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): whether the EAS proxy lets the mail traffic (PIM) of the device shown
     through: allowed, denied, or as the compliance check decides. --%>
<h:outputText value="#{msg.inv_devices_pimSync} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:selectOneRadio id="pimSyncModeChoice" value="#{inv_devices_deviceBean.selectedPimTrafficMode}" layout="pageDirection">
  <f:selectItems value="#{inv_devices_deviceBean.selectablePimTrafficModes}"/>
</h:selectOneRadio>
<h:panelGrid id="pimSyncModeChoiceActions" columns="2">
  <h:commandLink id="pimSyncModeChoiceConfirm" value="#{msg.inv_ok}" actionListener="#{inv_devices_deviceBean.onPimSyncModeSelected}"/>
  <h:commandLink id="pimSyncModeChoiceCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
