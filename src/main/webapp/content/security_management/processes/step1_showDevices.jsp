<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Process control wizard, first step: the devices whose processes are to be activated or
     deactivated (narrowed by the device filter), or device groups instead. --%>
<h:outputText value="#{msg.sec_processes_title}: #{msg.sec_wizard_chooseDevices}" styleClass="title"/>

<t:dataTable id="sp1_devices" binding="#{sec_processes_processwizardBean.tableDevices}" value="#{data_devices.devices}" var="device"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column><h:selectBooleanCheckbox id="sp1_selected" value="#{device.selected}"/></h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_device}"/></f:facet>
    <h:outputText id="sp1_name" value="#{device.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_os}"/></f:facet>
    <h:outputText id="sp1_os" value="#{device.osName}"/>
  </h:column>
</t:dataTable>
<t:dataScroller id="sp1_scroller" for="sp1_devices" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                renderFacetsIfSinglePage="false">
  <f:facet name="previous"><h:outputText value="&lt;" escape="false"/></f:facet>
  <f:facet name="next"><h:outputText value="&gt;" escape="false"/></f:facet>
</t:dataScroller>

<h:commandButton id="sp1_groups" value="#{msg.sec_wizard_chooseDevicegroups}" actionListener="#{sec_processes_processwizardBean.onBackToGroupsFromDeviceSelection}">
  <f:param name="nav_page" value="/content/security_management/processes/step0_showDevicegroups.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="sp1_next" value="#{msg.sec_wizard_next}" actionListener="#{sec_processes_processwizardBean.onSelectDevices}">
  <f:param name="nav_page" value="/content/security_management/processes/step2_showBaseDevice.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
