<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One software package (included in the console's form): shown read-only, or edited with its
     operating systems and its file (uploaded here) or download link. --%>
<f:subview id="applSoftwareEditPackage">
<h:outputText value="#{appl_sw_softwareBean.newPackage ? msg.appl_software_new : msg.appl_software_package}" styleClass="title"/>
<h:panelGrid id="fields" columns="2">
  <h:outputLabel for="name" value="#{msg.appl_name}"/>
  <h:inputText id="name" value="#{appl_sw_softwareBean.tmprcsmofile.name}" disabled="#{appl_sw_softwareBean.noEdit}"/>
  <h:outputLabel for="version" value="#{msg.appl_version}"/>
  <h:inputText id="version" value="#{appl_sw_softwareBean.tmprcsmofile.version}" disabled="#{appl_sw_softwareBean.noEdit}"/>
  <h:outputLabel for="internalName" value="#{msg.appl_internalName}"/>
  <h:inputText id="internalName" value="#{appl_sw_softwareBean.tmprcsmofile.internalName}" disabled="#{appl_sw_softwareBean.noEdit}"/>
  <h:outputLabel for="internalVersion" value="#{msg.appl_internalVersion}"/>
  <h:inputText id="internalVersion" value="#{appl_sw_softwareBean.tmprcsmofile.internalVersion}" disabled="#{appl_sw_softwareBean.noEdit}"/>
  <h:outputLabel for="description" value="#{msg.appl_description}"/>
  <h:inputTextarea id="description" value="#{appl_sw_softwareBean.tmprcsmofile.description}" disabled="#{appl_sw_softwareBean.noEdit}"/>
  <h:outputLabel for="recommended" value="#{msg.appl_software_recommendedStatus}"/>
  <h:selectOneMenu id="recommended" value="#{appl_sw_softwareBean.tmprecommendedstatus}" disabled="#{appl_sw_softwareBean.noEdit}">
    <f:selectItem itemValue="none" itemLabel="#{msg.appl_software_recommended_none}"/>
    <f:selectItem itemValue="recommended" itemLabel="#{msg.appl_software_recommended_recommended}"/>
    <f:selectItem itemValue="required" itemLabel="#{msg.appl_software_recommended_required}"/>
    <f:selectItem itemValue="recommended managed" itemLabel="#{msg.appl_software_recommended_recommendedManaged}"/>
    <f:selectItem itemValue="required managed" itemLabel="#{msg.appl_software_recommended_requiredManaged}"/>
  </h:selectOneMenu>
</h:panelGrid>

<h:outputText value="#{msg.appl_oss}" styleClass="subtitle"/>
<t:dataList id="oss" value="#{appl_sw_softwareBean.allSelectableOss}" var="os" layout="unorderedList">
  <h:selectBooleanCheckbox id="selected" value="#{os.selected}" disabled="#{appl_sw_softwareBean.noEdit}"/>
  <h:outputText value="#{os.name} #{os.version}"/>
</t:dataList>

<h:panelGroup id="mtaCustomers" layout="block" rendered="#{gen_user.workingInMtaCustomer}">
  <h:outputText value="#{msg.admin_mta_assignedCustomers}: #{gen_mtaBean.assignedCustomersCount} "/>
  <h:commandLink id="assignCustomers" actionListener="#{gen_mtaBean.onEditAssignedCustomers}" rendered="#{!appl_sw_softwareBean.noEdit}">
    <h:outputText value="#{msg.admin_mta_assignCustomers}"/>
    <f:param name="nav_page" value="/content/mta/assignCustomers.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>

<h:panelGrid id="type" columns="2">
  <h:outputLabel for="softwareType" value="#{msg.appl_software_type}"/>
  <h:selectOneRadio id="softwareType" value="#{appl_sw_softwareBean.softwareType}" disabled="#{appl_sw_softwareBean.noEdit}"
                    valueChangeListener="#{appl_sw_softwareBean.onSoftwareTypeChanged}">
    <f:selectItems value="#{appl_sw_softwareBean.softwareTypes}"/>
  </h:selectOneRadio>
  <h:outputText value=""/>
  <h:commandLink id="changeType" actionListener="#{gen_navigationHelper.handleNavigation}" rendered="#{!appl_sw_softwareBean.noEdit}">
    <h:outputText value="#{msg.appl_software_changeType}"/>
  </h:commandLink>
</h:panelGrid>

<h:panelGroup id="link" layout="block" rendered="#{appl_sw_softwareBean.softwareType == 'link'}">
  <h:outputLabel for="url" value="#{msg.appl_software_link}"/>
  <h:inputText id="url" value="#{appl_sw_softwareBean.tmpInstallLink.link}" size="60" disabled="#{appl_sw_softwareBean.noEdit}"/>
</h:panelGroup>

<h:panelGroup id="files" layout="block" rendered="#{appl_sw_softwareBean.softwareType != 'link'}">
  <t:dataTable id="fileTable" value="#{appl_sw_softwareBean.tmprcsmofile.files}" var="file" rowIndexVar="index">
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.appl_software_file}"/></f:facet>
      <h:commandLink id="download" actionListener="#{appl_sw_softwareBean.onDownloadFile}">
        <h:outputText value="#{file.file.name}"/>
        <f:param name="item_id" value="#{index}"/>
      </h:commandLink>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.appl_software_fileSize}"/></f:facet>
      <h:outputText value="#{file.size}"/>
    </h:column>
    <h:column>
      <f:facet name="header"><h:outputText value="#{msg.appl_software_mimeType}"/></f:facet>
      <h:outputText value="#{file.mimeType}"/>
    </h:column>
    <h:column rendered="#{!appl_sw_softwareBean.noEdit}">
      <h:commandLink id="remove" actionListener="#{appl_sw_softwareBean.onRemoveFileFromPackage}">
        <h:outputText value="#{msg.appl_remove}"/>
        <f:param name="item_id" value="#{index}"/>
      </h:commandLink>
    </h:column>
  </t:dataTable>
  <h:panelGroup id="upload" layout="block" rendered="#{!appl_sw_softwareBean.noEdit}">
    <h:outputLabel for="uploadedFile" value="#{msg.appl_software_uploadFile}"/>
    <t:inputFileUpload id="uploadedFile" value="#{appl_sw_softwareBean.uploadedFile}" storage="file"/>
    <h:commandLink id="doUpload" actionListener="#{appl_sw_softwareBean.onUpload}">
      <h:outputText value="#{msg.appl_software_upload}"/>
    </h:commandLink>
  </h:panelGroup>
