<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Restore wizard (included in the console's form; restore_restoreBean): the task being made. Asking
     the bean whether it is made moves the console on to the task view (or the creation errors) once
     it is; the page reloads itself until then. --%>
<h:outputText value="" rendered="#{restore_restoreBean.areTransitionsCreated}"/>
<h:outputText value="#{msg.inv_devices_restore}" styleClass="title"/>
<h:outputText id="restorePercentage" value="#{msg.appl_wizard_progress} #{restore_restoreBean.transitionsCreatedPercentage} %"/>
<f:verbatim><meta http-equiv="refresh" content="2"/></f:verbatim>
<h:commandButton id="restoreContinue" value="#{msg.config_wizard_continue}" actionListener="#{gen_navigationHelper.handleNavigation}"/>
