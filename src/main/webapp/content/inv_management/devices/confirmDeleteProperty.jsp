<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): removes the custom property
     inv_devices_deviceBean.tmpProperty from the device edited (kept once the device is saved). --%>
<h:outputText value="#{msg.inv_devices_confirmDeleteProperty} #{inv_devices_deviceBean.tmpProperty.propertyKey}"/>
<h:panelGrid id="confirmDeletePropertyActions" columns="2">
  <h:commandLink id="confirmDeleteProperty" value="#{msg.inv_delete}" actionListener="#{inv_devices_deviceBean.onDeleteProperty}"/>
  <h:commandLink id="cancelDeleteProperty" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
