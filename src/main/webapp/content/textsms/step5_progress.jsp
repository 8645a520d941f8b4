<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Text SMS, step 5 (included in the console's form): the tasks being created. Each render asks the
     bean whether all are there; once they are, it goes on to the task view or, after errors, to the
     list of errors (step 6) with the next click. --%>
<h:outputText value="#{msg.admin_textsms_title}: #{msg.admin_textsms_progress}" styleClass="title"/>
<h:panelGroup layout="block" id="smsProgress">
  <h:outputText value="" rendered="#{textsms_textSmsBean.areTransitionsCreated}"/>
  <h:outputText value="#{textsms_textSmsBean.transitionsCreatedPercentage} %"/>
</h:panelGroup>
<h:commandButton id="smsProgressRefresh" value="#{msg.admin_textsms_continue}"/>
