<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): imports all or the ticked devices of the
     BlackBerry Enterprise Server into the chosen group from the chosen template. --%>
<h:outputText value="#{msg.inv_devices_importBesConfirm}"/>
<h:panelGrid id="besImportFields" columns="2">
  <h:outputLabel for="besImportMode" value="#{msg.inv_devices_besImportMode}"/>
  <h:selectOneMenu id="besImportMode" value="#{inv_deviceimport_besDeviceImporter.importMode}">
    <f:selectItems value="#{inv_deviceimport_besDeviceImporter.selectitemsImportMode}"/>
  </h:selectOneMenu>
  <h:outputLabel for="besImportGroup" value="#{msg.inv_devices_group}"/>
  <h:selectOneMenu id="besImportGroup" value="#{inv_deviceimport_besDeviceImporter.selectedDeviceGroup}">
    <f:selectItems value="#{inv_deviceimport_besDeviceImporter.selectitemsGroups}"/>
  </h:selectOneMenu>
  <h:outputLabel for="besImportTemplate" value="#{msg.inv_devices_template}"/>
  <h:selectOneMenu id="besImportTemplate" value="#{inv_deviceimport_besDeviceImporter.selectedDeviceTemplate}">
    <f:selectItems value="#{inv_deviceimport_besDeviceImporter.selectitemsTemplates}"/>
  </h:selectOneMenu>
</h:panelGrid>
<h:panelGrid id="besImportActions" columns="2">
  <h:commandLink id="importBesDevices" value="#{msg.inv_devices_import}" actionListener="#{inv_deviceimport_besDeviceImporter.onImportDevices}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
  </h:commandLink>
  <h:commandLink id="cancelBesImportDialog" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
