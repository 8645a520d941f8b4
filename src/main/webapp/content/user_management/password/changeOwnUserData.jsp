<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The signed-in user's own sign-in data (included in the console's form; user_userChangeBean):
     a new password, given with the current one; saving or cancelling goes to the dashboard. --%>
<h:outputText value="#{msg.layout_ownUserData}" styleClass="title"/>
<h:panelGrid id="ownData" columns="2">
  <h:outputText value="#{msg.layout_customer}"/>
  <h:outputText id="ownCustomer" value="#{gen_user.account}"/>
  <h:outputText value="#{msg.settings_loginName}"/>
  <h:outputText id="ownLogin" value="#{gen_user.username}"/>
  <h:outputLabel for="ownPassword" value="#{msg.user_changePassword_current}"/>
  <h:inputSecret id="ownPassword" value="#{user_userChangeBean.password}"/>
  <h:outputLabel for="ownPasswordNew" value="#{msg.user_changePassword_new}"/>
  <h:inputSecret id="ownPasswordNew" value="#{user_userChangeBean.passwordNew}"/>
  <h:outputLabel for="ownPasswordConfirm" value="#{msg.user_changePassword_confirm}"/>
  <h:inputSecret id="ownPasswordConfirm" value="#{user_userChangeBean.passwordConfirm}"/>
</h:panelGrid>
<h:outputText id="ownDontMatch" value="#{msg.user_changePassword_dontMatch}" rendered="#{user_userChangeBean.changePasswordDontMatch}" styleClass="error"/>
<h:commandButton id="ownSave" value="#{msg.admin_save}" actionListener="#{user_userChangeBean.onSave}">
  <f:param name="nav_page" value="/content/home.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  <f:param name="nav_menu_item" value="menu_home"/>
</h:commandButton>
<h:commandButton id="ownCancel" value="#{msg.admin_cancel}" actionListener="#{user_userChangeBean.onCancel}" immediate="true">
  <f:param name="nav_page" value="/content/home.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  <f:param name="nav_menu_item" value="menu_home"/>
</h:commandButton>
