<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- One app of a compliance app list (included in the console's form): picked from the apps the
     customer's devices have installed, or entered by name and identifier. --%>
<h:outputText value="#{msg.admin_compliance_app}" styleClass="title"/>
<h:panelGrid id="cmplAppApp" columns="2">
  <h:outputText value="#{msg.admin_compliance_appSelection}"/>
  <h:panelGroup>
    <h:selectOneRadio id="cmplAppType" value="#{compliance_complianceSettingsBean.appSelectionTyp}" disabled="#{compliance_complianceSettingsBean.modifyExistingAppIdentifier}"
                      valueChangeListener="#{compliance_complianceSettingsBean.onSelectAppSelectionTyp}">
      <f:selectItems value="#{compliance_complianceSettingsBean.selectableAppIdentifierTypes}"/>
    </h:selectOneRadio>
    <h:commandButton id="cmplAppChoose" value="#{msg.admin_compliance_chooseSelection}" rendered="#{!compliance_complianceSettingsBean.modifyExistingAppIdentifier}"/>
  </h:panelGroup>
  <h:outputLabel for="cmplAppInstalled" value="#{msg.admin_compliance_installedApp}" rendered="#{!compliance_complianceSettingsBean.appIdentifierCustomizeSelected}"/>
  <h:panelGroup rendered="#{!compliance_complianceSettingsBean.appIdentifierCustomizeSelected}">
    <h:selectOneMenu id="cmplAppInstalled" value="#{compliance_complianceSettingsBean.selectedApp}" rendered="#{!compliance_complianceSettingsBean.selectableAppsEmpty}">
      <f:selectItems value="#{compliance_complianceSettingsBean.selectableApps}"/>
    </h:selectOneMenu>
    <h:outputText value="#{msg.admin_compliance_noInstalledApps}" rendered="#{compliance_complianceSettingsBean.selectableAppsEmpty}"/>
  </h:panelGroup>
  <h:outputLabel for="cmplAppName" value="#{msg.admin_name}" rendered="#{compliance_complianceSettingsBean.appIdentifierCustomizeSelected}"/>
  <h:inputText id="cmplAppName" value="#{compliance_complianceSettingsBean.tmpApplication.name}" rendered="#{compliance_complianceSettingsBean.appIdentifierCustomizeSelected}"/>
  <h:outputLabel for="cmplAppIdentifier" value="#{msg.admin_compliance_appIdentifier}" rendered="#{compliance_complianceSettingsBean.appIdentifierCustomizeSelected}"/>
  <h:inputText id="cmplAppIdentifier" value="#{compliance_complianceSettingsBean.tmpApplication.identifier}" rendered="#{compliance_complianceSettingsBean.appIdentifierCustomizeSelected}"/>
</h:panelGrid>
<h:commandButton id="cmplAppApply" value="#{msg.admin_apply}" actionListener="#{compliance_complianceSettingsBean.onApplyEditApp}"/>
<h:commandButton id="cmplAppCancel" value="#{msg.admin_cancel}" actionListener="#{compliance_complianceSettingsBean.onCancelEditApp}" immediate="true"/>
