<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): has the password of the secure mail app reset at the device's next contact. --%>
<h:outputText value="#{msg.inv_devices_confirmSmeResetPassword} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="smeResetPasswordActions" columns="2">
  <h:commandLink id="smeResetPasswordConfirm" value="#{msg.inv_devices_smeResetPassword}" actionListener="#{inv_devices_deviceBean.onResetSMEPassword}"/>
  <h:commandLink id="smeResetPasswordCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
