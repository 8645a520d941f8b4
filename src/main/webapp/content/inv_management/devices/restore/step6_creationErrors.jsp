<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Last step of the restore wizard (included in the console's form; restore_restoreBean): the
     devices no restore task could be made for, each with the reason, and on to the task view. --%>
<h:outputText value="#{msg.inv_devices_creationErrors_title}" styleClass="title"/>
<h:dataTable id="creationErrors" var="error" value="#{restore_restoreBean.creationErrors}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_name}"/></f:facet>
    <h:outputText value="#{error.device.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_os}"/></f:facet>
    <h:outputText value="#{error.device.osName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_creationErrors_reason}"/></f:facet>
    <h:outputText value="#{error.errorCode}" converter="ServerErrorToDescrConverter"/>
  </h:column>
</h:dataTable>
<h:commandLink id="toTaskview" value="#{msg.inv_devices_creationErrors_toTasks}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/taskview/taskview.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_taskview.jsp"/>
  <f:param name="nav_menu_item" value="menu_taskview"/>
</h:commandLink>
