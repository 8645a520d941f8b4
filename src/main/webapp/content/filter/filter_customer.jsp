<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The filter of the customer list (included in the console's form): by name and by whether the
     account is active. --%>
<h:panelGrid id="custFilterCustomerFilter" columns="6">
  <h:outputLabel for="custFilterName" value="#{msg.admin_name}"/>
  <h:panelGroup>
    <h:inputText id="custFilterName" value="#{customers_customerSortFilter.name}"/>
    <h:outputText value=" #{msg.admin_filter_wildcard}"/>
  </h:panelGroup>
  <h:outputLabel for="custFilterActivated" value="#{msg.admin_filter_activated}"/>
  <h:selectOneMenu id="custFilterActivated" value="#{filter_customer.filterActivated}">
    <f:selectItem itemValue="#{filter_customer.ACTIVATED_FILTER_OFF}" itemLabel="#{msg.admin_filter_all}"/>
    <f:selectItem itemValue="#{filter_customer.ACTIVATED_FILTER_TRUE}" itemLabel="#{msg.admin_filter_activeOnly}"/>
    <f:selectItem itemValue="#{filter_customer.ACTIVATED_FILTER_FALSE}" itemLabel="#{msg.admin_filter_disabledOnly}"/>
  </h:selectOneMenu>
  <h:commandButton id="custFilterFilter" value="#{msg.admin_filter_apply}" actionListener="#{filter_customer.setFilterState}">
    <f:param name="nav_page" value="/content/customer_management/showCustomers.jsp"/>
  </h:commandButton>
  <h:commandButton id="custFilterReset" value="#{msg.admin_filter_reset}" actionListener="#{filter_customer.resetFilter}">
    <f:param name="nav_page" value="/content/customer_management/showCustomers.jsp"/>
  </h:commandButton>
</h:panelGrid>
