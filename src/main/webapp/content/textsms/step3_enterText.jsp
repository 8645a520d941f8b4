<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Text SMS to the chosen devices, step 3 (included in the console's form): the text. The wizard is
     started from the device list (TextSmsBean.onSelectDevices) or a device group
     (TextSmsBean.onSendSMSFromGroup) with this page as nav_page. --%>
<h:outputText value="#{msg.admin_textsms_title}: #{msg.admin_textsms_text}" styleClass="title"/>
<h:panelGrid id="smsTextForm" columns="2">
  <h:outputLabel for="smsText" value="#{msg.admin_textsms_text}"/>
  <h:inputTextarea id="smsText" value="#{textsms_textSmsBean.smsText}" rows="4" cols="60"/>
  <h:outputText value=""/>
  <h:outputFormat value="#{msg.admin_textsms_maxLength}">
    <f:param value="#{textsms_textSmsBean.smsMaxLength}"/>
  </h:outputFormat>
</h:panelGrid>
<h:commandButton id="smsTextNext" value="#{msg.admin_next}" actionListener="#{textsms_textSmsBean.onTextEntered}">
  <f:param name="nav_page" value="/content/textsms/step4_schedule.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
