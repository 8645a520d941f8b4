<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): removes the lock code of the device shown at its next contact. --%>
<h:outputText value="#{msg.inv_devices_confirmRemoveLockCode} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="removeLockCodeActions" columns="2">
  <h:commandLink id="removeLockCodeConfirm" value="#{msg.inv_devices_removeLockCode}" actionListener="#{inv_devices_deviceBean.onRemoveCurrentLockCode}"/>
  <h:commandLink id="removeLockCodeCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
