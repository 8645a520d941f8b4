<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Process control wizard: when the tasks run, now or at a day (yyyy-MM-dd) and time. --%>
<h:outputText value="#{msg.sec_processes_title}: #{msg.sec_wizard_execDate}" styleClass="title"/>

<h:selectOneRadio id="sp5_execSelection" value="#{sec_processes_processwizardBean.execSelection}" layout="pageDirection">
  <f:selectItem itemValue="now" itemLabel="#{msg.appl_install_now}"/>
  <f:selectItem itemValue="later" itemLabel="#{msg.sec_wizard_execLater}"/>
</h:selectOneRadio>
<h:panelGrid id="sp5_later" columns="2">
  <h:outputLabel for="sp5_date" value="#{msg.sec_wizard_execDay}"/>
  <h:inputText id="sp5_date" value="#{sec_processes_processwizardBean.date}"/>
  <h:outputLabel for="sp5_hour" value="#{msg.sec_wizard_execTime}"/>
  <h:panelGroup>
    <h:inputText id="sp5_hour" value="#{sec_processes_processwizardBean.execHour}" size="2"/>
    <h:outputText value=":"/>
    <h:inputText id="sp5_minute" value="#{sec_processes_processwizardBean.execMinute}" size="2"/>
  </h:panelGroup>
</h:panelGrid>

<h:commandButton id="sp5_back" value="#{msg.sec_wizard_back}" actionListener="#{sec_processes_processwizardBean.onBackToProcesses}">
  <f:param name="nav_page" value="/content/security_management/processes/step3_showProcesses.jsp"/>
</h:commandButton>
<h:commandButton id="sp5_next" value="#{msg.sec_wizard_next}" actionListener="#{sec_processes_processwizardBean.onSetExecDate}">
  <f:param name="nav_page" value="/content/security_management/processes/step6_confirm.jsp"/>
</h:commandButton>
