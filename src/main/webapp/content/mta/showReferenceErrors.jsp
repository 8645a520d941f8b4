<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Why a package of the multi-tenant customer could not be deleted or taken from customers (included
     in the console's form): the customers' command bundles, task bundles, self-service portal and
     compliance settings that still use it. --%>
<h:outputText value="#{msg.admin_mta_referenceErrors_title}" styleClass="title"/>
<h:panelGroup layout="block">
  <h:outputText value="#{msg.admin_mta_referenceErrors_deletion}" rendered="#{gen_mtaBean.deletionReferenceError}"/>
  <h:outputText value="#{msg.admin_mta_referenceErrors_assignment}" rendered="#{gen_mtaBean.assignedReferenceError}"/>
</h:panelGroup>
<t:dataTable id="mtaRefErrors" value="#{gen_mtaBean.referenceErrors}" var="r">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.layout_customer}"/></f:facet>
    <h:outputText value="#{r.customerName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_mta_referenceErrors_usedBy}"/></f:facet>
    <h:outputText value="#{msg.menu_commandbundles}: #{r.packageName}" rendered="#{r.cmdBundle}"/>
    <h:outputText value="#{msg.menu_taskbundles}: #{r.packageName}" rendered="#{r.taskBundle}"/>
    <h:outputText value="#{msg.admin_mta_referenceErrors_ssp}" rendered="#{r.sspTaskBundle}"/>
    <h:outputText value="#{msg.admin_mta_referenceErrors_compliance}" rendered="#{r.complianceViolationTaskbundle}"/>
  </h:column>
</t:dataTable>
<h:commandButton id="mtaRefErrorsBack" value="#{msg.admin_back}" actionListener="#{gen_mtaBean.onNavigateBack}"/>
