<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- One group of the internal directory (included in the console's form): its name, edited or new. --%>
<h:outputText value="#{msg.admin_ldapGroup_title}" styleClass="title"/>
<h:panelGrid id="ldapGroupForm" columns="2">
  <h:outputLabel for="ldapGroupCn" value="#{msg.admin_name}"/>
  <h:inputText id="ldapGroupCn" value="#{ldapusers_userBean.tmpgroup.cn}" disabled="#{ldapusers_userBean.noEdit}"/>
</h:panelGrid>
<h:commandButton id="ldapGroupSave" value="#{msg.admin_save}" actionListener="#{ldapusers_userBean.onSaveGroup}" rendered="#{!ldapusers_userBean.noEdit}">
  <f:param name="nav_page" value="/content/user_management_ldap/showUsers.jsp"/>
</h:commandButton>
<h:commandButton id="ldapGroupBack" value="#{msg.admin_back}" actionListener="#{ldapusers_userBean.onCancelGroupCreation}" immediate="true">
  <f:param name="nav_page" value="/content/user_management_ldap/showUsers.jsp"/>
</h:commandButton>
