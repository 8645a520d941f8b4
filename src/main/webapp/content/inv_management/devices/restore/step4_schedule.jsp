<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Restore wizard, second step (included in the console's form; restore_restoreBean): when the
     restore task runs, now or at a date (yyyy-MM-dd) and time; Restore makes the task. --%>
<h:outputText value="#{msg.inv_devices_restore}: #{restore_restoreBean.tmpDestinationDevice.name}" styleClass="title"/>
<h:panelGrid id="restoreSchedule" columns="2">
  <h:outputText value="#{msg.inv_devices_restoreSourceDevice}"/>
  <h:outputText id="restoreScheduleSource" value="#{restore_restoreBean.tmpSourceDevice.name}"/>
  <h:outputLabel for="restoreScheduleWhen" value="#{msg.inv_devices_restoreWhen}"/>
  <h:selectOneRadio id="restoreScheduleWhen" value="#{restore_restoreBean.execSelection}">
    <f:selectItem itemValue="now" itemLabel="#{msg.appl_install_now}"/>
    <f:selectItem itemValue="later" itemLabel="#{msg.config_wizard_later}"/>
  </h:selectOneRadio>
  <h:outputLabel for="restoreScheduleDate" value="#{msg.config_wizard_date}"/>
  <h:inputText id="restoreScheduleDate" value="#{restore_restoreBean.date}" size="10"/>
  <h:outputLabel for="restoreScheduleHour" value="#{msg.config_wizard_time}"/>
  <h:panelGroup>
    <h:inputText id="restoreScheduleHour" value="#{restore_restoreBean.execHour}" size="2"/>
    <h:outputText value=":"/>
    <h:inputText id="restoreScheduleMinute" value="#{restore_restoreBean.execMinute}" size="2"/>
  </h:panelGroup>
</h:panelGrid>
<h:commandButton id="restoreScheduleBack" value="#{msg.inv_back}" actionListener="#{restore_restoreBean.onBackToSelectBackup}">
  <f:param name="nav_page" value="/content/inv_management/devices/restore/step3_selectBackup.jsp"/>
</h:commandButton>
<h:commandButton id="restoreScheduleConfirm" value="#{msg.inv_devices_restore}" actionListener="#{restore_restoreBean.onConfirmed}">
  <f:param name="nav_page" value="/content/inv_management/devices/restore/step5_progress.jsp"/>
</h:commandButton>
<h:commandButton id="restoreScheduleCancel" value="#{msg.inv_cancel}" actionListener="#{restore_restoreBean.onCancelRestore}" immediate="true">
  <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
</h:commandButton>
