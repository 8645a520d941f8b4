<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The device list (included in the console's form): one page of the customer's devices as the
     device filter selects and sorts them (data_devices), each opening the device page or asking
     to delete it; new device from a template, import and export. The devices checked (on any page)
     start a wizard at the step after its device choice: text SMS, bootstraps, package installation,
     profile transfers. --%>
<h:outputText value="#{msg.inv_devices_title}" styleClass="title"/>

<h:panelGrid id="deviceListActions" columns="4">
  <h:commandLink id="newDevice" actionListener="#{inv_devices_deviceBean.onNewDevice}">
    <h:outputText value="#{msg.inv_devices_new}"/>
    <f:param name="nav_page" value="/content/inv_management/devices/newDevice.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_back_to_page" value="/content/inv_management/devices/showDevices.jsp"/>
    <f:param name="nav_back_to_page_filter" value="/content/filter/filter_device.jsp"/>
  </h:commandLink>
  <h:commandLink id="importDevices" actionListener="#{inv_devices_deviceBean.onPrepareImportDevices}">
    <h:outputText value="#{msg.inv_devices_import}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/selectImportMethod.jsp"/>
    <f:param name="nav_page" value="/content/inv_management/devices/deviceImportWizard.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:commandLink id="exportDevices" actionListener="#{inv_devices_deviceBean.onExportDevicesToFile}">
    <h:outputText value="#{msg.inv_devices_export}"/>
  </h:commandLink>
  <%-- the multi-tenant administrator: the devices of all the customers administered --%>
  <h:commandLink id="exportDevicesMta" actionListener="#{inv_devices_deviceBean.onExportDevicesToFileMta}" rendered="#{gen_user.multiTenantAdmin}">
    <h:outputText value="#{msg.inv_devices_exportMta}"/>
  </h:commandLink>
</h:panelGrid>

<t:dataTable id="devices" var="device" value="#{data_devices.devices}"
             binding="#{inv_devices_deviceBean.tableDevices}" rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <h:selectBooleanCheckbox id="selectDevice" value="#{device.selected}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.inv_devices_name} "/>
        <h:commandLink id="sortNameAsc" actionListener="#{filter_device.sort}" value="#{msg.inv_sortAscending}">
          <f:param name="filter_sortfield" value="name"/>
          <f:param name="filter_sortorder" value="asc"/>
        </h:commandLink>
        <h:commandLink id="sortNameDesc" actionListener="#{filter_device.sort}" value="#{msg.inv_sortDescending}">
          <f:param name="filter_sortfield" value="name"/>
          <f:param name="filter_sortorder" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:commandLink id="showDevice" actionListener="#{inv_devices_deviceBean.onShowDevice}">
      <h:outputText value="#{device.name}"/>
      <f:param name="item_id" value="#{device.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
      <f:param name="nav_back_to_page" value="/content/inv_management/devices/showDevices.jsp"/>
      <f:param name="nav_back_to_page_filter" value="/content/filter/filter_device.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_description}"/></f:facet>
    <h:outputText value="#{device.description}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.inv_devices_os} "/>
        <h:commandLink id="sortOsAsc" actionListener="#{filter_device.sort}" value="#{msg.inv_sortAscending}">
          <f:param name="filter_sortfield" value="os"/>
          <f:param name="filter_sortorder" value="asc"/>
        </h:commandLink>
        <h:commandLink id="sortOsDesc" actionListener="#{filter_device.sort}" value="#{msg.inv_sortDescending}">
          <f:param name="filter_sortfield" value="os"/>
          <f:param name="filter_sortorder" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText value="#{device.osName}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.inv_devices_group} "/>
        <h:commandLink id="sortGroupAsc" actionListener="#{filter_device.sort}" value="#{msg.inv_sortAscending}">
          <f:param name="filter_sortfield" value="group"/>
          <f:param name="filter_sortorder" value="asc"/>
        </h:commandLink>
        <h:commandLink id="sortGroupDesc" actionListener="#{filter_device.sort}" value="#{msg.inv_sortDescending}">
          <f:param name="filter_sortfield" value="group"/>
          <f:param name="filter_sortorder" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText value="#{device.groups[0].name}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.inv_devices_lastSync} "/>
        <h:commandLink id="sortSyncAsc" actionListener="#{filter_device.sort}" value="#{msg.inv_sortAscending}">
          <f:param name="filter_sortfield" value="lastsyncdate"/>
          <f:param name="filter_sortorder" value="asc"/>
        </h:commandLink>
        <h:commandLink id="sortSyncDesc" actionListener="#{filter_device.sort}" value="#{msg.inv_sortDescending}">
          <f:param name="filter_sortfield" value="lastsyncdate"/>
          <f:param name="filter_sortorder" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText value="#{device.lastSyncDate}"><f:convertDateTime type="both" dateStyle="medium" timeStyle="short"/></h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.general_managed}"/></f:facet>
    <h:outputText value="#{device.managed ? msg.general_value_yes : msg.general_value_no}"/>
  </h:column>
  <h:column>
    <h:commandLink id="deleteDevice" actionListener="#{inv_devices_deviceBean.onConfirmDeleteDevice}">
      <h:outputText value="#{msg.inv_delete}"/>
      <f:param name="item_id" value="#{device.id}"/>
      <f:param name="modal_dialog_url" value="/content/inv_management/devices/confirmDeleteDevice.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<t:dataScroller id="devicesScroller" for="devices" paginator="true" fastStep="#{gen_dataScrollerSettings.fastStep}"
                paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}" renderFacetsIfSinglePage="false"
                rendered="#{data_devices.devicesLength > 0}">
  <f:facet name="first"><h:outputText value="#{msg.inv_scrollerFirst}"/></f:facet>
  <f:facet name="previous"><h:outputText value="#{msg.inv_scrollerPrevious}"/></f:facet>
  <f:facet name="next"><h:outputText value="#{msg.inv_scrollerNext}"/></f:facet>
  <f:facet name="last"><h:outputText value="#{msg.inv_scrollerLast}"/></f:facet>
