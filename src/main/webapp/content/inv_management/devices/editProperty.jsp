<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- A custom property of the device edited (included in the console's form;
     inv_devices_deviceBean.tmpProperty), new or changed; kept once the device is saved. --%>
<h:outputText value="#{inv_devices_deviceBean.newProperty ? msg.inv_devices_newProperty : msg.inv_devices_editProperty}" styleClass="title"/>
<h:panelGrid id="propertyFields" columns="2">
  <h:outputLabel for="propertyKey" value="#{msg.inv_devices_propertyName}"/>
  <h:inputText id="propertyKey" value="#{inv_devices_deviceBean.tmpProperty.propertyKey}" required="true"/>
  <h:outputLabel for="propertyValue" value="#{msg.inv_devices_propertyValue}"/>
  <h:inputText id="propertyValue" value="#{inv_devices_deviceBean.tmpProperty.value}" required="true"/>
</h:panelGrid>
<h:panelGrid id="propertyActions" columns="2">
  <h:commandLink id="setProperty" value="#{msg.inv_ok}" actionListener="#{inv_devices_deviceBean.onSetProperty}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="cancelProperty" value="#{msg.inv_cancel}" actionListener="#{inv_devices_deviceBean.onCancelPropertyEditing}" immediate="true">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
</h:panelGrid>
