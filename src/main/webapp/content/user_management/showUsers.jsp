<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The console users of the customer worked in (included in the console's form): the list with their
     roles, and the links to show, edit, delete and create a user. --%>
<h:outputText value="#{msg.admin_users_title}" styleClass="title"/>

<h:panelGroup layout="block" id="usersActions">
  <h:commandLink id="usersNewUser" actionListener="#{users_userBean.onNewUser}">
    <h:outputText value="#{msg.admin_users_new}"/>
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/user_management/showUser.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>

<t:dataTable id="users" value="#{users_userBean.users}" var="u" binding="#{users_userBean.tableUsers}"
             rows="#{users_userBean.tableUsersRows}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_users_loginName}"/></f:facet>
    <h:commandLink id="usersShow" actionListener="#{users_userBean.onShowUser}">
      <h:outputText value="#{u.loginName}"/>
      <f:param name="item_id" value="#{u.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/user_management/showUser.jsp"/>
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
    <f:facet name="header"><h:outputText value="#{msg.admin_users_email}"/></f:facet>
    <h:outputText value="#{u.email}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_users_role}"/></f:facet>
    <h:outputText value="#{u.roleName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_actions}"/></f:facet>
    <h:commandLink id="usersEdit" actionListener="#{users_userBean.onShowUser}">
      <h:outputText value="#{msg.admin_edit}"/>
      <f:param name="item_id" value="#{u.id}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/user_management/showUser.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="usersDelete" actionListener="#{users_userBean.onConfirmDeleteUser}"
                   rendered="#{u.id != gen_user.smartManUser.id}">
      <h:outputText value="#{msg.admin_delete}"/>
      <f:param name="item_id" value="#{u.id}"/>
      <f:param name="modal_dialog_url" value="/content/user_management/confirmDeleteUser.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
