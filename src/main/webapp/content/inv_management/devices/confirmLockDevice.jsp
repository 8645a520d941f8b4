<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): locks the device shown at its next contact, with a
     message and a phone number for its lock screen. --%>
<h:outputText value="#{msg.inv_devices_confirmLock} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="lockFields" columns="2">
  <h:outputLabel for="lockMessage" value="#{msg.inv_devices_lockMessage}"/>
  <h:inputTextarea id="lockMessage" value="#{inv_devices_deviceBean.lockMessage}" rows="3"/>
  <h:outputLabel for="lockPhonenumber" value="#{msg.inv_devices_lockPhonenumber}"/>
  <h:inputText id="lockPhonenumber" value="#{inv_devices_deviceBean.lockPhonenumber}"/>
</h:panelGrid>
<h:panelGrid id="confirmLockDeviceActions" columns="2">
  <h:commandLink id="confirmLockDevice" value="#{msg.inv_devices_lock}" actionListener="#{inv_devices_deviceBean.onLockDevice}"/>
  <h:commandLink id="cancelLockDevice" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
