<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The processes of an app installed on the device shown (included in the console's form;
     inv_devices_deviceBean.installedApp). --%>
<h:outputText value="#{msg.inv_devices_appProcesses}: #{inv_devices_deviceBean.installedApp.name} #{inv_devices_deviceBean.installedApp.version} - #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<h:dataTable id="appProcessList" var="process" value="#{inv_devices_deviceBean.tmpInstalledFiles}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_appName}"/></f:facet>
    <h:outputText value="#{process.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_appIdentifier}"/></f:facet>
    <h:outputText value="#{process.uid}"/>
  </h:column>
</h:dataTable>
<h:commandLink id="appProcessesBack" actionListener="#{gen_navigationHelper.handleNavigation}">
  <h:outputText value="#{msg.inv_back}"/>
  <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
</h:commandLink>
