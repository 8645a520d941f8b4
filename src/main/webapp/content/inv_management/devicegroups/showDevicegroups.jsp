<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The device groups (included in the console's form; data_devicegroups) as the group filter
     selects them, with their member counts: open, delete, new group. --%>
<h:outputText value="#{msg.inv_devicegroups_title}" styleClass="title"/>

<h:commandLink id="newDevicegroup" actionListener="#{inv_devicegroups_devicegroupBean.onNewDevicegroup}">
  <h:outputText value="#{msg.inv_devicegroups_new}"/>
  <f:param name="no_edit" value="false"/>
  <f:param name="nav_page" value="/content/inv_management/devicegroups/showDevicegroup.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandLink>

<t:dataTable id="devicegroups" var="group" value="#{data_devicegroups.groups}" binding="#{inv_devicegroups_devicegroupBean.tableGroups}"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.inv_devices_name} "/>
        <h:commandLink id="sortGroupNameAsc" actionListener="#{filter_devicegroup.sort}" value="#{msg.inv_sortAscending}">
          <f:param name="filter_sortfield" value="name"/>
          <f:param name="filter_sortorder" value="asc"/>
          <f:param name="nav_page" value="/content/inv_management/devicegroups/showDevicegroups.jsp"/>
        </h:commandLink>
        <h:commandLink id="sortGroupNameDesc" actionListener="#{filter_devicegroup.sort}" value="#{msg.inv_sortDescending}">
          <f:param name="filter_sortfield" value="name"/>
          <f:param name="filter_sortorder" value="desc"/>
          <f:param name="nav_page" value="/content/inv_management/devicegroups/showDevicegroups.jsp"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:commandLink id="showDevicegroup" actionListener="#{inv_devicegroups_devicegroupBean.onShowDevicegroup}">
      <h:outputText value="#{group.name}"/>
      <f:param name="item_id" value="#{group.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/inv_management/devicegroups/showDevicegroup.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_description}"/></f:facet>
    <h:outputText value="#{group.description}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devicegroups_members}"/></f:facet>
    <h:outputText value="#{group.memberCount}"/>
  </h:column>
  <h:column>
    <h:commandLink id="deleteDevicegroup" actionListener="#{inv_devicegroups_devicegroupBean.onConfirmDeleteDevicegroup}">
      <h:outputText value="#{msg.inv_delete}"/>
      <f:param name="item_id" value="#{group.id}"/>
      <f:param name="modal_dialog_url" value="/content/inv_management/devicegroups/confirmDeleteDevicegroup.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<t:dataScroller id="devicegroupsScroller" for="devicegroups" paginator="true" fastStep="#{gen_dataScrollerSettings.fastStep}"
                paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}" renderFacetsIfSinglePage="false">
  <f:facet name="first"><h:outputText value="#{msg.inv_scrollerFirst}"/></f:facet>
  <f:facet name="previous"><h:outputText value="#{msg.inv_scrollerPrevious}"/></f:facet>
  <f:facet name="next"><h:outputText value="#{msg.inv_scrollerNext}"/></f:facet>
  <f:facet name="last"><h:outputText value="#{msg.inv_scrollerLast}"/></f:facet>
</t:dataScroller>
