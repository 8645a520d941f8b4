<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): the management app on the device shown (iOS: with a push;
     Windows Phone: the company hub) is activated. --%>
<h:outputText value="#{msg.inv_devices_confirmActivateApp} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmActivateAppActions" columns="3">
  <h:commandLink id="confirmActivateIosApp" value="#{msg.inv_devices_activateApp}" actionListener="#{inv_devices_deviceBean.onActivateIosApp}"
                 rendered="#{inv_devices_deviceBean.tmpdevice.iosDevice}"/>
  <h:commandLink id="confirmActivateWinPhoneApp" value="#{msg.inv_devices_activateApp}" actionListener="#{inv_devices_deviceBean.onActivateWinPhoneApp}"
                 rendered="#{inv_devices_deviceBean.tmpdevice.winPhoneDevice}"/>
  <h:commandLink id="cancelActivateApp" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
