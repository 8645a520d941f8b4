<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Wizard step 5 (included in the console's form): the tasks being created. Asking the bean whether
     they are all created moves the console on to the task view (or to the creation errors) once they
     are; the page reloads itself until then. --%>
<f:subview id="backupTransferStep5progress">
<h:outputText value="" rendered="#{backup_backupConfigTransferBean.areTransitionsCreated}"/>
<h:outputText value="#{msg.backup_transfer_title}: #{msg.appl_wizard_creating}" styleClass="title"/>
<h:outputText id="percentage" value="#{msg.appl_wizard_progress} #{backup_backupConfigTransferBean.transitionsCreatedPercentage} %"/>
<f:verbatim><meta http-equiv="refresh" content="2"/></f:verbatim>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="continue" actionListener="#{gen_navigationHelper.handleNavigation}">
    <h:outputText value="#{msg.appl_wizard_continue}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
