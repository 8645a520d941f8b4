<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The customer's external LDAP directory, step 4 (included in the console's form): the group whose
     members may sign in to the self-service portal and the portal's login name template; done goes
     back to the customer, where saving keeps the directory. --%>
<h:outputText value="#{msg.admin_ldap_title} 4/4: #{msg.admin_ldap_ssp}" styleClass="title"/>
<h:panelGrid id="ldapSspSsp" columns="2">
  <h:outputLabel for="ldapSspGroup" value="#{msg.admin_ldap_sspGroup}"/>
  <h:panelGroup>
    <h:inputText id="ldapSspGroup" value="#{customers_customerBean.ldapConfig.sspLoginGroup}"/>
    <h:commandButton id="ldapSspCheckGroup" value="#{msg.admin_ldap_checkGroup}" actionListener="#{customers_customerBean.onCheckLdapSspGroup}"/>
  </h:panelGroup>
  <h:outputLabel for="ldapSspTemplate" value="#{msg.admin_ldap_sspUserNameTemplate}"/>
  <h:inputText id="ldapSspTemplate" value="#{customers_customerBean.ldapConfig.sspLoginUserNameTemplate}"/>
</h:panelGrid>
<h:commandButton id="ldapSspBack" value="#{msg.admin_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
  <f:param name="nav_page" value="/content/customer_management/ldapFields.jsp"/>
</h:commandButton>
<h:commandButton id="ldapSspDone" value="#{msg.admin_done}" actionListener="#{customers_customerBean.onLdapSspSettingsEntered}">
  <f:param name="nav_page" value="/content/customer_management/showCustomer.jsp"/>
</h:commandButton>
<h:commandButton id="ldapSspCancel" value="#{msg.admin_cancel}" actionListener="#{customers_customerBean.onCancelEditLdapSettings}" immediate="true">
  <f:param name="nav_page" value="/content/customer_management/showCustomer.jsp"/>
</h:commandButton>
