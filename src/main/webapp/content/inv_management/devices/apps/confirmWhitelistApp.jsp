<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): the scanned app's fingerprints go on the customer's app-reputation whitelist. --%>
<h:outputText value="#{msg.inv_devices_confirmSmsecWhitelist} #{inv_devices_deviceBean.tmpSmsecScannedAppDetail.appName} (#{inv_devices_deviceBean.tmpSmsecScannedAppDetail.packageName})"/>
<h:panelGrid id="confirmWhitelistAppActions" columns="2">
  <h:commandLink id="confirmWhitelistApp" value="#{msg.inv_devices_smsecWhitelist}" actionListener="#{inv_devices_deviceBean.onAddToAdminAppReputationWhitelist}"/>
  <h:commandLink id="cancelWhitelistApp" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
