<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): delete the compliance set chosen in the list; the device
     groups using it get the set chosen here. --%>
<h:outputText value="#{msg.admin_compliance_delete_title}" styleClass="title"/>
<h:panelGrid columns="2">
  <h:outputText value="#{msg.admin_compliance_delete_set}"/>
  <h:outputText value="#{compliance_complianceSettingsBean.tmpCriteriaSet.name}"/>
  <h:outputLabel for="cmplDelReplacement" value="#{msg.admin_compliance_delete_replacement}"/>
  <h:selectOneMenu id="cmplDelReplacement" value="#{compliance_complianceSettingsBean.newAssignedComplianceSetId}">
    <f:selectItems value="#{compliance_complianceSettingsBean.selectableCriteriaSets}"/>
  </h:selectOneMenu>
</h:panelGrid>
<h:commandButton id="cmplDelConfirm" value="#{msg.admin_delete}" actionListener="#{compliance_complianceSettingsBean.onDeleteComplianceCriteriaSet}"/>
<h:commandButton id="cmplDelCancel" value="#{msg.admin_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
