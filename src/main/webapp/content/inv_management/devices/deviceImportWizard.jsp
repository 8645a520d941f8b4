<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Device import from a CSV file (included in the console's form; inv_devices_deviceBean): the
     example file, the upload that is checked first (each line with the error found in it), then
     the import of a file without errors. The upload needs the console's form sent as
     multipart/form-data. --%>
<h:outputText value="#{msg.inv_devices_importTitle}" styleClass="title"/>

<h:panelGrid id="importUpload" columns="2">
  <h:outputLabel for="importFile" value="#{msg.inv_devices_importFile}"/>
  <t:inputFileUpload id="importFile" value="#{inv_devices_deviceBean.uploadedFile}" storage="memory"/>
  <h:commandLink id="checkImportFile" value="#{msg.inv_devices_importCheck}" actionListener="#{inv_devices_deviceBean.onCheckImportDeviceFile}"/>
  <h:commandLink id="importExample" actionListener="#{inv_devices_deviceBean.onCreateImportExampleFile}">
    <h:outputText value="#{msg.inv_devices_importExample}"/>
  </h:commandLink>
</h:panelGrid>

<h:panelGroup id="importPreview" layout="block" rendered="#{inv_devices_deviceBean.importedDevicesSize > 0}">
  <h:outputText value="#{msg.inv_devices_importEntries} #{inv_devices_deviceBean.importedDevicesSize}"/>
  <h:outputText value=" #{msg.inv_devices_importInvalidEntries} #{inv_devices_deviceBean.invalidDeviceImportEntriesCount}"
                rendered="#{!inv_devices_deviceBean.deviceImportValid}" styleClass="error"/>
  <h:dataTable id="importEntries" var="entry" value="#{inv_devices_deviceBean.importedDevices}">
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_importLine}"/></f:facet>
      <h:outputText value="#{entry.line}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_name}"/></f:facet>
      <h:outputText value="#{entry.name}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_description}"/></f:facet>
      <h:outputText value="#{entry.description}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_template}"/></f:facet>
      <h:outputText value="#{entry.template}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_group}"/></f:facet>
      <h:outputText value="#{entry.group}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_phonenumber}"/></f:facet>
      <h:outputText value="#{entry.phoneNumber}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_email}"/></f:facet>
      <h:outputText value="#{entry.emailAddress}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_owner}"/></f:facet>
      <h:outputText value="#{entry.owner}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_importError}"/></f:facet>
      <h:outputText value="#{msg.inv_devices_importError_format}" rendered="#{entry.errorCode == 1}"/>
      <h:outputText value="#{msg.inv_devices_importError_template}" rendered="#{entry.errorCode == 2}"/>
      <h:outputText value="#{msg.inv_devices_importError_group}" rendered="#{entry.errorCode == 3}"/>
      <h:outputText value="#{msg.inv_devices_importError_owner}" rendered="#{entry.errorCode == 4}"/>
      <h:outputText value="#{msg.inv_devices_importError_ldapServer}" rendered="#{entry.errorCode == 5}"/>
    </h:column>
  </h:dataTable>
</h:panelGroup>

<h:panelGrid id="importActions" columns="2">
  <h:commandLink id="runImport" value="#{msg.inv_devices_import}" actionListener="#{inv_devices_deviceBean.onImportDevices}"
                   rendered="#{inv_devices_deviceBean.deviceImportValid}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
  </h:commandLink>
  <h:commandLink id="cancelImport" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
  </h:commandLink>
</h:panelGrid>
