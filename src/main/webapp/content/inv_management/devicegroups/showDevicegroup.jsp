<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- One device group (included in the console's form; inv_devicegroups_devicegroupBean.tmpgroup),
     shown or edited: name, description, the compliance sets of its corporate and employee devices,
     its member count. --%>
<h:outputText value="#{inv_devicegroups_devicegroupBean.tmpgroup.id == null ? msg.inv_devicegroups_newTitle : msg.inv_devicegroups_groupTitle}"
              styleClass="title"/>
<h:panelGrid id="devicegroupFields" columns="2">
  <h:outputLabel for="groupName" value="#{msg.inv_devices_name}"/>
  <h:inputText id="groupName" value="#{inv_devicegroups_devicegroupBean.tmpgroup.name}" disabled="#{inv_devicegroups_devicegroupBean.noEdit}"/>
  <h:outputLabel for="groupDescription" value="#{msg.inv_devices_description}"/>
  <h:inputText id="groupDescription" value="#{inv_devicegroups_devicegroupBean.tmpgroup.description}"
               disabled="#{inv_devicegroups_devicegroupBean.noEdit}"/>
  <h:outputLabel for="complianceCorporate" value="#{msg.inv_devicegroups_complianceCorporate}"/>
  <h:selectOneMenu id="complianceCorporate" value="#{inv_devicegroups_devicegroupBean.selectedComplianceSetCorporate}"
                   disabled="#{inv_devicegroups_devicegroupBean.noEdit}">
    <f:selectItems value="#{inv_devicegroups_devicegroupBean.complianceSets}"/>
  </h:selectOneMenu>
  <h:outputLabel for="complianceEmployee" value="#{msg.inv_devicegroups_complianceEmployee}"/>
  <h:selectOneMenu id="complianceEmployee" value="#{inv_devicegroups_devicegroupBean.selectedComplianceSetEmployee}"
                   disabled="#{inv_devicegroups_devicegroupBean.noEdit}">
    <f:selectItems value="#{inv_devicegroups_devicegroupBean.complianceSets}"/>
  </h:selectOneMenu>
  <h:outputText value="#{msg.inv_devicegroups_members}"/>
  <h:outputText id="groupMembers" value="#{inv_devicegroups_devicegroupBean.numberOfGroupMembers}"/>
</h:panelGrid>

<h:panelGrid id="devicegroupViewActions" columns="3" rendered="#{inv_devicegroups_devicegroupBean.noEdit}">
  <h:commandLink id="editDevicegroup" actionListener="#{inv_devicegroups_devicegroupBean.onSwitchToEditMode}">
    <h:outputText value="#{msg.inv_edit}"/>
  </h:commandLink>
  <h:commandLink id="groupTextSms" actionListener="#{textsms_textSmsBean.onSendSMSFromGroup}">
    <h:outputText value="#{msg.admin_textsms_title}"/>
    <f:param name="item_id" value="#{inv_devicegroups_devicegroupBean.tmpgroup.id}"/>
    <f:param name="nav_page" value="/content/textsms/step3_enterText.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:commandLink id="groupTrafficStatistics" actionListener="#{trafficCounter_trafficCounterBean.onShowStatisticsFromGroup}">
    <h:outputText value="#{msg.menu_trafficcounter}"/>
    <f:param name="item_id" value="#{inv_devicegroups_devicegroupBean.tmpgroup.id}"/>
    <f:param name="nav_page" value="/content/trafficcounter/showStatisticsOverview.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_menu_item" value="menu_trafficcounter"/>
  </h:commandLink>
  <h:commandLink id="backToDevicegroups" actionListener="#{gen_navigationHelper.handleNavigation}">
    <h:outputText value="#{msg.inv_back}"/>
    <f:param name="nav_page" value="/content/inv_management/devicegroups/showDevicegroups.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_devicegroup.jsp"/>
  </h:commandLink>
</h:panelGrid>

<%-- edit mode: save; cancel goes back to the list (the unsaved input goes with the page), back shows
     a stored group again --%>
<h:panelGrid id="devicegroupEditActions" columns="3" rendered="#{!inv_devicegroups_devicegroupBean.noEdit}">
  <h:commandLink id="saveDevicegroup" value="#{msg.inv_save}" actionListener="#{inv_devicegroups_devicegroupBean.onSaveDevicegroup}"/>
  <h:commandLink id="backToDevicegroup" actionListener="#{inv_devicegroups_devicegroupBean.onBackToNotEditableGroup}" immediate="true"
                 rendered="#{inv_devicegroups_devicegroupBean.tmpgroup.id != null}">
    <h:outputText value="#{msg.inv_back}"/>
  </h:commandLink>
  <h:commandLink id="cancelDevicegroup" actionListener="#{inv_devicegroups_devicegroupBean.onCancelDevicegroupCreation}" immediate="true">
    <h:outputText value="#{msg.inv_cancel}"/>
    <f:param name="nav_page" value="/content/inv_management/devicegroups/showDevicegroups.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_devicegroup.jsp"/>
  </h:commandLink>
</h:panelGrid>
