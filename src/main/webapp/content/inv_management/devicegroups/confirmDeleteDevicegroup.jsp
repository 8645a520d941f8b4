<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): asks whether to delete the device group
     inv_devicegroups_devicegroupBean.tmpgroup; a group with devices needs the group that takes
     them over. --%>
<h:outputText value="#{msg.inv_devicegroups_confirmDelete} #{inv_devicegroups_devicegroupBean.tmpgroup.name}"/>
<h:panelGrid id="replacementGroup" columns="2" rendered="#{inv_devicegroups_devicegroupBean.groupToDeleteHasMembers}">
  <h:outputLabel for="replacement" value="#{msg.inv_devicegroups_replacement}"/>
  <h:selectOneMenu id="replacement" value="#{inv_devicegroups_devicegroupBean.replacementgroupid}">
    <f:selectItems value="#{inv_devicegroups_devicegroupBean.selectItemsReplacement}"/>
  </h:selectOneMenu>
</h:panelGrid>
<h:panelGrid id="confirmDeleteDevicegroupActions" columns="2">
  <h:commandLink id="confirmDeleteDevicegroup" value="#{msg.inv_delete}" actionListener="#{inv_devicegroups_devicegroupBean.onDeleteDevicegroup}">
    <f:param name="nav_page" value="/content/inv_management/devicegroups/showDevicegroups.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_devicegroup.jsp"/>
  </h:commandLink>
  <h:commandLink id="cancelDeleteDevicegroup" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
