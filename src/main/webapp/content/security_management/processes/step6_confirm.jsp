<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Process control wizard: the devices, the processes to change and the time, to confirm; the
     tasks are then made in the background. --%>
<h:outputText value="#{msg.sec_processes_title}: #{msg.sec_wizard_confirm}" styleClass="title"/>

<h:panelGrid id="sp6_summary" columns="2">
  <h:outputText value="#{msg.sec_wizard_devices}"/>
  <t:dataList id="sp6_devices" value="#{data_devices.selectedDevices}" var="device" layout="unorderedList">
    <h:outputText value="#{device.name}"/>
  </t:dataList>
  <h:outputText value="#{msg.sec_processes_activate}"/>
  <h:panelGroup>
    <t:dataList id="sp6_activate" value="#{sec_processes_processwizardBean.activateThese}" var="process" layout="unorderedList">
      <h:outputText value="#{process.processName} (#{process.uid})"/>
    </t:dataList>
    <t:dataList id="sp6_activateSystem" value="#{sec_processes_processwizardBean.activateTheseSystem}" var="process" layout="unorderedList">
      <h:outputText value="#{process.processName}"/>
    </t:dataList>
  </h:panelGroup>
  <h:outputText value="#{msg.sec_processes_deactivate}"/>
  <h:panelGroup>
    <t:dataList id="sp6_deactivate" value="#{sec_processes_processwizardBean.deactivateThese}" var="process" layout="unorderedList">
      <h:outputText value="#{process.processName} (#{process.uid})"/>
    </t:dataList>
    <t:dataList id="sp6_deactivateSystem" value="#{sec_processes_processwizardBean.deactivateTheseSystem}" var="process" layout="unorderedList">
      <h:outputText value="#{process.processName}"/>
    </t:dataList>
  </h:panelGroup>
  <h:outputText value="#{msg.sec_wizard_execDate}"/>
  <h:outputText id="sp6_dateAndTime" value="#{sec_processes_processwizardBean.dateAndTime}"/>
</h:panelGrid>

<h:commandButton id="sp6_back" value="#{msg.sec_wizard_back}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/security_management/processes/step5_setExecDate.jsp"/>
</h:commandButton>
<h:commandButton id="sp6_confirm" value="#{msg.sec_wizard_confirm}" actionListener="#{sec_processes_processwizardBean.onConfirmed}">
  <f:param name="nav_page" value="/content/security_management/processes/creatingTransitions.jsp"/>
</h:commandButton>
