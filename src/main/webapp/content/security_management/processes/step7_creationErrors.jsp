<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Process control wizard: the devices that got no task, and why; the others got theirs. --%>
<h:outputText value="#{msg.sec_processes_title}: #{msg.sec_wizard_creationErrors}" styleClass="title"/>
<h:outputText value="#{msg.sec_wizard_creationErrors_detail}"/>

<h:dataTable id="sp7_errors" value="#{sec_processes_processwizardBean.creationErrors}" var="error">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_device}"/></f:facet>
    <h:outputText id="sp7_device" value="#{error.device.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_creationError}"/></f:facet>
    <h:outputText id="sp7_reason" value="#{error.errorCode}" converter="ServerErrorToDescrConverter"/>
  </h:column>
</h:dataTable>

<h:commandButton id="sp7_ok" value="#{msg.sec_wizard_toTaskview}" actionListener="#{sec_processes_processwizardBean.onConfirmCreationErrors}">
  <f:param name="nav_page" value="/content/taskview/taskview.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_taskview.jsp"/>
</h:commandButton>
