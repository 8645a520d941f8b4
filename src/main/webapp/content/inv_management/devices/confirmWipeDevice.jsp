<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): asks whether the device shown is to be wiped at its
     next contact. --%>
<h:outputText value="#{msg.inv_devices_confirmWipe} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmWipeDeviceActions" columns="2">
  <h:commandLink id="confirmWipeDevice" value="#{msg.inv_devices_wipe}" actionListener="#{inv_devices_deviceBean.onWipeDevice}"/>
  <h:commandLink id="cancelWipeDevice" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
