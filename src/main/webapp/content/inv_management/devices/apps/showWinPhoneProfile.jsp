<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- A Windows Phone profile installed on the device shown (included in the console's form;
     inv_devices_deviceBean.tmpWinPhoneInstalledProfile): its configurations by type. --%>
<h:outputText value="#{msg.inv_devices_tabWinPhoneProfiles}: #{inv_devices_deviceBean.tmpWinPhoneInstalledProfile.name} - #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<h:dataTable id="winPhoneProfileConfigs" var="cfg" value="#{inv_devices_deviceBean.tmpWinPhoneConfigSections}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.config_windowsphone_configurations}"/></f:facet>
    <h:outputText value="#{cfg.type}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileIdentifier}"/></f:facet>
    <h:outputText value="#{cfg.config.payloadUUID}"/>
  </h:column>
</h:dataTable>
<h:commandLink id="winPhoneProfileBack" actionListener="#{gen_navigationHelper.handleNavigation}">
  <h:outputText value="#{msg.inv_back}"/>
  <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
</h:commandLink>
