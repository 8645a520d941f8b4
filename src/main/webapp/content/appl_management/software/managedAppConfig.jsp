<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The managed app configuration of the iOS package being edited (included in the console's
     form): its parameters and the per-app VPN of the customer's iOS profiles it uses; it is stored
     when the package is saved. --%>
<f:subview id="applSoftwareManagedAppConfig">
<h:outputText value="#{msg.appl_software_managedAppConfig_title}: #{appl_sw_softwareBean.tmprcsmofile.name} #{appl_sw_softwareBean.tmprcsmofile.version}" styleClass="title"/>
<h:panelGrid id="fields" columns="2">
  <h:outputText value="#{msg.appl_software_appIdentifier}"/>
  <h:outputText id="appIdentifier" value="#{appl_sw_softwareBean.tmprcsmofile.appIdentifier}"/>
  <h:outputLabel for="vpn" value="#{msg.appl_software_managedAppConfig_vpn}"/>
  <h:selectOneMenu id="vpn" value="#{appl_sw_softwareBean.tmpVpnUUID}">
    <f:selectItems value="#{appl_sw_softwareBean.managedAppVpns}"/>
  </h:selectOneMenu>
</h:panelGrid>
<t:dataTable id="params" value="#{appl_sw_softwareBean.tmpManagedAppConfig.params}" var="p"
             rendered="#{not empty appl_sw_softwareBean.tmpManagedAppConfig.params}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_software_managedAppConfig_key}"/></f:facet>
    <h:commandLink id="show" actionListener="#{appl_sw_softwareBean.onShowManagedAppConfigurationParam}">
      <h:outputText value="#{p.paramKey}"/>
      <f:param name="item_id" value="#{p.paramKey}"/>
      <f:param name="nav_page" value="/content/appl_management/software/managedAppConfigParam.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_software_managedAppConfig_type}"/></f:facet>
    <h:outputText value="#{p.type}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_software_managedAppConfig_value}"/></f:facet>
    <h:outputText value="#{p.paramValue}"/>
  </h:column>
  <h:column>
    <h:commandLink id="delete" actionListener="#{appl_sw_softwareBean.onConfirmDeleteManagedAppConfigurationParam}">
      <h:outputText value="#{msg.appl_delete}"/>
      <f:param name="item_id" value="#{p.paramKey}"/>
      <f:param name="modal_dialog_url" value="/content/appl_management/software/confirmDeleteManagedAppConfigParam.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:commandLink id="newParam" actionListener="#{appl_sw_softwareBean.onNewManagedAppConfigurationParam}">
  <h:outputText value="#{msg.appl_software_managedAppConfig_newParam}"/>
  <f:param name="nav_page" value="/content/appl_management/software/managedAppConfigParam.jsp"/>
</h:commandLink>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="apply" actionListener="#{appl_sw_softwareBean.onApplyManagedAppConfiguration}">
    <h:outputText value="#{msg.appl_apply}"/>
    <f:param name="nav_page" value="/content/appl_management/software/editPackage.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="cancel" actionListener="#{appl_sw_softwareBean.onCancelManagedAppConfiguration}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
    <f:param name="nav_page" value="/content/appl_management/software/editPackage.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
