<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): delete the directory group chosen in the list? --%>
<h:outputText value="#{msg.admin_ldapGroup_delete_title}" styleClass="title"/>
<h:panelGroup layout="block">
  <h:outputFormat value="#{msg.admin_ldapGroup_delete_question}">
    <f:param value="#{ldapusers_userBean.tmpgroup.cn}"/>
  </h:outputFormat>
</h:panelGroup>
<h:commandButton id="ldapGroupDelConfirm" value="#{msg.admin_delete}" actionListener="#{ldapusers_userBean.onDeleteGroup}">
  <f:param name="nav_page" value="/content/user_management_ldap/showUsers.jsp"/>
</h:commandButton>
<h:commandButton id="ldapGroupDelCancel" value="#{msg.admin_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
