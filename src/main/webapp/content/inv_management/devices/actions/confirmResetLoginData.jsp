<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): removes the sign-in data of the device's agent and management channels,
     so that its next activation gets new ones. --%>
<h:outputText value="#{msg.inv_devices_confirmResetLoginData} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="resetLoginDataActions" columns="2">
  <h:commandLink id="resetLoginDataConfirm" value="#{msg.inv_devices_resetLoginData}" actionListener="#{inv_devices_deviceBean.onResetLoginData}"/>
  <h:commandLink id="resetLoginDataCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
