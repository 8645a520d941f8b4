<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Windows Mobile security wizard, first step: the devices whose security settings are to
     change (narrowed by the device filter), or device groups instead. --%>
<h:outputText value="#{msg.sec_winmobile_title}: #{msg.sec_wizard_chooseDevices}" styleClass="title"/>

<t:dataTable id="sw0_devices" binding="#{winmobile_securityBean.tableDevices}" value="#{data_devices.devices}" var="device"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column><h:selectBooleanCheckbox id="sw0_selected" value="#{device.selected}"/></h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_device}"/></f:facet>
    <h:outputText id="sw0_name" value="#{device.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_os}"/></f:facet>
    <h:outputText id="sw0_os" value="#{device.osName}"/>
  </h:column>
</t:dataTable>
<t:dataScroller id="sw0_scroller" for="sw0_devices" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                renderFacetsIfSinglePage="false">
  <f:facet name="previous"><h:outputText value="&lt;" escape="false"/></f:facet>
  <f:facet name="next"><h:outputText value="&gt;" escape="false"/></f:facet>
</t:dataScroller>

<h:commandButton id="sw0_groups" value="#{msg.sec_wizard_chooseDevicegroups}" actionListener="#{winmobile_securityBean.onBackToGroupsFromDeviceSelection}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step1_showDevicegroups.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="sw0_next" value="#{msg.sec_wizard_next}" actionListener="#{winmobile_securityBean.onSelectDevices}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step2_showBaseDevice.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
