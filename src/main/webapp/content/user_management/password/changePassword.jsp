<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The password dialog a user who must change the password gets (included in the console's form). --%>
<h:outputText value="#{msg.user_changePassword_title}" styleClass="title"/>
<h:panelGrid columns="2">
  <h:outputLabel for="passwordNew" value="#{msg.user_changePassword_new}"/>
  <h:inputSecret id="passwordNew" value="#{user_userChangeBean.passwordNew}"/>
  <h:outputLabel for="passwordConfirm" value="#{msg.user_changePassword_confirm}"/>
  <h:inputSecret id="passwordConfirm" value="#{user_userChangeBean.passwordConfirm}"/>
</h:panelGrid>
<h:outputText value="#{msg.user_changePassword_dontMatch}" rendered="#{user_userChangeBean.changePasswordDontMatch}" styleClass="error"/>
<h:outputText value="#{msg.user_changePassword_notMatchingPolicies}" rendered="#{user_userChangeBean.changePasswordNotMatchingPolicies}" styleClass="error"/>
<h:outputText value="#{msg.user_changePassword_equalLoginName}" rendered="#{user_userChangeBean.changePasswordEqualLoginName}" styleClass="error"/>
<h:commandButton id="save" value="#{msg.user_changePassword_save}" actionListener="#{user_userChangeBean.onPasswordChange}"/>
