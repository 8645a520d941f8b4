<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Process control wizard: the processes of the base device (its apps' processes, its system
     processes and processes entered by hand), each to activate, deactivate or leave. --%>
<h:outputText value="#{msg.sec_processes_title}: #{msg.sec_processes_chooseChanges}" styleClass="title"/>
<h:panelGrid columns="2">
  <h:outputText value="#{msg.sec_wizard_baseDevice}"/>
  <h:outputText id="sp3_baseDevice" value="#{sec_processes_processwizardBean.basedevice.name}"/>
</h:panelGrid>

<t:dataTable id="sp3_processes" binding="#{sec_processes_processwizardBean.tableProcesses}" value="#{sec_processes_processwizardBean.processes}" var="process">
  <f:facet name="header"><h:outputText value="#{msg.sec_processes_processes}"/></f:facet>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_processes_process}"/></f:facet>
    <h:outputText id="sp3_name" value="#{process.processName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_processes_uid}"/></f:facet>
    <h:outputText id="sp3_uid" value="#{process.uid}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_processes_app}"/></f:facet>
    <h:outputText id="sp3_app" value="#{process.appName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_processes_active}"/></f:facet>
    <h:outputText id="sp3_active" value="#{process.activated_bool ? msg.general_value_yes : msg.general_value_no}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_action}"/></f:facet>
    <h:selectOneMenu id="sp3_action" value="#{process.chosenAction}">
      <f:selectItem itemValue="0" itemLabel="#{msg.sec_processes_action_none}"/>
      <f:selectItem itemValue="1" itemLabel="#{msg.sec_processes_action_activate}"/>
      <f:selectItem itemValue="2" itemLabel="#{msg.sec_processes_action_deactivate}"/>
    </h:selectOneMenu>
  </h:column>
</t:dataTable>

<t:dataTable id="sp3_systemProcesses" binding="#{sec_processes_processwizardBean.tableSystemProcesses}" value="#{sec_processes_processwizardBean.systemprocesses}" var="process">
  <f:facet name="header"><h:outputText value="#{msg.sec_processes_systemProcesses}"/></f:facet>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_processes_process}"/></f:facet>
    <h:outputText id="sp3_name" value="#{process.processName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_processes_active}"/></f:facet>
    <h:outputText id="sp3_active" value="#{process.activated_bool ? msg.general_value_yes : msg.general_value_no}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_action}"/></f:facet>
    <h:selectOneMenu id="sp3_action" value="#{process.chosenAction}">
      <f:selectItem itemValue="0" itemLabel="#{msg.sec_processes_action_none}"/>
      <f:selectItem itemValue="1" itemLabel="#{msg.sec_processes_action_activate}"/>
      <f:selectItem itemValue="2" itemLabel="#{msg.sec_processes_action_deactivate}"/>
    </h:selectOneMenu>
  </h:column>
</t:dataTable>

<t:dataTable id="sp3_customProcesses" value="#{sec_processes_processwizardBean.customprocesses}" var="process"
             rendered="#{sec_processes_processwizardBean.tableCustomProcessesRows > 0}">
  <f:facet name="header"><h:outputText value="#{msg.sec_processes_customProcesses}"/></f:facet>
  <h:column><h:outputText id="sp3_name" value="#{process.processName}"/></h:column>
  <h:column><h:outputText id="sp3_uid" value="#{process.uid}"/></h:column>
  <h:column>
    <h:selectOneMenu id="sp3_action" value="#{process.chosenAction}">
      <f:selectItem itemValue="0" itemLabel="#{msg.sec_processes_action_none}"/>
      <f:selectItem itemValue="1" itemLabel="#{msg.sec_processes_action_activate}"/>
      <f:selectItem itemValue="2" itemLabel="#{msg.sec_processes_action_deactivate}"/>
    </h:selectOneMenu>
  </h:column>
</t:dataTable>

<h:commandButton id="sp3_back" value="#{msg.sec_wizard_back}" actionListener="#{sec_processes_processwizardBean.onBackToDevices}">
  <f:param name="nav_page" value="/content/security_management/processes/step2_showBaseDevice.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="sp3_custom" value="#{msg.sec_processes_customProcesses}" actionListener="#{sec_processes_processwizardBean.onGoToCustomProcesses}">
  <f:param name="nav_page" value="/content/security_management/processes/step4_customProcesses.jsp"/>
</h:commandButton>
<h:commandButton id="sp3_next" value="#{msg.sec_wizard_next}" actionListener="#{sec_processes_processwizardBean.onSelectChanges}">
  <f:param name="nav_page" value="/content/security_management/processes/step5_setExecDate.jsp"/>
</h:commandButton>
