<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Wizard step 6 (included in the console's form): the devices for which no task could be
     created, with the reason. --%>
<f:subview id="taskbundlesTransferStep6creationErrors">
<h:outputText value="#{msg.taskbundles_transfer_title}: #{msg.appl_wizard_creationErrors}" styleClass="title"/>
<t:dataTable id="errors" value="#{taskBundles_taskBundleTransferBean.creationErrors}" var="e">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_wizard_device}"/></f:facet>
    <h:outputText value="#{e.device.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_wizard_error}"/></f:facet>
    <h:outputText value="#{e.errorCode}" converter="ServerErrorToDescrConverter"/>
  </h:column>
</t:dataTable>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="ok" actionListener="#{taskBundles_taskBundleTransferBean.onConfirmCreationErrors}">
    <h:outputText value="#{msg.appl_wizard_ok}"/>
    <f:param name="nav_page" value="/content/taskview/taskview.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_taskview.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
