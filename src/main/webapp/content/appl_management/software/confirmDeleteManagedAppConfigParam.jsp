<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The dialog asking whether the parameter of the managed app configuration is to be deleted
     (included in the console's form). --%>
<f:subview id="applSoftwareConfirmDeleteManagedAppConfigParam">
<h:outputFormat value="#{msg.appl_software_managedAppConfig_confirmDelete}">
  <f:param value="#{appl_sw_softwareBean.tmpManagedAppConfigParamKey}"/>
</h:outputFormat>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="yes" actionListener="#{appl_sw_softwareBean.onDeleteManagedAppConfigurationParam}" immediate="true">
    <h:outputText value="#{msg.appl_delete}"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="no" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
