<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The users and groups of the customer's internal directory (included in the console's form): the
     lists, the links to show, edit, delete and create users and groups, the user import and the
     invitation of all users to Apple's Volume Purchase Program. --%>
<h:outputText value="#{msg.admin_ldapUsers_title}" styleClass="title"/>
<h:outputText value="#{msg.admin_ldapUsers_noDirectory}" rendered="#{!ldapusers_userBean.ldapConfigAvailable}"/>

<h:panelGroup id="ldapUsersAll" rendered="#{ldapusers_userBean.ldapConfigAvailable}">
<h:panelGroup layout="block" id="ldapUsersActions">
  <h:commandLink id="ldapUsersNewUser" actionListener="#{ldapusers_userBean.onNewUser}">
    <h:outputText value="#{msg.admin_users_new}"/>
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/user_management_ldap/showUser.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="ldapUsersNewGroup" actionListener="#{ldapusers_userBean.onNewGroup}">
    <h:outputText value="#{msg.admin_ldapUsers_newGroup}"/>
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/user_management_ldap/showGroup.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="ldapUsersImport" actionListener="#{ldapusers_userBean.onPrepareImportUsers}">
    <h:outputText value="#{msg.admin_import_users}"/>
    <f:param name="nav_page" value="/content/user_management_ldap/importUsers.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="ldapUsersInviteAll" actionListener="#{ldapusers_userBean.onConfirmSendMultipleVppInvitations}" rendered="#{ldapusers_userBean.vppAvailable}">
    <h:outputText value="#{msg.admin_vpp_inviteAll}"/>
    <f:param name="modal_dialog_url" value="/content/user_management_ldap/confirmVppInvitations.jsp"/>
  </h:commandLink>
</h:panelGroup>

<t:dataTable id="ldapUsersUsers" value="#{ldapusers_userBean.userswei}" var="u" binding="#{ldapusers_userBean.tableUsers}"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_users_loginName}"/></f:facet>
    <h:commandLink id="show" actionListener="#{ldapusers_userBean.onShowUser}">
      <h:outputText value="#{u.username}"/>
      <f:param name="item_id" value="#{u.distinguishedName}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/user_management_ldap/showUser.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_users_firstName}"/></f:facet>
    <h:outputText value="#{u.givenName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_users_lastName}"/></f:facet>
    <h:outputText value="#{u.surname}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_users_email}"/></f:facet>
    <h:outputText value="#{u.emailAddress}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_ldapUsers_phone}"/></f:facet>
    <h:outputText value="#{u.phonenumber}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_ldapUsers_groups}"/></f:facet>
    <t:dataList id="groups" value="#{u.groupCns}" var="cn" layout="simple" rowIndexVar="i">
      <h:outputText value="#{i > 0 ? ', ' : ''}#{cn}"/>
    </t:dataList>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_actions}"/></f:facet>
    <h:commandLink id="edit" actionListener="#{ldapusers_userBean.onShowUser}">
      <h:outputText value="#{msg.admin_edit}"/>
      <f:param name="item_id" value="#{u.distinguishedName}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/user_management_ldap/showUser.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="delete" actionListener="#{ldapusers_userBean.onConfirmDeleteUser}">
      <h:outputText value="#{msg.admin_delete}"/>
      <f:param name="item_id" value="#{u.distinguishedName}"/>
      <f:param name="modal_dialog_url" value="/content/user_management_ldap/confirmDeleteUser.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<t:dataScroller id="ldapUsersScroller" for="ldapUsersUsers" paginator="true" renderFacetsIfSinglePage="false">
  <f:facet name="previous"><h:outputText value="#{msg.admin_previous}"/></f:facet>
  <f:facet name="next"><h:outputText value="#{msg.admin_next}"/></f:facet>
</t:dataScroller>

<h:outputText value="#{msg.admin_ldapUsers_groups}" styleClass="title"/>
<t:dataTable id="ldapUsersGroups" value="#{ldapusers_userBean.selectableGroups}" var="g" binding="#{ldapusers_userBean.tableGroups}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_name}"/></f:facet>
    <h:commandLink id="show" actionListener="#{ldapusers_userBean.onShowGroup}">
      <h:outputText value="#{g.cn}"/>
      <f:param name="item_id" value="#{g.dn}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/user_management_ldap/showGroup.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_actions}"/></f:facet>
    <h:commandLink id="delete" actionListener="#{ldapusers_userBean.onConfirmDeleteGroup}">
      <h:outputText value="#{msg.admin_delete}"/>
      <f:param name="item_id" value="#{g.dn}"/>
      <f:param name="modal_dialog_url" value="/content/user_management_ldap/confirmDeleteGroup.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
</h:panelGroup>
