<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The apps of the platform's app list (blacklist or whitelist) (included in the console's form): add, edit
     or remove apps; apply takes the list into the compliance set being edited. --%>
<h:outputText value="#{compliance_complianceSettingsBean.whitelistMode ? msg.compliance_settings_generalWhitelistedApps : msg.compliance_settings_generalBlacklistedApps}" styleClass="title"/>
<h:panelGroup layout="block">
  <h:commandLink id="cmplAppsAdd" actionListener="#{compliance_complianceSettingsBean.onAddApp}">
    <h:outputText value="#{msg.admin_compliance_addApp}"/>
    <f:param name="nav_page" value="/content/compliance/editApp.jsp"/>
  </h:commandLink>
</h:panelGroup>
<t:dataTable id="cmplAppsApps" value="#{compliance_complianceSettingsBean.tmpApplications}" var="app" rowIndexVar="index">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_name}"/></f:facet>
    <h:outputText value="#{app.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_compliance_appIdentifier}"/></f:facet>
    <h:outputText value="#{app.identifier}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_actions}"/></f:facet>
    <h:commandLink id="cmplAppsEdit" actionListener="#{compliance_complianceSettingsBean.onEditApp}">
      <h:outputText value="#{msg.admin_edit}"/>
      <f:param name="item_id" value="#{index}"/>
      <f:param name="nav_page" value="/content/compliance/editApp.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="cmplAppsRemove" actionListener="#{compliance_complianceSettingsBean.onRemoveApp}">
      <h:outputText value="#{msg.admin_delete}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:commandButton id="cmplAppsApply" value="#{msg.admin_apply}" actionListener="#{compliance_complianceSettingsBean.onApplyAppList}"/>
<h:commandButton id="cmplAppsCancel" value="#{msg.admin_cancel}" actionListener="#{compliance_complianceSettingsBean.onCancelEditAppList}" immediate="true"/>
