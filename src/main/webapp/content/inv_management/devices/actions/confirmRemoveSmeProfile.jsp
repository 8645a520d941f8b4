<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): has the secure mail profile removed from the iOS device shown. --%>
<h:outputText value="#{msg.inv_devices_confirmSmeRemoveProfile} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="smeRemoveProfileActions" columns="2">
  <h:commandLink id="smeRemoveProfileConfirm" value="#{msg.inv_devices_smeRemoveProfile}" actionListener="#{inv_devices_deviceBean.onRemoveIOSSMEProfile}"/>
  <h:commandLink id="smeRemoveProfileCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
