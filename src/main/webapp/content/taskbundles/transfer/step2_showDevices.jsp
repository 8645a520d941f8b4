<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Wizard step 2 (included in the console's form): the single devices the tasks go to. --%>
<f:subview id="taskbundlesTransferStep2showDevices">
<h:outputText value="#{msg.taskbundles_transfer_title}: #{msg.appl_wizard_chooseDevices}" styleClass="title"/>
<t:dataTable id="devices" value="#{data_devices.devices}" var="d" binding="#{taskBundles_taskBundleTransferBean.tableDevices}"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <h:selectBooleanCheckbox id="selected" value="#{d.selected}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_wizard_device}"/></f:facet>
    <h:outputText value="#{d.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_wizard_os}"/></f:facet>
    <h:outputText value="#{d.osName}"/>
  </h:column>
</t:dataTable>
<t:dataScroller id="scroller" for="devices" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                renderFacetsIfSinglePage="false"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{taskBundles_taskBundleTransferBean.onBackToGroupsFromDeviceSelection}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/taskbundles/transfer/step1_showGroups.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="next" actionListener="#{taskBundles_taskBundleTransferBean.onSelectDevices}">
    <h:outputText value="#{msg.appl_next}"/>
    <f:param name="nav_page" value="/content/taskbundles/transfer/step3_showPackages.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
