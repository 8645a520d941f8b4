<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Process control wizard: how far the tasks are made. Once all are, the bean switches to the
     task view, or to the creation errors when a device got no task; the next request (the page
     reloads itself every two seconds, or Continue) shows it. --%>
<h:outputText value="#{msg.sec_processes_title}: #{msg.sec_wizard_creatingTransitions}" styleClass="title"/>
<h:outputText id="spc_poll" value="" rendered="#{sec_processes_processwizardBean.areTransitionsCreated}"/>
<h:outputText id="spc_percentage" value="#{sec_processes_processwizardBean.transitionsCreatedPercentage} %"/>
<meta http-equiv="refresh" content="2"/>
<h:commandButton id="spc_continue" value="#{msg.sec_wizard_continue}"/>
