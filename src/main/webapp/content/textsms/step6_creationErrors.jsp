<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Text SMS, step 6 (included in the console's form): the devices for which no task could be
     created, with the reason; confirming goes to the task view. --%>
<h:outputText value="#{msg.admin_textsms_title}: #{msg.admin_textsms_errors}" styleClass="title"/>
<t:dataTable id="smsErrors" value="#{textsms_textSmsBean.creationErrors}" var="e">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_textsms_device}"/></f:facet>
    <h:outputText value="#{e.device.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_import_error}"/></f:facet>
    <h:outputText value="#{e.errorCode}" converter="ServerErrorToDescrConverter"/>
  </h:column>
</t:dataTable>
<h:commandButton id="smsErrorsConfirm" value="#{msg.admin_textsms_confirmErrors}" actionListener="#{textsms_textSmsBean.onConfirmCreationErrors}">
  <f:param name="nav_page" value="/content/taskview/taskview.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_taskview.jsp"/>
</h:commandButton>
