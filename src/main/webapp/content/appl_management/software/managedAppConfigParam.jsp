<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- One parameter of the managed app configuration, new or changed (included in the console's
     form): its key, type and value. --%>
<f:subview id="applSoftwareManagedAppConfigParam">
<h:outputText value="#{msg.appl_software_managedAppConfig_param}" styleClass="title"/>
<h:panelGrid id="fields" columns="2">
  <h:outputLabel for="key" value="#{msg.appl_software_managedAppConfig_key}"/>
  <h:inputText id="key" value="#{appl_sw_softwareBean.tmpManagedAppConfigParamKey}"/>
  <h:outputLabel for="type" value="#{msg.appl_software_managedAppConfig_type}"/>
  <h:selectOneMenu id="type" value="#{appl_sw_softwareBean.tmpManagedAppConfigParamType}">
    <f:selectItems value="#{appl_sw_softwareBean.managedAppConfigTypes}"/>
  </h:selectOneMenu>
  <h:outputLabel for="value" value="#{msg.appl_software_managedAppConfig_value}"/>
  <h:inputText id="value" value="#{appl_sw_softwareBean.tmpManagedAppConfigParamValue}"/>
</h:panelGrid>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="apply" actionListener="#{appl_sw_softwareBean.onApplyManagedAppConfigurationParam}">
    <h:outputText value="#{msg.appl_apply}"/>
    <f:param name="nav_page" value="/content/appl_management/software/managedAppConfig.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="cancel" actionListener="#{appl_sw_softwareBean.onCancelManagedAppConfigurationParam}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
    <f:param name="nav_page" value="/content/appl_management/software/managedAppConfig.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
