<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- One console user (included in the console's form): shown, edited or created with its name,
     e-mail address and role; a new user gets a start password to change at the first sign-in. --%>
<h:outputText value="#{msg.admin_user_title}" styleClass="title"/>

<h:panelGrid id="user" columns="3">
  <h:outputLabel for="userLoginName" value="#{msg.admin_users_loginName}"/>
  <h:inputText id="userLoginName" value="#{users_userBean.tmpuser.loginName}" disabled="#{!users_userBean.newUser}" required="true"/>
  <h:message for="userLoginName"/>
  <h:outputLabel for="userFirstName" value="#{msg.admin_users_firstName}"/>
  <h:inputText id="userFirstName" value="#{users_userBean.tmpuser.firstName}" disabled="#{users_userBean.noEdit}" required="true"/>
  <h:message for="userFirstName"/>
  <h:outputLabel for="userLastName" value="#{msg.admin_users_lastName}"/>
  <h:inputText id="userLastName" value="#{users_userBean.tmpuser.lastName}" disabled="#{users_userBean.noEdit}" required="true"/>
  <h:message for="userLastName"/>
  <h:outputLabel for="userEmail" value="#{msg.admin_users_email}"/>
  <h:inputText id="userEmail" value="#{users_userBean.tmpuser.email}" disabled="#{users_userBean.noEdit}" required="true"/>
  <h:message for="userEmail"/>
  <h:outputLabel for="userRole" value="#{msg.admin_users_role}"/>
  <h:selectOneMenu id="userRole" value="#{users_userBean.tmproleid}" disabled="#{users_userBean.noEdit}">
    <f:selectItems value="#{users_userBean.selectitemsRoles}"/>
  </h:selectOneMenu>
  <h:message for="userRole"/>
  <h:outputLabel for="userPassword" value="#{msg.admin_users_password}" rendered="#{users_userBean.newUser}"/>
  <h:inputSecret id="userPassword" value="#{users_userBean.password}" rendered="#{users_userBean.newUser}" required="true"/>
  <h:message for="userPassword" rendered="#{users_userBean.newUser}"/>
  <h:outputLabel for="userPasswordConfirm" value="#{msg.admin_users_passwordConfirm}" rendered="#{users_userBean.newUser}"/>
  <h:inputSecret id="userPasswordConfirm" value="#{users_userBean.passwordConfirm}" rendered="#{users_userBean.newUser}" required="true"/>
  <h:message for="userPasswordConfirm" rendered="#{users_userBean.newUser}"/>
</h:panelGrid>

<h:panelGroup layout="block" id="userButtons">
  <h:commandButton id="userSave" value="#{msg.admin_save}" actionListener="#{users_userBean.onSaveUser}" rendered="#{!users_userBean.noEdit}">
    <f:param name="nav_page" value="/content/user_management/showUsers.jsp"/>
  </h:commandButton>
  <h:commandButton id="userEdit" value="#{msg.admin_edit}" actionListener="#{users_userBean.onSwitchToEditMode}"
                   rendered="#{users_userBean.noEdit}" immediate="true"/>
  <h:commandButton id="userCancelEdit" value="#{msg.admin_cancel}" actionListener="#{users_userBean.onBackToNotEditableUser}"
                   rendered="#{!users_userBean.noEdit && !users_userBean.newUser}" immediate="true"/>
  <h:commandButton id="userBack" value="#{msg.admin_back}" actionListener="#{users_userBean.onCancelUserCreation}" immediate="true">
    <f:param name="nav_page" value="/content/user_management/showUsers.jsp"/>
  </h:commandButton>
</h:panelGroup>
