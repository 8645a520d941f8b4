<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): delete the console user chosen in the list? --%>
<h:outputText value="#{msg.admin_user_delete_title}" styleClass="title"/>
<h:panelGroup layout="block">
  <h:outputFormat value="#{msg.admin_user_delete_question}">
    <f:param value="#{users_userBean.tmpuser.loginName}"/>
  </h:outputFormat>
</h:panelGroup>
<h:commandButton id="userDelConfirm" value="#{msg.admin_delete}" actionListener="#{users_userBean.onDeleteUser}">
  <f:param name="nav_page" value="/content/user_management/showUsers.jsp"/>
</h:commandButton>
<h:commandButton id="userDelCancel" value="#{msg.admin_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
