<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One device (included in the console's form; inv_devices_deviceBean.tmpdevice), shown or
     edited (noEdit): its general data with its group, the actions its platform and agent allow
     (sync, lock, wipe, locate), and tabs with its installed apps and profiles and its
     properties. A new device from a template opens here in edit mode. --%>
<h:outputText value="#{inv_devices_deviceBean.tmpdevice.id == null ? msg.inv_devices_newTitle : msg.inv_devices_deviceTitle}" styleClass="title"/>

<h:panelGrid id="general" columns="2">
  <h:outputLabel for="name" value="#{msg.inv_devices_name}"/>
  <h:inputText id="name" value="#{inv_devices_deviceBean.tmpdevice.name}"
               disabled="#{inv_devices_deviceBean.noEdit or !inv_devices_deviceBean.deviceNameUpdateAllowed}"/>
  <h:outputLabel for="description" value="#{msg.inv_devices_description}"/>
  <h:inputText id="description" value="#{inv_devices_deviceBean.tmpdevice.description}"
               disabled="#{inv_devices_deviceBean.noEdit or !inv_devices_deviceBean.deviceDescriptionUpdateAllowed}"/>
  <h:outputText value="#{msg.inv_devices_os}"/>
  <h:outputText id="os" value="#{inv_devices_deviceBean.tmpdevice.osName}"/>
  <h:outputLabel for="group" value="#{msg.inv_devices_group}"/>
  <h:selectOneMenu id="group" value="#{inv_devices_deviceBean.tmpgroupid}"
                   disabled="#{inv_devices_deviceBean.noEdit or !inv_devices_deviceBean.deviceGroupUpdateAllowed}">
    <f:selectItems value="#{inv_devices_deviceBean.selectitemsGroups}"/>
  </h:selectOneMenu>
  <h:outputLabel for="phonenumber" value="#{msg.inv_devices_phonenumber}"/>
  <h:inputText id="phonenumber" value="#{inv_devices_deviceBean.tmpphonenumber.value}"
               disabled="#{inv_devices_deviceBean.noEdit or !inv_devices_deviceBean.devicePhoneNumberUpdateAllowed}"/>
  <h:outputLabel for="email" value="#{msg.inv_devices_email}" rendered="#{inv_devices_deviceBean.emailEntrySupported}"/>
  <h:inputText id="email" value="#{inv_devices_deviceBean.tmpEmail.value}" rendered="#{inv_devices_deviceBean.emailEntrySupported}"
               disabled="#{inv_devices_deviceBean.noEdit or !inv_devices_deviceBean.deviceEmailAddressUpdateAllowed}"/>
  <h:outputLabel for="owner" value="#{msg.inv_devices_owner}"/>
  <h:selectOneMenu id="owner" value="#{inv_devices_deviceBean.deviceOwner.value}"
                   disabled="#{inv_devices_deviceBean.noEdit or !inv_devices_deviceBean.deviceOwnerUpdateAllowed}">
    <f:selectItems value="#{inv_devices_deviceBean.selectableDeviceOwner}"/>
  </h:selectOneMenu>
  <h:outputText value="#{msg.inv_devices_serialnumber}"/>
  <h:outputText id="serialnumber" value="#{inv_devices_deviceBean.tmpSerialnumber}"/>
  <h:outputText value="#{msg.general_managed}"/>
  <h:outputText id="managed" value="#{inv_devices_deviceBean.tmpdevice.managed ? msg.general_value_yes : msg.general_value_no}"/>
  <h:outputText value="#{msg.inv_devices_lastSync}"/>
  <h:outputText id="lastSync" value="#{inv_devices_deviceBean.tmpdevice.lastSyncDate}">
    <f:convertDateTime type="both" dateStyle="medium" timeStyle="short"/>
  </h:outputText>
  <h:outputText value="#{msg.inv_devices_lastAgentSync}"/>
  <h:outputText id="lastAgentSync" value="#{inv_devices_deviceBean.lastMDMAppSync}">
    <f:convertDateTime type="both" dateStyle="medium" timeStyle="short"/>
  </h:outputText>
  <h:outputText value="#{msg.inv_devices_location}" rendered="#{inv_devices_deviceBean.deviceLocationAvailable}"/>
  <h:outputLink id="location" value="#{inv_devices_deviceBean.googleMapsLocationUrl}" target="_blank"
                rendered="#{inv_devices_deviceBean.deviceLocationAvailable}">
    <h:outputText value="#{inv_devices_deviceBean.locationDate}"><f:convertDateTime type="both" dateStyle="medium" timeStyle="short"/></h:outputText>
  </h:outputLink>
</h:panelGrid>

<%-- actions of a stored device shown (not edited) --%>
<h:panelGrid id="deviceActions" columns="9" rendered="#{inv_devices_deviceBean.noEdit and inv_devices_deviceBean.tmpdevice.id != null}">
  <h:commandLink id="edit" actionListener="#{inv_devices_deviceBean.onSwitchToEditMode}">
    <h:outputText value="#{msg.inv_edit}"/>
  </h:commandLink>
  <h:commandLink id="sync" actionListener="#{inv_devices_deviceBean.onConfirmSyncDevice}" rendered="#{inv_devices_deviceBean.syncAvailable}">
    <h:outputText value="#{msg.inv_devices_sync}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/confirmSyncDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="lock" actionListener="#{inv_devices_deviceBean.onConfirmLockDevice}"
                 rendered="#{inv_devices_deviceBean.lockDeviceWithCurrentCodeAvailable}">
    <h:outputText value="#{msg.inv_devices_lock}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/confirmLockDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="wipe" actionListener="#{inv_devices_deviceBean.onConfirmWipeDevice}" rendered="#{inv_devices_deviceBean.wipeAvailable}">
    <h:outputText value="#{msg.inv_devices_wipe}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/confirmWipeDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="locate" actionListener="#{inv_devices_deviceBean.onConfirmLocateDevice}"
                 rendered="#{inv_devices_deviceBean.requestDeviceLocationAvailable}">
    <h:outputText value="#{msg.inv_devices_locate}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/confirmLocateDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="restoreDevice" actionListener="#{restore_restoreBean.onRestoreDevice}" rendered="#{inv_devices_deviceBean.restoreAvailable}">
    <h:outputText value="#{msg.inv_devices_restore}"/>
    <f:param name="item_id" value="#{inv_devices_deviceBean.tmpdevice.id}"/>
    <f:param name="nav_page" value="/content/inv_management/devices/restore/step3_selectBackup.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:commandLink id="trafficStatistics" actionListener="#{trafficCounter_trafficCounterBean.onShowStatistics}">
    <h:outputText value="#{msg.menu_trafficcounter}"/>
    <f:param name="item_id" value="#{inv_devices_deviceBean.tmpdevice.id}"/>
    <f:param name="nav_page" value="/content/trafficcounter/showStatistics.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_back_to_page" value="/content/inv_management/devices/showDevice.jsp"/>
    <f:param name="nav_back_to_page_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:commandLink id="delete" actionListener="#{inv_devices_deviceBean.onConfirmDeleteDevice}">
    <h:outputText value="#{msg.inv_delete}"/>
    <f:param name="item_id" value="#{inv_devices_deviceBean.tmpdevice.id}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/confirmDeleteDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="back" actionListener="#{inv_devices_deviceBean.onBackClickedInShowDevice}">
    <h:outputText value="#{msg.inv_back}"/>
  </h:commandLink>
</h:panelGrid>

<%-- edit mode: save; cancel goes back to where the device was opened from (the unsaved input goes
     with the page) --%>
<h:panelGrid id="editActions" columns="2" rendered="#{!inv_devices_deviceBean.noEdit}">
  <h:commandLink id="saveDevice" value="#{msg.inv_save}" actionListener="#{inv_devices_deviceBean.onSaveDevice}"/>
  <h:commandLink id="cancelDevice" actionListener="#{inv_devices_deviceBean.onBackClickedInShowDevice}" immediate="true">
    <h:outputText value="#{msg.inv_cancel}"/>
  </h:commandLink>
</h:panelGrid>

<t:panelTabbedPane id="deviceTabs" binding="#{inv_devices_deviceBean.tabbedPane}" selectedIndex="#{inv_devices_deviceBean.selectedTab}" serverSideTabSwitch="true">
  <%-- tab 0: installed apps and Android profiles --%>
  <t:panelTab id="appsTab" label="#{msg.inv_devices_tabApps}">
    <h:dataTable id="installedApps" var="app" value="#{inv_devices_deviceBean.tmpInstalledApps}"
                 rendered="#{inv_devices_deviceBean.installedSoftwareAvailable}">
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_appName}"/></f:facet>
        <h:outputText value="#{app.name}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_appIdentifier}"/></f:facet>
        <h:outputText value="#{app.identifier}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_appVersion}"/></f:facet>
        <h:outputText value="#{app.version}"/>
      </h:column>
    </h:dataTable>
    <h:outputText value="#{msg.inv_devices_noApps}" rendered="#{!inv_devices_deviceBean.installedSoftwareAvailable}"/>
    <h:dataTable id="androidProfiles" var="profile" value="#{inv_devices_deviceBean.tmpAndroidInstalledProfiles}"
                 rendered="#{inv_devices_deviceBean.installedAndroidProfilesAvailable}">
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileName}"/></f:facet>
        <h:outputText value="#{profile.name}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileIdentifier}"/></f:facet>
        <h:outputText value="#{profile.uuid}"/>
      </h:column>
    </h:dataTable>
  </t:panelTab>

  <%-- tab 1: iOS MDM profiles --%>
  <t:panelTab id="iosProfilesTab" label="#{msg.inv_devices_tabIosProfiles}" rendered="#{inv_devices_deviceBean.tmpdevice.iosDevice}">
    <h:dataTable id="iosProfiles" var="profile" value="#{inv_devices_deviceBean.tmpIOSMDMInstalledProfiles}"
                 rendered="#{inv_devices_deviceBean.installedIOSMDMProfilesAvailable}">
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileName}"/></f:facet>
        <h:outputText value="#{profile.payloadDisplayName}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileIdentifier}"/></f:facet>
        <h:outputText value="#{profile.payloadIdentifier}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_appVersion}"/></f:facet>
        <h:outputText value="#{profile.payloadVersion}"/>
      </h:column>
    </h:dataTable>
    <h:outputText value="#{msg.inv_devices_noProfiles}" rendered="#{!inv_devices_deviceBean.installedIOSMDMProfilesAvailable}"/>
  </t:panelTab>

  <%-- tab 2: Windows Phone profiles --%>
  <t:panelTab id="winPhoneTab" label="#{msg.inv_devices_tabWinPhoneProfiles}" rendered="#{inv_devices_deviceBean.tmpdevice.winPhoneDevice}">
    <h:dataTable id="winPhoneProfiles" var="profile" value="#{inv_devices_deviceBean.tmpWinPhoneInstalledProfiles}">
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileName}"/></f:facet>
        <h:outputText value="#{profile.name}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileIdentifier}"/></f:facet>
        <h:outputText value="#{profile.uuid}"/>
      </h:column>
    </h:dataTable>
  </t:panelTab>

  <%-- tab 3: properties; the server and custom ones can be edited with the device, custom ones added --%>
  <t:panelTab id="propertiesTab" label="#{msg.inv_devices_tabProperties}">
    <h:dataTable id="serverProperties" var="property" value="#{inv_devices_deviceBean.serverDeviceProperties}">
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_serverProperties}"/></f:facet>
      <h:column>
        <h:outputText value="#{property.propertyKey}"/>
      </h:column>
      <h:column>
        <h:inputText id="serverValue" value="#{property.value}" disabled="#{inv_devices_deviceBean.noEdit}"/>
      </h:column>
    </h:dataTable>
    <h:dataTable id="clientProperties" var="property" value="#{inv_devices_deviceBean.clientDeviceProperties}"
                 rendered="#{inv_devices_deviceBean.clientPropertiesRows > 0}">
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_clientProperties}"/></f:facet>
      <h:column>
        <h:outputText value="#{property.propertyKey}"/>
      </h:column>
      <h:column>
        <h:outputText value="#{property.value}"/>
      </h:column>
    </h:dataTable>
    <h:dataTable id="customProperties" var="property" value="#{inv_devices_deviceBean.customDeviceProperties}">
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_customProperties}"/></f:facet>
      <h:column>
        <h:outputText value="#{property.propertyKey}"/>
      </h:column>
      <h:column>
        <h:outputText value="#{property.value}"/>
      </h:column>
      <h:column>
        <h:commandLink id="editProperty" actionListener="#{inv_devices_deviceBean.onShowProperty}"
                       rendered="#{!inv_devices_deviceBean.noEdit and inv_devices_deviceBean.deviceCustomPropertiesAddAllowed}">
          <h:outputText value="#{msg.inv_edit}"/>
          <f:param name="devices_propertyname" value="#{property.propertyKey}"/>
          <f:param name="nav_page" value="/content/inv_management/devices/editProperty.jsp"/>
        </h:commandLink>
      </h:column>
      <h:column>
        <h:commandLink id="deleteProperty" actionListener="#{inv_devices_deviceBean.onConfirmDeleteProperty}"
                       rendered="#{!inv_devices_deviceBean.noEdit and inv_devices_deviceBean.deviceCustomPropertiesAddAllowed}">
          <h:outputText value="#{msg.inv_delete}"/>
          <f:param name="devices_propertyname" value="#{property.propertyKey}"/>
          <f:param name="modal_dialog_url" value="/content/inv_management/devices/confirmDeleteProperty.jsp"/>
        </h:commandLink>
      </h:column>
    </h:dataTable>
    <h:commandLink id="newProperty" actionListener="#{inv_devices_deviceBean.onNewProperty}"
                   rendered="#{!inv_devices_deviceBean.noEdit and inv_devices_deviceBean.deviceCustomPropertiesAddAllowed}">
      <h:outputText value="#{msg.inv_devices_newProperty}"/>
      <f:param name="nav_page" value="/content/inv_management/devices/editProperty.jsp"/>
    </h:commandLink>
  </t:panelTab>
</t:panelTabbedPane>
