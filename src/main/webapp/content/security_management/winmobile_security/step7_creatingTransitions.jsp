<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Windows Mobile security wizard: how far the tasks are made. Once all are, the bean switches to the
     task view, or to the creation errors when a device got no task; the next request (the page
     reloads itself every two seconds, or Continue) shows it. --%>
<h:outputText value="#{msg.sec_winmobile_title}: #{msg.sec_wizard_creatingTransitions}" styleClass="title"/>
<h:outputText id="sw7_poll" value="" rendered="#{winmobile_securityBean.areTransitionsCreated}"/>
<h:outputText id="sw7_percentage" value="#{winmobile_securityBean.transitionsCreatedPercentage} %"/>
<meta http-equiv="refresh" content="2"/>
<h:commandButton id="sw7_continue" value="#{msg.sec_wizard_continue}"/>
