<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): sends the text typed on the text SMS page to the device shown; the device
     page shows next. --%>
<h:outputText value="#{msg.inv_devices_confirmSendSms} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="sendSmsActions" columns="2">
  <h:commandLink id="sendSmsConfirm" value="#{msg.admin_textsms_send}" actionListener="#{inv_devices_deviceBean.onSendSMS}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="sendSmsCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
