<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): the customer's internal directory with its users and groups is to be
     removed; saving goes on only when confirmed. --%>
<h:outputText value="#{msg.admin_customer_ldapToNone_title}" styleClass="title"/>
<h:panelGroup layout="block">
  <h:outputText value="#{msg.admin_customer_internalLdapToNone}"/>
</h:panelGroup>
<h:commandButton id="custIntLdapConfirm" value="#{msg.admin_customer_ldapToNone_confirm}" actionListener="#{customers_customerBean.onSaveCustomer}"
                 rendered="#{!customers_customerBean.userSettingsEdit}">
  <f:param name="nav_page" value="/content/customer_management/showCustomers.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_customer.jsp"/>
</h:commandButton>
<h:commandButton id="custIntLdapConfirmSettings" value="#{msg.admin_customer_ldapToNone_confirm}" actionListener="#{customers_customerBean.onSaveCustomerFromUserSettings}"
                 rendered="#{customers_customerBean.userSettingsEdit}"/>
<h:commandButton id="custIntLdapCancel" value="#{msg.admin_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
