<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The filter of the internal directory's users (included in the console's form): by name and by
     e-mail address, both matched anywhere in the value. --%>
<h:panelGrid id="ldapFilter" columns="6">
  <h:outputLabel for="ldapFilterName" value="#{msg.admin_name}"/>
  <h:inputText id="ldapFilterName" value="#{filter_internalsspuser.name}"/>
  <h:outputLabel for="ldapFilterEmail" value="#{msg.admin_users_email}"/>
  <h:inputText id="ldapFilterEmail" value="#{filter_internalsspuser.email}"/>
  <h:commandButton id="ldapFilterFilter" value="#{msg.admin_filter_apply}" actionListener="#{filter_internalsspuser.setFilterState}">
    <f:param name="nav_page" value="/content/user_management_ldap/showUsers.jsp"/>
  </h:commandButton>
  <h:commandButton id="ldapFilterReset" value="#{msg.admin_filter_reset}" actionListener="#{filter_internalsspuser.resetFilter}">
    <f:param name="nav_page" value="/content/user_management_ldap/showUsers.jsp"/>
  </h:commandButton>
</h:panelGrid>
