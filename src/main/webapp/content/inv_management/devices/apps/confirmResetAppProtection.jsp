<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): the agent on the Android device shown resets its app protection password at its next contact. --%>
<h:outputText value="#{msg.inv_devices_confirmResetAppProtection} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmResetAppProtectionActions" columns="2">
  <h:commandLink id="confirmResetAppProtection" value="#{msg.inv_devices_resetAppProtection}" actionListener="#{inv_devices_deviceBean.onResetAndroidAppProtectionPassword}"/>
  <h:commandLink id="cancelResetAppProtection" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
