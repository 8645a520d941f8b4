<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): the app chosen is removed from the device shown, by a
     task or, on Windows Phone, by taking its package from the device at its next session. --%>
<h:outputText value="#{msg.inv_devices_confirmDeinstall} #{inv_devices_deviceBean.installedApp.name} - #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmDeinstallAppActions" columns="3">
  <h:commandLink id="confirmDeinstallApp" value="#{msg.inv_devices_deinstallApp}" actionListener="#{inv_devices_deviceBean.onDeinstallApp}"
                 rendered="#{!inv_devices_deviceBean.tmpdevice.winPhoneDevice}"/>
  <h:commandLink id="confirmUninstallWinPhoneApp" value="#{msg.inv_devices_deinstallApp}" actionListener="#{inv_devices_deviceBean.onUninstallWinPhoneApp}"
                 rendered="#{inv_devices_deviceBean.tmpdevice.winPhoneDevice}"/>
  <h:commandLink id="cancelDeinstallApp" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
