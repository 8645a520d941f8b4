<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- A new device (included in the console's form): the template it starts from, among the
     customer's templates of its enabled platforms; the device then opens for editing. --%>
<h:outputText value="#{msg.inv_devices_newTitle}" styleClass="title"/>
<h:panelGrid id="templateSelection" columns="2">
  <h:outputLabel for="template" value="#{msg.inv_devices_template}"/>
  <h:selectOneMenu id="template" value="#{inv_devices_deviceBean.selectedTemplate}">
    <f:selectItems value="#{inv_devices_deviceBean.templateItems}"/>
  </h:selectOneMenu>
</h:panelGrid>
<h:panelGrid id="newDeviceActions" columns="2">
  <h:commandLink id="selectTemplate" value="#{msg.inv_next}" actionListener="#{inv_devices_deviceBean.onSelectTemplate}">
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:commandLink id="cancelNewDevice" value="#{msg.inv_cancel}" actionListener="#{inv_devices_deviceBean.onBackClickedInShowDevice}" immediate="true"/>
</h:panelGrid>
