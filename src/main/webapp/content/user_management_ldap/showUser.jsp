<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One user of the internal directory (included in the console's form): shown, edited or created
     with its names, contact data and groups; with VPP, the user's invitation and apps. --%>
<h:outputText value="#{msg.admin_ldapUser_title}" styleClass="title"/>
<h:panelGrid id="ldapUserForm" columns="2">
  <h:outputLabel for="ldapUserName" value="#{msg.admin_users_loginName}"/>
  <h:inputText id="ldapUserName" value="#{ldapusers_userBean.tmpuser.username}" disabled="#{ldapusers_userBean.noEdit}"/>
  <h:outputLabel for="ldapUserGivenName" value="#{msg.admin_users_firstName}"/>
  <h:inputText id="ldapUserGivenName" value="#{ldapusers_userBean.tmpuser.givenName}" disabled="#{ldapusers_userBean.noEdit}"/>
  <h:outputLabel for="ldapUserSurname" value="#{msg.admin_users_lastName}"/>
  <h:inputText id="ldapUserSurname" value="#{ldapusers_userBean.tmpuser.surname}" disabled="#{ldapusers_userBean.noEdit}"/>
  <h:outputLabel for="ldapUserEmail" value="#{msg.admin_users_email}"/>
  <h:inputText id="ldapUserEmail" value="#{ldapusers_userBean.tmpuser.emailAddress}" disabled="#{ldapusers_userBean.noEdit}"/>
  <h:outputLabel for="ldapUserPhone" value="#{msg.admin_ldapUsers_phone}"/>
  <h:inputText id="ldapUserPhone" value="#{ldapusers_userBean.tmpuser.phonenumber}" disabled="#{ldapusers_userBean.noEdit}"/>
  <h:outputText value="#{msg.admin_ldapUsers_groups}"/>
  <t:dataList id="ldapUserGroups" value="#{ldapusers_userBean.selectableGroups}" var="g" layout="simple">
    <h:selectBooleanCheckbox id="group" value="#{g.selected}" disabled="#{ldapusers_userBean.noEdit}"/>
    <h:outputText value="#{g.cn} "/>
  </t:dataList>
  <h:outputLabel for="ldapUserWelcome" value="#{msg.admin_ldapUser_sendWelcomeMail}" rendered="#{ldapusers_userBean.sendWelcomeMailAvailable && !ldapusers_userBean.noEdit}"/>
  <h:selectBooleanCheckbox id="ldapUserWelcome" value="#{ldapusers_userBean.sendWelcomeMail}" rendered="#{ldapusers_userBean.sendWelcomeMailAvailable && !ldapusers_userBean.noEdit}"/>
  <h:outputText value="#{msg.admin_vpp_status}" rendered="#{ldapusers_userBean.vppAvailable && !ldapusers_userBean.newUser}"/>
  <h:panelGroup rendered="#{ldapusers_userBean.vppAvailable && !ldapusers_userBean.newUser}">
    <h:outputText value="#{ldapusers_userBean.tmpVppUser.vppStatus} "/>
    <h:commandLink id="ldapUserInvite" actionListener="#{ldapusers_userBean.onInviteUserToVpp}">
      <h:outputText value="#{msg.admin_vpp_invite}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="ldapUserVppApps" actionListener="#{ldapusers_userBean.onShowVppApps}" rendered="#{ldapusers_userBean.showVppApps}">
      <h:outputText value="#{msg.admin_vpp_apps}"/>
      <f:param name="nav_page" value="/content/user_management_ldap/vppApps.jsp"/>
    </h:commandLink>
  </h:panelGroup>
</h:panelGrid>
<h:panelGroup layout="block" id="ldapUserButtons">
  <h:commandButton id="ldapUserSave" value="#{msg.admin_save}" actionListener="#{ldapusers_userBean.onSaveUser}" rendered="#{!ldapusers_userBean.noEdit}">
    <f:param name="nav_page" value="/content/user_management_ldap/showUsers.jsp"/>
  </h:commandButton>
  <h:commandButton id="ldapUserEdit" value="#{msg.admin_edit}" actionListener="#{ldapusers_userBean.onSwitchToEditMode}" rendered="#{ldapusers_userBean.noEdit}" immediate="true"/>
  <h:commandButton id="ldapUserCancelEdit" value="#{msg.admin_cancel}" actionListener="#{ldapusers_userBean.onBackToNotEditableUser}"
                   rendered="#{!ldapusers_userBean.noEdit && !ldapusers_userBean.newUser}" immediate="true"/>
  <h:commandButton id="ldapUserBack" value="#{msg.admin_back}" actionListener="#{ldapusers_userBean.onCancelUserCreation}" immediate="true">
    <f:param name="nav_page" value="/content/user_management_ldap/showUsers.jsp"/>
  </h:commandButton>
</h:panelGroup>