</h:panelGroup>

<%-- iOS: the app identifier (read from the .ipa file or, for an App Store link, looked up in the
     store), the managed app configuration, and for App Store links the VPP codes and licences --%>
<h:panelGrid id="appIdentifier" columns="2" rendered="#{not empty appl_sw_softwareBean.tmprcsmofile.appIdentifier}">
  <h:outputText value="#{msg.appl_software_appIdentifier}"/>
  <h:outputText id="appIdentifierValue" value="#{appl_sw_softwareBean.tmprcsmofile.appIdentifier}"/>
</h:panelGrid>
<h:panelGroup id="ios" layout="block" rendered="#{!appl_sw_softwareBean.noEdit and appl_sw_softwareBean.platformIos}">
  <h:commandLink id="managedAppConfig" actionListener="#{appl_sw_softwareBean.onPrepareManagedAppConfiguration}">
    <h:outputText value="#{msg.appl_software_managedAppConfig_title}"/>
    <f:param name="nav_page" value="/content/appl_management/software/managedAppConfig.jsp"/>
  </h:commandLink>
  <h:panelGroup id="vpp" rendered="#{appl_sw_softwareBean.vppCodeAvailable and appl_sw_softwareBean.softwareType == 'link'}">
    <h:outputText value=" | "/>
    <h:commandLink id="vppCodes" actionListener="#{appl_sw_softwareBean.onPrepareUploadVppCodes}">
      <h:outputText value="#{msg.appl_software_vppCodes_title}"/>
      <f:param name="nav_page" value="/content/appl_management/software/vppCodes.jsp"/>
    </h:commandLink>
    <h:outputText value=" | " rendered="#{appl_sw_softwareBean.vppAppInfoAvailable}"/>
    <h:commandLink id="vppLicenses" actionListener="#{appl_sw_softwareBean.onPrepareVppLicenses}" rendered="#{appl_sw_softwareBean.vppAppInfoAvailable}">
      <h:outputText value="#{msg.appl_software_vppLicenses_title}"/>
      <f:param name="nav_page" value="/content/appl_management/software/vppLicenses.jsp"/>
    </h:commandLink>
  </h:panelGroup>
</h:panelGroup>

<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="save" actionListener="#{appl_sw_softwareBean.onSavePackage}" rendered="#{!appl_sw_softwareBean.noEdit}">
    <h:outputText value="#{msg.appl_save}"/>
    <f:param name="nav_page" value="/content/appl_management/software/showPackages.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="cancel" actionListener="#{appl_sw_softwareBean.onCancelPackageCreation}" immediate="true"
                 rendered="#{!appl_sw_softwareBean.noEdit and appl_sw_softwareBean.newPackage}">
    <h:outputText value="#{msg.appl_cancel}"/>
    <f:param name="nav_page" value="/content/appl_management/software/showPackages.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:commandLink id="notEditable" actionListener="#{appl_sw_softwareBean.onBackToNotEditablePackage}" immediate="true"
                 rendered="#{!appl_sw_softwareBean.noEdit and !appl_sw_softwareBean.newPackage}">
    <h:outputText value="#{msg.appl_cancel}"/>
    <f:param name="nav_page" value="/content/appl_management/software/showPackages.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:commandLink id="edit" actionListener="#{appl_sw_softwareBean.onSwitchToEditMode}"
                 rendered="#{appl_sw_softwareBean.noEdit and !appl_sw_softwareBean.tmprcsmofile.assignedFromMta}">
    <h:outputText value="#{msg.appl_edit}"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="back" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true" rendered="#{appl_sw_softwareBean.noEdit}">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/appl_management/software/showPackages.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
