<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Process control wizard: processes entered by name and UID (8 hexadecimal digits), each to
     activate, deactivate or leave. --%>
<h:outputText value="#{msg.sec_processes_title}: #{msg.sec_processes_customProcesses}" styleClass="title"/>

<h:panelGrid id="sp4_newProcess" columns="2">
  <h:outputLabel for="sp4_processName" value="#{msg.sec_processes_process}"/>
  <h:inputText id="sp4_processName" value="#{sec_processes_processwizardBean.customProcess}"/>
  <h:outputLabel for="sp4_uid" value="#{msg.sec_processes_uid}"/>
  <h:inputText id="sp4_uid" value="#{sec_processes_processwizardBean.customUID}"/>
</h:panelGrid>
<h:commandButton id="sp4_add" value="#{msg.sec_processes_addProcess}" actionListener="#{sec_processes_processwizardBean.onAddCustomProcess}"/>

<t:dataTable id="sp4_customProcesses" binding="#{sec_processes_processwizardBean.tableCustomProcesses}"
             value="#{sec_processes_processwizardBean.customprocesses}" var="process">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_processes_process}"/></f:facet>
    <h:outputText id="sp4_name" value="#{process.processName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_processes_uid}"/></f:facet>
    <h:outputText id="sp4_uid" value="#{process.uid}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_action}"/></f:facet>
    <h:selectOneMenu id="sp4_action" value="#{process.chosenAction}">
      <f:selectItem itemValue="0" itemLabel="#{msg.sec_processes_action_none}"/>
      <f:selectItem itemValue="1" itemLabel="#{msg.sec_processes_action_activate}"/>
      <f:selectItem itemValue="2" itemLabel="#{msg.sec_processes_action_deactivate}"/>
    </h:selectOneMenu>
  </h:column>
  <h:column>
    <h:commandLink id="sp4_remove" actionListener="#{sec_processes_processwizardBean.onRemoveCustomProcess}">
      <h:outputText value="#{msg.sec_processes_removeProcess}"/>
      <f:param name="processuid" value="#{process.uid}"/>
      <f:param name="processname" value="#{process.processName}"/>
    </h:commandLink>
  </h:column>
</t:dataTable>

<h:commandButton id="sp4_back" value="#{msg.sec_wizard_back}" actionListener="#{sec_processes_processwizardBean.onBackToBasicProcessView}">
  <f:param name="nav_page" value="/content/security_management/processes/step3_showProcesses.jsp"/>
</h:commandButton>
