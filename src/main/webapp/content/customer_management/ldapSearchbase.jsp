<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The customer's external LDAP directory, step 2 (included in the console's form): the search base
     among the server's naming contexts; next reads the fields of the look-up account's entry. --%>
<h:outputText value="#{msg.admin_ldap_title} 2/4: #{msg.admin_ldap_searchBase}" styleClass="title"/>
<h:panelGrid id="ldapBaseSearchbase" columns="2">
  <h:outputLabel for="ldapBaseBase" value="#{msg.admin_ldap_searchBase}"/>
  <h:selectOneMenu id="ldapBaseBase" value="#{customers_customerBean.ldapConfig.lookupSearchBase}">
    <f:selectItems value="#{customers_customerBean.selectableSearchbases}"/>
  </h:selectOneMenu>
</h:panelGrid>
<h:commandButton id="ldapBaseBack" value="#{msg.admin_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
  <f:param name="nav_page" value="/content/customer_management/ldapServer.jsp"/>
</h:commandButton>
<h:commandButton id="ldapBaseNext" value="#{msg.admin_next}" actionListener="#{customers_customerBean.onLdapSearchbaseEntered}">
  <f:param name="nav_page" value="/content/customer_management/ldapFields.jsp"/>
</h:commandButton>
<h:commandButton id="ldapBaseCancel" value="#{msg.admin_cancel}" actionListener="#{customers_customerBean.onCancelEditLdapSettings}" immediate="true">
  <f:param name="nav_page" value="/content/customer_management/showCustomer.jsp"/>
</h:commandButton>
