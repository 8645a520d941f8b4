<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The customers a package of the multi-tenant customer is assigned to (included in the console's
     form): apply goes back to the package, whose save stores the assignment. --%>
<h:outputText value="#{msg.admin_mta_assignCustomers}: #{gen_mtaBean.tmpRcsMo.name}" styleClass="title"/>
<t:dataTable id="mtaAssignCustomers" value="#{gen_mtaBean.allCustomers}" var="c">
  <h:column>
    <h:selectBooleanCheckbox id="mtaAssignSelected" value="#{c.selected}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.layout_customer}"/></f:facet>
    <h:outputText value="#{c.name}"/>
  </h:column>
</t:dataTable>
<h:commandButton id="mtaAssignApply" value="#{msg.admin_apply}" actionListener="#{gen_mtaBean.onApplyCustomerAssignment}"/>
<h:commandButton id="mtaAssignCancel" value="#{msg.admin_cancel}" actionListener="#{gen_mtaBean.onCancelCustomerAssignment}" immediate="true"/>
