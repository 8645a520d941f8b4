<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Process control wizard, choosing device groups instead of devices: their Windows Mobile
     devices get the task. --%>
<h:outputText value="#{msg.sec_processes_title}: #{msg.sec_wizard_chooseDevicegroups}" styleClass="title"/>

<t:dataTable id="sp0_groups" binding="#{sec_processes_processwizardBean.tableGroups}" value="#{data_devicegroups.groups}" var="group">
  <h:column><h:selectBooleanCheckbox id="sp0_selected" value="#{group.selected}"/></h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_devicegroup}"/></f:facet>
    <h:outputText id="sp0_name" value="#{group.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_members}"/></f:facet>
    <h:outputText id="sp0_members" value="#{group.memberCount}"/>
  </h:column>
</t:dataTable>

<h:commandButton id="sp0_devices" value="#{msg.sec_wizard_chooseDevices}" actionListener="#{sec_processes_processwizardBean.onGoToDeviceSelection}">
  <f:param name="nav_page" value="/content/security_management/processes/step1_showDevices.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
</h:commandButton>
<h:commandButton id="sp0_next" value="#{msg.sec_wizard_next}" actionListener="#{sec_processes_processwizardBean.onSelectDevicegroups}">
  <f:param name="nav_page" value="/content/security_management/processes/step2_showBaseDevice.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
