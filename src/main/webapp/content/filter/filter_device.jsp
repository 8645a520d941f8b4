<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The device filter (included in the console's form; filter_device): name, IMEI, phone number,
     a property, platforms, groups, management, compliance, ownership, wipe and mail access states
     and installed apps or profiles. Filtering rebuilds the shared device sort filter; the device
     list reads it when it renders. --%>
<h:panelGroup id="deviceFilter" layout="block">
  <h:commandLink id="toggleDeviceFilter" actionListener="#{filter_device.toggleVisible}">
    <h:outputText value="#{msg.inv_filter_title}"/>
  </h:commandLink>
  <h:outputText value=" #{msg.inv_filter_active}" rendered="#{filter_device.active}" styleClass="active"/>

  <h:panelGroup id="deviceFilterFields" layout="block" rendered="#{filter_device.visible}">
    <h:panelGrid id="deviceFilterGrid" columns="2">
      <h:outputLabel for="filterName" value="#{msg.inv_devices_name}"/>
      <h:inputText id="filterName" value="#{inv_devices_deviceSortFilter.name}"/>
      <h:outputLabel for="filterImei" value="#{msg.inv_devices_imei}"/>
      <h:inputText id="filterImei" value="#{filter_device.imei}"/>
      <h:outputLabel for="filterPhone" value="#{msg.inv_devices_phonenumber}"/>
      <h:inputText id="filterPhone" value="#{filter_device.phonenumber}"/>
      <h:outputLabel for="filterPropertyName" value="#{msg.inv_filter_propertyName}"/>
      <h:inputText id="filterPropertyName" value="#{filter_device.customPropertyName}"/>
      <h:outputLabel for="filterPropertyValue" value="#{msg.inv_filter_propertyValue}"/>
      <h:inputText id="filterPropertyValue" value="#{filter_device.customPropertyValue}"/>

      <h:outputLabel for="filterManaged" value="#{msg.general_managed}"/>
      <h:selectOneMenu id="filterManaged" value="#{filter_device.filterManaged}">
        <f:selectItem itemValue="#{filter_device.MANAGED_FILTER_OFF}" itemLabel="#{msg.inv_filter_all}"/>
        <f:selectItem itemValue="#{filter_device.MANAGED_FILTER_TRUE}" itemLabel="#{msg.general_managed}"/>
        <f:selectItem itemValue="#{filter_device.MANAGED_FILTER_FALSE}" itemLabel="#{msg.general_not_managed}"/>
      </h:selectOneMenu>
      <h:outputLabel for="filterCompliant" value="#{msg.general_compliant}"/>
      <h:selectOneMenu id="filterCompliant" value="#{filter_device.filterCompliant}">
        <f:selectItem itemValue="#{filter_device.COMPLIANT_FILTER_OFF}" itemLabel="#{msg.inv_filter_all}"/>
        <f:selectItem itemValue="#{filter_device.COMPLIANT_FILTER_TRUE}" itemLabel="#{msg.general_compliant}"/>
        <f:selectItem itemValue="#{filter_device.COMPLIANT_FILTER_FALSE}" itemLabel="#{msg.general_not_compliant}"/>
      </h:selectOneMenu>
      <h:outputLabel for="filterOwner" value="#{msg.inv_devices_owner}"/>
      <h:selectOneMenu id="filterOwner" value="#{filter_device.filterOwnership}">
        <f:selectItem itemValue="#{filter_device.OWNER_FILTER_OFF}" itemLabel="#{msg.inv_filter_all}"/>
        <f:selectItem itemValue="#{filter_device.OWNER_FILTER_CORPORATE}" itemLabel="#{msg.inv_devices_deviceOwner_corporate}"/>
        <f:selectItem itemValue="#{filter_device.OWNER_FILTER_EMPLOYEE}" itemLabel="#{msg.inv_devices_deviceOwner_employee}"/>
      </h:selectOneMenu>
      <h:outputLabel for="filterWipe" value="#{msg.inv_filter_wiped}"/>
      <h:selectOneMenu id="filterWipe" value="#{filter_device.filterWipe}">
        <f:selectItem itemValue="#{filter_device.WIPE_FILTER_OFF}" itemLabel="#{msg.inv_filter_all}"/>
        <f:selectItem itemValue="#{filter_device.WIPE_FILTER_ACTIVE}" itemLabel="#{msg.general_value_yes}"/>
        <f:selectItem itemValue="#{filter_device.WIPE_FILTER_NOTACTIVE}" itemLabel="#{msg.general_value_no}"/>
      </h:selectOneMenu>
      <h:outputLabel for="filterEas" value="#{msg.inv_filter_easAllowed}" rendered="#{filter_device.easProxyAvailable}"/>
      <h:selectOneMenu id="filterEas" value="#{filter_device.filterEasAllowed}" rendered="#{filter_device.easProxyAvailable}">
        <f:selectItem itemValue="#{filter_device.EAS_FILTER_OFF}" itemLabel="#{msg.inv_filter_all}"/>
        <f:selectItem itemValue="#{filter_device.EAS_FILTER_ALLOWED}" itemLabel="#{msg.eas_traffic_allowed}"/>
        <f:selectItem itemValue="#{filter_device.EAS_FILTER_DISALLOWED}" itemLabel="#{msg.eas_traffic_denied}"/>
      </h:selectOneMenu>

      <h:outputLabel for="filterSoftware" value="#{msg.inv_filter_software}"/>
      <h:panelGroup>
        <h:selectOneMenu id="filterSoftwareOrProfile" value="#{filter_device.filterSoftwareOrProfile}">
          <f:selectItem itemValue="#{filter_device.SOFTWARE_OR_PROFILE_FILTER_SOFTWARE}" itemLabel="#{msg.inv_filter_app}"/>
          <f:selectItem itemValue="#{filter_device.SOFTWARE_OR_PROFILE_FILTER_PROFILE}" itemLabel="#{msg.inv_filter_profile}"/>
        </h:selectOneMenu>
        <h:selectOneMenu id="filterSoftware" value="#{filter_device.filterSoftware}">
          <f:selectItem itemValue="#{filter_device.SOFTWARE_FILTER_OFF}" itemLabel="#{msg.inv_filter_all}"/>
          <f:selectItem itemValue="#{filter_device.SOFTWARE_FILTER_INST}" itemLabel="#{msg.inv_filter_installed}"/>
          <f:selectItem itemValue="#{filter_device.SOFTWARE_FILTER_NOTINST}" itemLabel="#{msg.inv_filter_notInstalled}"/>
        </h:selectOneMenu>
      </h:panelGroup>
      <h:outputLabel for="filterSoftwareName" value="#{msg.inv_filter_softwareName}"/>
      <h:inputText id="filterSoftwareName" value="#{filter_device.softwareName}"/>
      <h:outputLabel for="filterSoftwareIdentifier" value="#{msg.inv_filter_softwareIdentifier}"/>
      <h:inputText id="filterSoftwareIdentifier" value="#{filter_device.softwareIdentifier}"/>
      <h:outputLabel for="filterSoftwareVersion" value="#{msg.inv_filter_softwareVersion}"/>
      <h:inputText id="filterSoftwareVersion" value="#{filter_device.softwareVersion}"/>
    </h:panelGrid>

    <h:dataTable id="filterOss" var="os" value="#{filter_device.allFilterableOss}">
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_os}"/></f:facet>
      <h:column>
        <h:selectBooleanCheckbox id="osShown" value="#{os.shown}"/>
        <h:outputText value="#{os.name}"/>
      </h:column>
    </h:dataTable>
    <h:dataTable id="filterGroups" var="group" value="#{filter_device.allFilterableDeviceGroups}">
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_group}"/></f:facet>
      <h:column>
        <h:selectBooleanCheckbox id="groupShown" value="#{group.shown}"/>
        <h:outputText value="#{group.name}"/>
      </h:column>
    </h:dataTable>

    <h:commandLink id="applyDeviceFilter" value="#{msg.inv_filter_apply}" actionListener="#{filter_device.setFilterState}"/>
    <h:commandLink id="resetDeviceFilter" value="#{msg.inv_filter_reset}" actionListener="#{filter_device.resetFilter}"/>
  </h:panelGroup>
</h:panelGroup>
