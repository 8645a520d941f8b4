<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): gives the device shown a new lock code at its next contact (typed twice). --%>
<h:outputText value="#{msg.inv_devices_confirmResetLockCode} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="resetLockCodeFields" columns="2">
  <h:outputLabel for="newLockCode" value="#{msg.inv_devices_lockCode}"/>
  <h:inputSecret id="newLockCode" value="#{inv_devices_deviceBean.lockCode}"/>
  <h:outputLabel for="newLockCodeConfirm" value="#{msg.inv_devices_lockCodeConfirm}"/>
  <h:inputSecret id="newLockCodeConfirm" value="#{inv_devices_deviceBean.lockCodeConfirm}"/>
</h:panelGrid>
<h:panelGrid id="resetLockCodeActions" columns="2">
  <h:commandLink id="resetLockCodeConfirm" value="#{msg.inv_devices_resetLockCode}" actionListener="#{inv_devices_deviceBean.onResetCurrentLockCode}"/>
  <h:commandLink id="resetLockCodeCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
