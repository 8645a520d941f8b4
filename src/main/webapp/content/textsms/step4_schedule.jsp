<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Text SMS, step 4 (included in the console's form): when to send it, the text and the devices it
     goes to; send creates a task per device. --%>
<h:outputText value="#{msg.admin_textsms_title}: #{msg.admin_textsms_schedule}" styleClass="title"/>
<h:panelGrid id="smsScheduleForm" columns="2">
  <h:outputText value="#{msg.admin_textsms_text}"/>
  <h:outputText id="smsScheduleText" value="#{textsms_textSmsBean.smsText}"/>
  <h:outputLabel for="smsScheduleEncrypt" value="#{msg.admin_textsms_encryptAsCommand}" rendered="#{textsms_textSmsBean.encryptableCommand}"/>
  <h:selectBooleanCheckbox id="smsScheduleEncrypt" value="#{textsms_textSmsBean.encryptAsCommand}" rendered="#{textsms_textSmsBean.encryptableCommand}"/>
  <h:outputText value="#{msg.admin_textsms_when}"/>
  <h:selectOneRadio id="smsScheduleWhen" value="#{textsms_textSmsBean.execSelection}">
    <f:selectItem itemValue="now" itemLabel="#{msg.admin_textsms_now}"/>
    <f:selectItem itemValue="later" itemLabel="#{msg.admin_textsms_later}"/>
  </h:selectOneRadio>
  <h:outputLabel for="smsScheduleDate" value="#{msg.admin_textsms_dateAndTime}"/>
  <h:panelGroup>
    <h:inputText id="smsScheduleDate" value="#{textsms_textSmsBean.date}" size="10"/>
    <h:outputText value=" "/>
    <h:inputText id="smsScheduleHour" value="#{textsms_textSmsBean.execHour}" size="2"/>
    <h:outputText value=":"/>
    <h:inputText id="smsScheduleMinute" value="#{textsms_textSmsBean.execMinute}" size="2"/>
    <h:outputText value=" #{msg.admin_textsms_dateFormat}"/>
  </h:panelGroup>
  <h:outputText value="#{msg.admin_textsms_devices}"/>
  <t:dataList id="smsScheduleDevices" value="#{data_devices.selectedDevices}" var="d" layout="unorderedList">
    <h:outputText value="#{d.name}"/>
  </t:dataList>
</h:panelGrid>
<h:commandButton id="smsScheduleBack" value="#{msg.admin_back}" actionListener="#{textsms_textSmsBean.onBackToTextInput}">
  <f:param name="nav_page" value="/content/textsms/step3_enterText.jsp"/>
</h:commandButton>
<h:commandButton id="smsScheduleSend" value="#{msg.admin_textsms_send}" actionListener="#{textsms_textSmsBean.onConfirmed}">
  <f:param name="nav_page" value="/content/textsms/step5_progress.jsp"/>
</h:commandButton>
