<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Import of VPP users from a CSV file (included in the console's form): the example file, the
     upload and check of a file with its entries and their errors, and the import. --%>
<h:outputText value="#{msg.admin_import_users}" styleClass="title"/>
<h:panelGrid id="vppImportForm" columns="2">
  <h:outputLabel for="vppImportFile" value="#{msg.admin_import_file}"/>
  <h:panelGroup>
    <t:inputFileUpload id="vppImportFile" value="#{users_vppUserBean.uploadedFile}" storage="memory"/>
    <h:commandButton id="vppImportCheck" value="#{msg.admin_import_check}" actionListener="#{users_vppUserBean.onCheckImportUserFile}"/>
    <h:commandLink id="vppImportExample" actionListener="#{users_vppUserBean.onCreateImportExampleFile}">
      <h:outputText value="#{msg.admin_import_example}"/>
    </h:commandLink>
  </h:panelGroup>
</h:panelGrid>
<h:outputFormat value="#{msg.admin_import_entries}" rendered="#{users_vppUserBean.importedVppUsersSize > 0}">
  <f:param value="#{users_vppUserBean.importedVppUsersSize}"/>
  <f:param value="#{users_vppUserBean.invalidVppUserImportEntriesCount}"/>
</h:outputFormat>
<t:dataTable id="vppImportEntries" value="#{users_vppUserBean.importedVppUsers}" var="e" rendered="#{users_vppUserBean.importedVppUsersSize > 0}">
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_import_line}"/></f:facet><h:outputText value="#{e.line}"/></h:column>
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_users_email}"/></f:facet><h:outputText value="#{e.email}"/></h:column>
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_users_firstName}"/></f:facet><h:outputText value="#{e.firstName}"/></h:column>
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_users_lastName}"/></f:facet><h:outputText value="#{e.lastName}"/></h:column>
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_import_error}"/></f:facet><h:outputText value="#{e.errorCode}" rendered="#{e.errorCode != 0}"/></h:column>
</t:dataTable>
<h:panelGroup layout="block" id="vppImportButtons">
  <h:commandButton id="vppImportImport" value="#{msg.admin_import_import}" actionListener="#{users_vppUserBean.onImportUsers}" rendered="#{users_vppUserBean.vppUserImportValid}">
    <f:param name="nav_page" value="/content/user_management_vpp/showUsers.jsp"/>
  </h:commandButton>
  <h:commandButton id="vppImportBack" value="#{msg.admin_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <f:param name="nav_page" value="/content/user_management_vpp/showUsers.jsp"/>
  </h:commandButton>
</h:panelGroup>
