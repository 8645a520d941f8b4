<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Windows Mobile security wizard: the devices that got no task, and why; the others got theirs. --%>
<h:outputText value="#{msg.sec_winmobile_title}: #{msg.sec_wizard_creationErrors}" styleClass="title"/>
<h:outputText value="#{msg.sec_wizard_creationErrors_detail}"/>

<h:dataTable id="sw8_errors" value="#{winmobile_securityBean.creationErrors}" var="error">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_device}"/></f:facet>
    <h:outputText id="sw8_device" value="#{error.device.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_creationError}"/></f:facet>
    <h:outputText id="sw8_reason" value="#{error.errorCode}" converter="ServerErrorToDescrConverter"/>
  </h:column>
</h:dataTable>

<h:commandButton id="sw8_ok" value="#{msg.sec_wizard_toTaskview}" actionListener="#{winmobile_securityBean.onConfirmCreationErrors}">
  <f:param name="nav_page" value="/content/taskview/taskview.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_taskview.jsp"/>
</h:commandButton>
