<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The device group filter (included in the console's form; filter_devicegroup): the group name;
     filtering loads the group list again. --%>
<h:panelGroup id="devicegroupFilter" layout="block">
  <h:commandLink id="toggleDevicegroupFilter" actionListener="#{filter_devicegroup.toggleVisible}">
    <h:outputText value="#{msg.inv_filter_title}"/>
  </h:commandLink>
  <h:outputText value=" #{msg.inv_filter_active}" rendered="#{filter_devicegroup.active}" styleClass="active"/>
  <h:panelGrid id="devicegroupFilterFields" columns="2" rendered="#{filter_devicegroup.visible}">
    <h:outputLabel for="filterGroupName" value="#{msg.inv_devices_name}"/>
    <h:inputText id="filterGroupName" value="#{inv_devicegroups_devicegroupSortFilter.name}"/>
    <h:commandLink id="applyDevicegroupFilter" value="#{msg.inv_filter_apply}" actionListener="#{filter_devicegroup.setFilterState}">
      <f:param name="nav_page" value="/content/inv_management/devicegroups/showDevicegroups.jsp"/>
    </h:commandLink>
    <h:commandLink id="resetDevicegroupFilter" value="#{msg.inv_filter_reset}" actionListener="#{filter_devicegroup.resetFilter}">
      <f:param name="nav_page" value="/content/inv_management/devicegroups/showDevicegroups.jsp"/>
    </h:commandLink>
  </h:panelGrid>
</h:panelGroup>