</t:dataScroller>
<%-- the table reads the list when it renders, so the count comes after it --%>
<h:outputText id="deviceCount" value="#{msg.inv_devices_count} #{data_devices.devicesLength}"/>

<h:panelGrid id="selectedDevicesActions" columns="10">
  <h:outputText value="#{msg.inv_devices_forSelected}"/>
  <h:commandButton id="selectedTextSms" value="#{msg.admin_textsms_title}" actionListener="#{textsms_textSmsBean.onSelectDevices}">
    <f:param name="nav_page" value="/content/textsms/step3_enterText.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandButton>
  <h:commandButton id="selectedInstall" value="#{msg.appl_install_title}" actionListener="#{appl_install_installBean.onSelectDevices}">
    <f:param name="nav_page" value="/content/appl_management/install/step3_showPackages.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
  <h:commandButton id="selectedOmaDmBootstrap" value="#{msg.inv_devices_omadmBootstrap}" rendered="#{gen_user.propPlatformEnabledSymbian}"
                   actionListener="#{omadm_bootstrap_bootstrapBean.onSelectDevices}">
    <f:param name="nav_page" value="/content/config_management/omadm/bootstrap/step3_select.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandButton>
  <h:commandButton id="selectedIosMdmBootstrap" value="#{msg.inv_devices_iosMdmBootstrap}" rendered="#{gen_user.propPlatformEnabledIphone}"
                   actionListener="#{ios_mdm_bootstrapBean.onSelectDevices}">
    <f:param name="nav_page" value="/content/provisioning/iosmdm_bootstrap/step3_select.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandButton>
  <h:commandButton id="selectedOmaDmProfile" value="#{msg.inv_devices_transferOmaDmProfile}" rendered="#{gen_user.propPlatformEnabledSymbian}"
                   actionListener="#{omadm_profiles_profileTransferBean.onSelectDevices}">
    <f:param name="nav_page" value="/content/config_management/omadm/transfer/step3_select.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandButton>
  <h:commandButton id="selectedWinMobileProfile" value="#{msg.inv_devices_transferWinMobileProfile}" rendered="#{gen_user.propPlatformEnabledWinMobile}"
                   actionListener="#{winmobile_profiles_profileTransferBean.onSelectDevices}">
    <f:param name="nav_page" value="/content/config_management/winmobile/transfer/step3_select.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandButton>
  <h:commandButton id="selectedWinPhoneProfile" value="#{msg.inv_devices_transferWinPhoneProfile}" rendered="#{gen_user.propPlatformEnabledWinPhone}"
                   actionListener="#{windows_phone_profiles_transferBean.onSelectDevices}">
    <f:param name="nav_page" value="/content/config_management/windows_phone/transfer/step3_select.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandButton>
  <h:commandButton id="selectedAndroidProfile" value="#{msg.inv_devices_transferAndroidProfile}" rendered="#{gen_user.propPlatformEnabledAndroid}"
                   actionListener="#{android_profiles_transferBean.onSelectDevices}">
    <f:param name="nav_page" value="/content/config_management/android/transfer/step3_select.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandButton>
  <h:commandButton id="selectedIosProfile" value="#{msg.inv_devices_transferIosProfile}" rendered="#{gen_user.propPlatformEnabledIphone}"
                   actionListener="#{iphone_profiles_transferBean.onSelectDevices}">
    <f:param name="nav_page" value="/content/config_management/apple_iphone/transfer/step3_select.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandButton>
</h:panelGrid>
