<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Process control wizard: of several devices, the one whose processes are offered. --%>
<h:outputText value="#{msg.sec_processes_title}: #{msg.sec_wizard_chooseBaseDevice}" styleClass="title"/>

<t:dataTable id="sp2_baseDevices" binding="#{sec_processes_processwizardBean.tableBaseDevice}" value="#{data_devices.selectedDevices}" var="device">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_device}"/></f:facet>
    <h:commandLink id="sp2_select" actionListener="#{sec_processes_processwizardBean.onSelectBaseDevice}">
      <h:outputText value="#{device.name}"/>
      <f:param name="item_id" value="#{device.id}"/>
      <f:param name="nav_page" value="/content/security_management/processes/step3_showProcesses.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_os}"/></f:facet>
    <h:outputText id="sp2_os" value="#{device.osName}"/>
  </h:column>
</t:dataTable>

<h:commandButton id="sp2_backToDevices" value="#{msg.sec_wizard_back}" rendered="#{sec_processes_processwizardBean.fromDeviceList}"
                 actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/security_management/processes/step1_showDevices.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
  <f:param name="nav_no_jspinit" value="true"/>
</h:commandButton>
<h:commandButton id="sp2_backToGroups" value="#{msg.sec_wizard_back}" rendered="#{!sec_processes_processwizardBean.fromDeviceList}"
                 actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/security_management/processes/step0_showDevicegroups.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
