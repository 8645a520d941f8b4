<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Device import from the customer's BlackBerry Enterprise Server (included in the console's
     form; inv_deviceimport_besDeviceImporter): the server's devices by user name and e-mail
     address, all or the ticked ones imported into a group from a template. --%>
<h:outputText value="#{msg.inv_devices_importBesTitle}" styleClass="title"/>

<h:panelGrid id="besFilter" columns="2">
  <h:outputLabel for="besUserName" value="#{msg.inv_devices_besUserName}"/>
  <h:inputText id="besUserName" value="#{inv_deviceimport_besDeviceImporter.filterUserName}"/>
  <h:outputLabel for="besEmailAddress" value="#{msg.inv_devices_email}"/>
  <h:inputText id="besEmailAddress" value="#{inv_deviceimport_besDeviceImporter.filterEmailAddress}"/>
  <h:commandLink id="queryBesDevices" value="#{msg.inv_devices_besSearch}" actionListener="#{inv_deviceimport_besDeviceImporter.onQueryDevices}"/>
  <h:commandLink id="resetBesFilter" value="#{msg.inv_filter_reset}" actionListener="#{inv_deviceimport_besDeviceImporter.onResetFilter}"/>
</h:panelGrid>

<h:dataTable id="besDevices" var="device" value="#{inv_deviceimport_besDeviceImporter.lookupResult}"
             rendered="#{not empty inv_deviceimport_besDeviceImporter.lookupResult}">
  <h:column>
    <h:selectBooleanCheckbox id="besSelected" value="#{device.selected}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_besUserName}"/></f:facet>
    <h:outputText value="#{device.result.userName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_email}"/></f:facet>
    <h:outputText value="#{device.result.emailAddress}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_besPin}"/></f:facet>
    <h:outputText value="#{device.result.pin}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_phonenumber}"/></f:facet>
    <h:outputText value="#{device.result.phoneNumber}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_besModel}"/></f:facet>
    <h:outputText value="#{device.result.model}"/>
  </h:column>
</h:dataTable>
<h:outputText value="#{msg.inv_devices_besNone}"
              rendered="#{inv_deviceimport_besDeviceImporter.lookupResult != null and empty inv_deviceimport_besDeviceImporter.lookupResult}"/>

<h:panelGrid id="besActions" columns="2">
  <h:commandLink id="confirmImportBesDevices" value="#{msg.inv_devices_import}"
                   actionListener="#{inv_deviceimport_besDeviceImporter.onConfirmImportDevices}"
                   rendered="#{not empty inv_deviceimport_besDeviceImporter.lookupResult}">
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/import_bes_devices/confirmImportBesDevices.jsp"/>
  </h:commandLink>
  <h:commandLink id="cancelBesImport" value="#{msg.inv_cancel}" actionListener="#{inv_deviceimport_besDeviceImporter.onCancelImportDevices}"
                   immediate="true">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
  </h:commandLink>
</h:panelGrid>
