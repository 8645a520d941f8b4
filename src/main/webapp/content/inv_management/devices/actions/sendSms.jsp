<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Text SMS to the device shown (included in the console's form): the text, then a dialog asks to
     send it through the SMS gateway (a task of the device). --%>
<h:outputText value="#{msg.admin_textsms_title}: #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<h:panelGrid id="deviceSmsFields" columns="2">
  <h:outputLabel for="deviceSmsText" value="#{msg.admin_textsms_text}"/>
  <h:inputTextarea id="deviceSmsText" value="#{inv_devices_deviceBean.smsText}" rows="4" cols="60"/>
</h:panelGrid>
<h:panelGrid id="deviceSmsActions" columns="2">
  <h:commandLink id="deviceSmsSend" value="#{msg.admin_textsms_send}" actionListener="#{inv_devices_deviceBean.onConfirmSendSMS}">
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmSendSms.jsp"/>
  </h:commandLink>
  <h:commandLink id="deviceSmsBack" value="#{msg.inv_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
</h:panelGrid>
