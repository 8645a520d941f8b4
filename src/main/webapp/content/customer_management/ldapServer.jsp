<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The customer's external LDAP directory, step 1 (included in the console's form): the servers and
     the look-up account; next reads the server's search bases. --%>
<h:outputText value="#{msg.admin_ldap_title} 1/4: #{msg.admin_ldap_server}" styleClass="title"/>
<h:panelGrid id="ldapSrvServer" columns="2">
  <h:outputLabel for="ldapSrvPrimaryUrl" value="#{msg.admin_ldap_primaryUrl}"/>
  <h:panelGroup>
    <h:inputText id="ldapSrvPrimaryUrl" value="#{customers_customerBean.tmpPrimaryUrl}"/>
    <h:selectBooleanCheckbox id="ldapSrvPrimarySsl" value="#{customers_customerBean.useSslPrimaryLdap}" disabled="#{customers_customerBean.smcaaS}"/>
    <h:outputLabel for="ldapSrvPrimarySsl" value="#{msg.admin_ldap_ssl}"/>
  </h:panelGroup>
  <h:outputLabel for="ldapSrvBackupUrl" value="#{msg.admin_ldap_backupUrl}"/>
  <h:panelGroup>
    <h:inputText id="ldapSrvBackupUrl" value="#{customers_customerBean.tmpBackupUrl}"/>
    <h:selectBooleanCheckbox id="ldapSrvBackupSsl" value="#{customers_customerBean.useSslBackupLdap}" disabled="#{customers_customerBean.smcaaS}"/>
    <h:outputLabel for="ldapSrvBackupSsl" value="#{msg.admin_ldap_ssl}"/>
  </h:panelGroup>
  <h:outputLabel for="ldapSrvLookupUser" value="#{msg.admin_ldap_lookupUser}"/>
  <h:inputText id="ldapSrvLookupUser" value="#{customers_customerBean.ldapConfig.lookupUser}"/>
  <h:outputLabel for="ldapSrvLookupPassword" value="#{msg.admin_ldap_lookupPassword}"/>
  <h:inputSecret id="ldapSrvLookupPassword" value="#{customers_customerBean.ldapConfig.lookupPassword}" redisplay="true"/>
</h:panelGrid>
<h:commandButton id="ldapSrvNext" value="#{msg.admin_next}" actionListener="#{customers_customerBean.onLdapServerDataEntered}">
  <f:param name="nav_page" value="/content/customer_management/ldapSearchbase.jsp"/>
</h:commandButton>
<h:commandButton id="ldapSrvCancel" value="#{msg.admin_cancel}" actionListener="#{customers_customerBean.onCancelEditLdapSettings}" immediate="true">
  <f:param name="nav_page" value="/content/customer_management/showCustomer.jsp"/>
</h:commandButton>
