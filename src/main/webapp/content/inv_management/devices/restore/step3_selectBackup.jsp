<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Restore wizard, first step (included in the console's form; restore_restoreBean, started from the
     device page): whose backup goes onto the device, its own or another device's. --%>
<h:outputText value="#{msg.inv_devices_restore}: #{restore_restoreBean.tmpDestinationDevice.name}" styleClass="title"/>
<h:panelGrid id="restoreSource" columns="2">
  <h:outputLabel for="restoreBackupSource" value="#{msg.inv_devices_restoreSource}"/>
  <h:selectOneRadio id="restoreBackupSource" value="#{restore_restoreBean.backupSource}" layout="pageDirection">
    <f:selectItem itemValue="own_backup" itemLabel="#{msg.inv_devices_restoreOwnBackup}" itemDisabled="#{!restore_restoreBean.ownBackupAvailable}"/>
    <f:selectItem itemValue="other_backup" itemLabel="#{msg.inv_devices_restoreOtherBackup}"/>
  </h:selectOneRadio>
  <h:outputLabel for="restoreSourceDevice" value="#{msg.inv_devices_restoreSourceDevice}"/>
  <h:selectOneMenu id="restoreSourceDevice" value="#{restore_restoreBean.chosenDeviceId}">
    <t:selectItems value="#{restore_restoreBean.backupDevices}" var="d" itemLabel="#{d.name} (#{d.osName})" itemValue="#{d.idAsString}"/>
  </h:selectOneMenu>
</h:panelGrid>
<h:commandButton id="restoreSourceNext" value="#{msg.inv_next}" actionListener="#{restore_restoreBean.onBackupSelected}">
  <f:param name="nav_page" value="/content/inv_management/devices/restore/step4_schedule.jsp"/>
</h:commandButton>
<h:commandButton id="restoreSourceCancel" value="#{msg.inv_cancel}" actionListener="#{restore_restoreBean.onCancelRestore}" immediate="true">
  <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
</h:commandButton>
