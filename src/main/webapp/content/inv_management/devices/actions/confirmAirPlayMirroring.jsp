<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): asks the iOS device shown to mirror its screen to one of
     the customer's AirPlay destinations; without destinations it only says so. --%>
<h:outputText value="#{msg.inv_devices_confirmAirPlay} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="airPlayFields" columns="2" rendered="#{!inv_devices_deviceBean.noAirPlayDestinations}">
  <h:outputLabel for="airPlayDestination" value="#{msg.inv_devices_airPlayDestination}"/>
  <h:selectOneMenu id="airPlayDestination" value="#{inv_devices_deviceBean.tmpSelectedAirPlayDevice}">
    <f:selectItems value="#{inv_devices_deviceBean.airPlayDestinationsList}"/>
  </h:selectOneMenu>
</h:panelGrid>
<h:outputText id="noAirPlayDestinations" value="#{msg.inv_devices_noAirPlayDestinations}" rendered="#{inv_devices_deviceBean.noAirPlayDestinations}"/>
<h:panelGrid id="airPlayActions" columns="2">
  <h:commandLink id="airPlayConfirm" value="#{msg.inv_devices_airPlay}" actionListener="#{inv_devices_deviceBean.onRequestAirPlayMirroring}"
                 rendered="#{!inv_devices_deviceBean.noAirPlayDestinations}"/>
  <h:commandLink id="airPlayCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
