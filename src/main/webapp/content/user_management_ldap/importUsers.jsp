<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Import of directory users from a CSV file (included in the console's form): the example file,
     the upload and check of a file with its entries and their errors, and the import. --%>
<h:outputText value="#{msg.admin_import_users}" styleClass="title"/>
<h:panelGrid id="ldapImportForm" columns="2">
  <h:outputLabel for="ldapImportFile" value="#{msg.admin_import_file}"/>
  <h:panelGroup>
    <t:inputFileUpload id="ldapImportFile" value="#{ldapusers_userBean.uploadedFile}" storage="memory"/>
    <h:commandButton id="ldapImportCheck" value="#{msg.admin_import_check}" actionListener="#{ldapusers_userBean.onCheckImportUserFile}"/>
    <h:commandLink id="ldapImportExample" actionListener="#{ldapusers_userBean.onCreateImportExampleFile}">
      <h:outputText value="#{msg.admin_import_example}"/>
    </h:commandLink>
  </h:panelGroup>
  <h:outputLabel for="ldapImportWelcome" value="#{msg.admin_ldapUser_sendWelcomeMail}" rendered="#{ldapusers_userBean.sendWelcomeMailAvailable}"/>
  <h:selectBooleanCheckbox id="ldapImportWelcome" value="#{ldapusers_userBean.sendWelcomeMail}" rendered="#{ldapusers_userBean.sendWelcomeMailAvailable}"/>
</h:panelGrid>
<h:outputFormat value="#{msg.admin_import_entries}" rendered="#{ldapusers_userBean.importedUsersSize > 0}">
  <f:param value="#{ldapusers_userBean.importedUsersSize}"/>
  <f:param value="#{ldapusers_userBean.invalidUserImportEntriesCount}"/>
</h:outputFormat>
<t:dataTable id="ldapImportEntries" value="#{ldapusers_userBean.importedUsers}" var="e" rendered="#{ldapusers_userBean.importedUsersSize > 0}">
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_import_line}"/></f:facet><h:outputText value="#{e.line}"/></h:column>
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_users_loginName}"/></f:facet><h:outputText value="#{e.loginName}"/></h:column>
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_users_firstName}"/></f:facet><h:outputText value="#{e.firstName}"/></h:column>
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_users_lastName}"/></f:facet><h:outputText value="#{e.lastName}"/></h:column>
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_users_email}"/></f:facet><h:outputText value="#{e.emailAddress}"/></h:column>
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_ldapUsers_phone}"/></f:facet><h:outputText value="#{e.phonenumber}"/></h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_ldapUsers_groups}"/></f:facet>
    <t:dataList id="groups" value="#{e.groups}" var="g" layout="simple"><h:outputText value="#{g} "/></t:dataList>
  </h:column>
  <h:column><f:facet name="header"><h:outputText value="#{msg.admin_import_error}"/></f:facet><h:outputText value="#{e.errorCode}" rendered="#{e.errorCode != 0}"/></h:column>
</t:dataTable>
<h:panelGroup layout="block" id="ldapImportButtons">
  <h:commandButton id="ldapImportImport" value="#{msg.admin_import_import}" actionListener="#{ldapusers_userBean.onImportUsers}" rendered="#{ldapusers_userBean.userImportValid}">
    <f:param name="nav_page" value="/content/user_management_ldap/showUsers.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_internalsspuser.jsp"/>
  </h:commandButton>
  <h:commandButton id="ldapImportBack" value="#{msg.admin_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <f:param name="nav_page" value="/content/user_management_ldap/showUsers.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_internalsspuser.jsp"/>
  </h:commandButton>
</h:panelGroup>
