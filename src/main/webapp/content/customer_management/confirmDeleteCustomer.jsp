<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): delete the customer chosen in the list? --%>
<h:outputText value="#{msg.admin_customer_delete_title}" styleClass="title"/>
<h:panelGroup layout="block">
  <h:outputFormat value="#{msg.admin_customer_delete_question}">
    <f:param value="#{customers_customerBean.customer.name}"/>
  </h:outputFormat>
</h:panelGroup>
<h:commandButton id="custDelConfirm" value="#{msg.admin_delete}" actionListener="#{customers_customerBean.onDeleteCustomer}">
  <f:param name="nav_page" value="/content/customer_management/showCustomers.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_customer.jsp"/>
</h:commandButton>
<h:commandButton id="custDelCancel" value="#{msg.admin_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
