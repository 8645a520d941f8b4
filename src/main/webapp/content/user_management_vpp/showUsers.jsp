<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The customer's users of Apple's Volume Purchase Program (included in the console's form): the list
     with their invitation state, the links to show, edit, delete and create a user, the import and
     the invitation of all users. --%>
<h:outputText value="#{msg.admin_vppUsers_title}" styleClass="title"/>
<h:panelGroup layout="block" id="vppUsersActions">
  <h:commandLink id="vppUsersNew" actionListener="#{users_vppUserBean.onNewUser}">
    <h:outputText value="#{msg.admin_users_new}"/>
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/user_management_vpp/showUser.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="vppUsersImport" actionListener="#{users_vppUserBean.onPrepareImportUsers}">
    <h:outputText value="#{msg.admin_import_users}"/>
    <f:param name="nav_page" value="/content/user_management_vpp/importUsers.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="vppUsersInviteAll" actionListener="#{users_vppUserBean.onConfirmSendMultipleVppInvitations}">
    <h:outputText value="#{msg.admin_vpp_inviteAll}"/>
    <f:param name="modal_dialog_url" value="/content/user_management_vpp/confirmVppInvitations.jsp"/>
  </h:commandLink>
</h:panelGroup>
<t:dataTable id="vppUsersUsers" value="#{users_vppUserBean.vppUsers}" var="u" binding="#{users_vppUserBean.tableUsers}"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_users_email}"/></f:facet>
    <h:commandLink id="show" actionListener="#{users_vppUserBean.onShowUser}">
      <h:outputText value="#{u.email}"/>
      <f:param name="item_id" value="#{u.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/user_management_vpp/showUser.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_users_firstName}"/></f:facet>
    <h:outputText value="#{u.firstName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_users_lastName}"/></f:facet>
    <h:outputText value="#{u.lastName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_vpp_status}"/></f:facet>
    <h:outputText value="#{u.vppStatus}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_actions}"/></f:facet>
    <h:commandLink id="edit" actionListener="#{users_vppUserBean.onShowUser}">
      <h:outputText value="#{msg.admin_edit}"/>
      <f:param name="item_id" value="#{u.id}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/user_management_vpp/showUser.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="delete" actionListener="#{users_vppUserBean.onConfirmDeleteUser}">
      <h:outputText value="#{msg.admin_delete}"/>
      <f:param name="item_id" value="#{u.id}"/>
      <f:param name="modal_dialog_url" value="/content/user_management_vpp/confirmDeleteUser.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<t:dataScroller id="vppUsersScroller" for="vppUsersUsers" paginator="true" renderFacetsIfSinglePage="false">
  <f:facet name="previous"><h:outputText value="#{msg.admin_previous}"/></f:facet>
  <f:facet name="next"><h:outputText value="#{msg.admin_next}"/></f:facet>
</t:dataScroller>
