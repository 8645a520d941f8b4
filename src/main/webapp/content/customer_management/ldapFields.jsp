<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The customer's external LDAP directory, step 3 (included in the console's form): the directory
     fields holding the e-mail address, the mobile number and the user name. --%>
<h:outputText value="#{msg.admin_ldap_title} 3/4: #{msg.admin_ldap_fields}" styleClass="title"/>
<h:panelGrid id="ldapFldFields" columns="2">
  <h:outputLabel for="ldapFldMail" value="#{msg.admin_ldap_fieldMail}"/>
  <h:selectOneMenu id="ldapFldMail" value="#{customers_customerBean.ldapFieldMail}">
    <f:selectItems value="#{customers_customerBean.selectableLdapFields}"/>
  </h:selectOneMenu>
  <h:outputLabel for="ldapFldMobile" value="#{msg.admin_ldap_fieldMobile}"/>
  <h:selectOneMenu id="ldapFldMobile" value="#{customers_customerBean.ldapFieldMobile}">
    <f:selectItems value="#{customers_customerBean.selectableLdapFields}"/>
  </h:selectOneMenu>
  <h:outputLabel for="ldapFldUserName" value="#{msg.admin_ldap_fieldUserName}"/>
  <h:selectOneMenu id="ldapFldUserName" value="#{customers_customerBean.ldapFieldUserName}">
    <f:selectItems value="#{customers_customerBean.selectableLdapFields}"/>
  </h:selectOneMenu>
</h:panelGrid>
<h:commandButton id="ldapFldBack" value="#{msg.admin_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
  <f:param name="nav_page" value="/content/customer_management/ldapSearchbase.jsp"/>
</h:commandButton>
<h:commandButton id="ldapFldNext" value="#{msg.admin_next}" actionListener="#{customers_customerBean.onLdapFieldsEntered}">
  <f:param name="nav_page" value="/content/customer_management/ldapSsp.jsp"/>
</h:commandButton>
<h:commandButton id="ldapFldCancel" value="#{msg.admin_cancel}" actionListener="#{customers_customerBean.onCancelEditLdapSettings}" immediate="true">
  <f:param name="nav_page" value="/content/customer_management/showCustomer.jsp"/>
</h:commandButton>
