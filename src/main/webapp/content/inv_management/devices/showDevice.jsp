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

<%-- more actions of a stored device shown, as its platform and agent allow; each asks in a dialog
     (modal_dialog_url) or opens a page of its own --%>
<h:panelGrid id="deviceMoreActions" columns="8" rendered="#{inv_devices_deviceBean.noEdit and inv_devices_deviceBean.tmpdevice.id != null}">
  <h:commandLink id="duplicateDevice" actionListener="#{inv_devices_deviceBean.onConfirmDuplicateDevice}">
    <h:outputText value="#{msg.inv_devices_duplicate}"/>
    <f:param name="item_id" value="#{inv_devices_deviceBean.tmpdevice.id}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmDuplicateDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="deviceTasks" actionListener="#{inv_devices_deviceBean.onShowDeviceTransitions}">
    <h:outputText value="#{msg.inv_devices_tasks}"/>
    <f:param name="nav_page" value="/content/taskview/taskview.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_taskview.jsp"/>
  </h:commandLink>
  <h:commandLink id="groupOfDevice" actionListener="#{filter_devicegroup.setFilterToFindOnlyThisGroup}" rendered="#{inv_devices_deviceBean.tmpgroupid > 0}">
    <h:outputText value="#{msg.inv_devices_showGroup}"/>
    <f:param name="item_id" value="#{inv_devices_deviceBean.tmpgroupid}"/>
    <f:param name="nav_page" value="/content/inv_management/devicegroups/showDevicegroups.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_devicegroup.jsp"/>
  </h:commandLink>
  <h:commandLink id="resetLockCode" actionListener="#{inv_devices_deviceBean.onConfirmResetCurrentLockCode}"
                 rendered="#{inv_devices_deviceBean.resetCurrentLockCodeAvailable}">
    <h:outputText value="#{msg.inv_devices_resetLockCode}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmResetLockCode.jsp"/>
  </h:commandLink>
  <h:commandLink id="removeLockCode" actionListener="#{inv_devices_deviceBean.onConfirmRemoveCurrentLockCode}"
                 rendered="#{inv_devices_deviceBean.removeCurrentLockCodeAvailable}">
    <h:outputText value="#{msg.inv_devices_removeLockCode}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmRemoveLockCode.jsp"/>
  </h:commandLink>
  <h:commandLink id="decommissionDevice" actionListener="#{inv_devices_deviceBean.onConfirmDeviceDecommission}">
    <h:outputText value="#{msg.inv_devices_decommission}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmDecommission.jsp"/>
  </h:commandLink>
  <h:commandLink id="resetLoginData" actionListener="#{inv_devices_deviceBean.onConfirmResetLoginData}">
    <h:outputText value="#{msg.inv_devices_resetLoginData}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmResetLoginData.jsp"/>
  </h:commandLink>
  <h:commandLink id="sspFinished" actionListener="#{inv_devices_deviceBean.onConfirmSetSspStateToFinished}"
                 rendered="#{inv_devices_deviceBean.sspToFinishedAvailable}">
    <h:outputText value="#{msg.inv_devices_sspFinished}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmSspFinished.jsp"/>
  </h:commandLink>
  <h:commandLink id="deviceIosMdmBootstrap" actionListener="#{inv_devices_deviceBean.onConfirmIosMdmBootstrap}"
                 rendered="#{inv_devices_deviceBean.tmpdevice.iosDevice}">
    <h:outputText value="#{msg.inv_devices_iosMdmBootstrap}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmIosMdmBootstrap.jsp"/>
  </h:commandLink>
  <h:commandLink id="deviceWinPhoneEnrollment" actionListener="#{inv_devices_deviceBean.onConfirmWinPhoneEnrollment}"
                 rendered="#{inv_devices_deviceBean.tmpdevice.winPhoneDevice}">
    <h:outputText value="#{msg.inv_devices_winPhoneEnrollment}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmWinPhoneEnrollment.jsp"/>
  </h:commandLink>
  <h:commandLink id="deviceTextSms" actionListener="#{inv_devices_deviceBean.onPrepareSendSMS}" rendered="#{inv_devices_deviceBean.sendMessageAvailable}">
    <h:outputText value="#{msg.admin_textsms_title}"/>
    <f:param name="nav_page" value="/content/inv_management/devices/actions/sendSms.jsp"/>
  </h:commandLink>
  <h:commandLink id="airPlayMirroring" actionListener="#{inv_devices_deviceBean.onConfirmRequestAirPlayMirroring}"
                 rendered="#{inv_devices_deviceBean.requestAirPlayMirroringAvailable}">
    <h:outputText value="#{msg.inv_devices_airPlay}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmAirPlayMirroring.jsp"/>
  </h:commandLink>
  <h:commandLink id="remoteControl" actionListener="#{inv_devices_deviceBean.onStartSmartControl}" rendered="#{inv_devices_deviceBean.smartControlAvailable}">
    <h:outputText value="#{msg.inv_devices_remoteControl}"/>
    <f:param name="nav_page" value="/content/inv_management/devices/actions/smartControlSettings.jsp"/>
  </h:commandLink>
  <h:commandLink id="addLdapLink" actionListener="#{inv_devices_deviceBean.onPrepareLdapSearch}" rendered="#{inv_devices_deviceBean.addLdapLinkAvailable}">
    <h:outputText value="#{msg.inv_devices_addLdapLink}"/>
    <f:param name="nav_page" value="/content/inv_management/devices/actions/ldapSearch.jsp"/>
  </h:commandLink>
  <h:commandLink id="removeLdapLink" actionListener="#{inv_devices_deviceBean.onConfirmRemoveLdapLink}"
                 rendered="#{inv_devices_deviceBean.removeLdapLinkAvailable}">
    <h:outputText value="#{msg.inv_devices_removeLdapLink}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmRemoveLdapLink.jsp"/>
  </h:commandLink>
</h:panelGrid>

<%-- mail and network access of a stored device shown: the EAS proxy's PIM traffic (once the device's
     ActiveSync id is known), network access control, the secure mail app (SME) --%>
<h:panelGrid id="mailAccess" columns="3" rendered="#{inv_devices_deviceBean.noEdit and inv_devices_deviceBean.tmpdevice.id != null}">
  <h:outputText value="#{msg.inv_devices_pimSync}" rendered="#{inv_devices_deviceBean.pimSyncAvailable and !inv_devices_deviceBean.pimSyncIdUnknown}"/>
  <h:outputText id="pimSyncState" rendered="#{inv_devices_deviceBean.pimSyncAvailable and !inv_devices_deviceBean.pimSyncIdUnknown}"
                value="#{inv_devices_deviceBean.pimSyncAutoModeSelected ? msg.eas_traffic_auto : ''} #{inv_devices_deviceBean.pimSyncAllowed ? msg.eas_traffic_allowed : msg.eas_traffic_denied}"/>
  <h:commandLink id="pimSyncMode" actionListener="#{inv_devices_deviceBean.onPimSyncModeClicked}"
                 rendered="#{inv_devices_deviceBean.pimSyncAvailable and !inv_devices_deviceBean.pimSyncIdUnknown}">
    <h:outputText value="#{msg.inv_devices_changeMode}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/selectPimSyncMode.jsp"/>
  </h:commandLink>
  <h:outputText value="#{msg.inv_devices_nac}" rendered="#{inv_devices_deviceBean.nacAvailable}"/>
  <h:outputText id="nacState" rendered="#{inv_devices_deviceBean.nacAvailable}"
                value="#{inv_devices_deviceBean.nacAutoModeSelected ? msg.eas_traffic_auto : ''} #{inv_devices_deviceBean.nacAllowed ? msg.eas_traffic_allowed : msg.eas_traffic_denied}"/>
  <h:commandLink id="nacMode" actionListener="#{inv_devices_deviceBean.onNacModeClicked}" rendered="#{inv_devices_deviceBean.nacAvailable}">
    <h:outputText value="#{msg.inv_devices_changeMode}"/>
    <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/selectNacMode.jsp"/>
  </h:commandLink>
  <h:outputText value="#{msg.inv_devices_sme}" rendered="#{inv_devices_deviceBean.smeAvailable}"/>
  <h:outputText id="smeState" rendered="#{inv_devices_deviceBean.smeAvailable}"
                value="#{inv_devices_deviceBean.smeProfileName}: #{inv_devices_deviceBean.tmpdevice.smeAutoLock ? msg.eas_traffic_auto : ''} #{inv_devices_deviceBean.SMELocked ? msg.inv_devices_sme_lockMode_lock : msg.inv_devices_sme_lockMode_unlock}"/>
  <h:panelGroup rendered="#{inv_devices_deviceBean.smeAvailable}">
    <h:commandLink id="smeLockMode" actionListener="#{inv_devices_deviceBean.onSMELockModeClicked}">
      <h:outputText value="#{msg.inv_devices_changeMode}"/>
      <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/selectSmeLockMode.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="smePassword" actionListener="#{inv_devices_deviceBean.onConfirmResetSMEPassword}">
      <h:outputText value="#{msg.inv_devices_smeResetPassword}"/>
      <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmResetSmePassword.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="smeProfileRemove" actionListener="#{inv_devices_deviceBean.onConfirmRemoveIOSSMEProfile}"
                   rendered="#{inv_devices_deviceBean.tmpdevice.iosDevice}">
      <h:outputText value="#{msg.inv_devices_smeRemoveProfile}"/>
      <f:param name="modal_dialog_url" value="/content/inv_management/devices/actions/confirmRemoveSmeProfile.jsp"/>
    </h:commandLink>
  </h:panelGroup>
</h:panelGrid>

<%-- the compliance violations of a stored device shown, each with its history and a new remark --%>
<h:dataTable id="deviceViolations" var="violation" value="#{inv_devices_deviceBean.deviceViolations}"
             rendered="#{inv_devices_deviceBean.noEdit and inv_devices_deviceBean.deviceViolationsLength > 0}">
  <f:facet name="header"><h:outputText value="#{msg.inv_devices_violations}"/></f:facet>
  <h:column>
    <h:commandLink id="showViolation" actionListener="#{inv_devices_deviceBean.onShowDeviceViolation}">
      <h:outputText value="#{violation.type}"/>
      <f:param name="item_id" value="#{violation.id}"/>
      <f:param name="nav_page" value="/content/inv_management/devices/actions/showViolation.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <h:outputText value="#{violation.insertDate}"><f:convertDateTime type="both" dateStyle="medium" timeStyle="short"/></h:outputText>
  </h:column>
  <h:column>
    <h:outputText value="#{violation.resolvedDate == null ? msg.inv_devices_violationOpen : msg.inv_devices_violationResolved}"/>
  </h:column>
  <h:column>
    <h:commandLink id="addViolationRemark" actionListener="#{inv_devices_deviceBean.onAddViolationHistoryDirectly}">
      <h:outputText value="#{msg.inv_devices_violationAddRemark}"/>
      <f:param name="item_id" value="#{violation.id}"/>
      <f:param name="nav_page" value="/content/inv_management/devices/actions/violationHistory.jsp"/>
    </h:commandLink>
  </h:column>
</h:dataTable>

<%-- edit mode: save; cancel goes back to where the device was opened from (the unsaved input goes
     with the page) --%>
<h:panelGrid id="editActions" columns="3" rendered="#{!inv_devices_deviceBean.noEdit}">
  <h:commandLink id="saveDevice" value="#{msg.inv_save}" actionListener="#{inv_devices_deviceBean.onSaveDevice}"/>
  <h:commandLink id="backToDevice" actionListener="#{inv_devices_deviceBean.onBackToNotEditableDevice}" immediate="true"
                 rendered="#{inv_devices_deviceBean.tmpdevice.id != null}">
    <h:outputText value="#{msg.inv_back}"/>
  </h:commandLink>
  <h:commandLink id="cancelDevice" actionListener="#{inv_devices_deviceBean.onBackClickedInShowDevice}" immediate="true">
    <h:outputText value="#{msg.inv_cancel}"/>
  </h:commandLink>
</h:panelGrid>

<t:panelTabbedPane id="deviceTabs" binding="#{inv_devices_deviceBean.tabbedPane}" selectedIndex="#{inv_devices_deviceBean.selectedTab}" serverSideTabSwitch="true">
  <%-- tab 0: installed apps (their processes, uninstall), pending Windows Phone app actions, the malware
       scan, Android profiles; the actions on the apps of a stored device shown --%>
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
      <h:column>
        <h:commandLink id="appProcesses" actionListener="#{inv_devices_deviceBean.onShowAppProcesses}" rendered="#{not empty app.processes}">
          <h:outputText value="#{msg.inv_devices_appProcesses}"/>
          <f:param name="item_id" value="#{app.id}"/>
          <f:param name="nav_page" value="/content/inv_management/devices/apps/showAppProcesses.jsp"/>
        </h:commandLink>
      </h:column>
      <h:column>
        <h:commandLink id="deinstallApp" actionListener="#{inv_devices_deviceBean.onConfirmDeinstallApp}"
                       rendered="#{inv_devices_deviceBean.noEdit and inv_devices_deviceBean.installAppAvailable}">
          <h:outputText value="#{msg.inv_devices_deinstallApp}"/>
          <f:param name="item_id" value="#{app.id}"/>
          <f:param name="modal_dialog_url" value="/content/inv_management/devices/apps/confirmDeinstallApp.jsp"/>
        </h:commandLink>
      </h:column>
    </h:dataTable>
    <h:outputText value="#{msg.inv_devices_noApps}" rendered="#{!inv_devices_deviceBean.installedSoftwareAvailable}"/>
    <h:dataTable id="pendingWinPhoneApps" var="pending" value="#{inv_devices_deviceBean.tmpPendingWinPhoneAppActions}"
                 rendered="#{inv_devices_deviceBean.tablePendingWinPhoneAppActionsRows > 0}">
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_pendingApps}"/></f:facet>
      <h:column><h:outputText value="#{pending.rcsMo.name} #{pending.rcsMo.version}"/></h:column>
      <h:column>
        <h:outputText value="#{msg.inv_devices_pendingInstall}" rendered="#{pending.action == 'install'}"/>
        <h:outputText value="#{msg.inv_devices_pendingRemove}" rendered="#{pending.action == 'remove'}"/>
      </h:column>
      <h:column>
        <h:commandLink id="cancelPendingApp" actionListener="#{inv_devices_deviceBean.onRemovePendingWinPhoneAppAction}"
                       rendered="#{inv_devices_deviceBean.noEdit}">
          <h:outputText value="#{msg.inv_devices_cancelPending}"/>
          <f:param name="item_id" value="#{pending.id}"/>
        </h:commandLink>
      </h:column>
    </h:dataTable>
    <h:panelGrid id="appActions" columns="7" rendered="#{inv_devices_deviceBean.noEdit and inv_devices_deviceBean.tmpdevice.id != null}">
      <h:commandLink id="installApp" actionListener="#{gen_navigationHelper.handleNavigation}" rendered="#{inv_devices_deviceBean.installAppAvailable}">
        <h:outputText value="#{msg.inv_devices_installApp}"/>
        <f:param name="nav_page" value="/content/inv_management/devices/apps/selectApp.jsp"/>
      </h:commandLink>
      <h:commandLink id="activateIosApp" actionListener="#{inv_devices_deviceBean.onConfirmActivateIosApp}"
                     rendered="#{inv_devices_deviceBean.tmpdevice.iosDevice and inv_devices_deviceBean.tmpdevice.managed}">
        <h:outputText value="#{msg.inv_devices_activateApp}"/>
        <f:param name="modal_dialog_url" value="/content/inv_management/devices/apps/confirmActivateApp.jsp"/>
      </h:commandLink>
      <h:commandLink id="activateWinPhoneApp" actionListener="#{inv_devices_deviceBean.onConfirmActivateWinPhoneApp}"
                     rendered="#{inv_devices_deviceBean.tmpdevice.winPhoneDevice and inv_devices_deviceBean.tmpdevice.managed}">
        <h:outputText value="#{msg.inv_devices_activateApp}"/>
        <f:param name="modal_dialog_url" value="/content/inv_management/devices/apps/confirmActivateApp.jsp"/>
      </h:commandLink>
      <h:commandLink id="triggerSmsec" actionListener="#{inv_devices_deviceBean.onConfirmTriggerSmsec}" rendered="#{inv_devices_deviceBean.smsecAvailable}">
        <h:outputText value="#{msg.inv_devices_smsecScan}"/>
        <f:param name="modal_dialog_url" value="/content/inv_management/devices/apps/confirmTriggerSmsec.jsp"/>
      </h:commandLink>
      <h:commandLink id="installClient" actionListener="#{appl_install_clientInstallBean.onInstallClientFromDevice}">
        <h:outputText value="#{msg.appl_installClient_title}"/>
        <f:param name="item_id" value="#{inv_devices_deviceBean.tmpdevice.id}"/>
        <f:param name="nav_page" value="/content/provisioning/install_client/step3_showPackages.jsp"/>
        <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
      </h:commandLink>
      <h:commandLink id="transferTaskbundle" actionListener="#{taskBundles_taskBundleTransferBean.onTransferTaskbundleFromDevice}">
        <h:outputText value="#{msg.taskbundles_transfer_title}"/>
        <f:param name="item_id" value="#{inv_devices_deviceBean.tmpdevice.id}"/>
        <f:param name="nav_page" value="/content/taskbundles/transfer/step3_showPackages.jsp"/>
        <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
      </h:commandLink>
    </h:panelGrid>
    <%-- the malware scanner's last result --%>
    <h:panelGrid id="smsecResult" columns="2" rendered="#{inv_devices_deviceBean.smsecAvailable and inv_devices_deviceBean.smsecScanResultAvailable}">
      <h:outputText value="#{msg.inv_devices_smsecLastScan}"/>
      <h:outputText id="smsecLastScan" value="#{inv_devices_deviceBean.smsecLastScan}"><f:convertDateTime type="both" dateStyle="medium" timeStyle="short"/></h:outputText>
      <h:outputText value="#{msg.inv_devices_smsecState}"/>
      <h:outputText id="smsecState" value="#{inv_devices_deviceBean.smsecScanState}"/>
      <h:outputText value="#{msg.inv_devices_smsecCounts}"/>
      <h:outputText id="smsecCounts" value="#{inv_devices_deviceBean.smsecMaliciousAppsCount} / #{inv_devices_deviceBean.smsecSuspiciousAppsCount} / #{inv_devices_deviceBean.smsecPuaAppsCount} / #{inv_devices_deviceBean.smsecLowRepAppsCount} / #{inv_devices_deviceBean.smsecCleanAppsCount}"/>
    </h:panelGrid>
    <h:dataTable id="smsecApps" var="scanned" value="#{inv_devices_deviceBean.smsecScannedAppDetails}"
                 rendered="#{inv_devices_deviceBean.smsecAvailable and inv_devices_deviceBean.smsecScanResultAvailable}">
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_appName}"/></f:facet>
        <h:outputText value="#{scanned.appName} #{scanned.appVersionName}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_appIdentifier}"/></f:facet>
        <h:outputText value="#{scanned.packageName}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_smsecThreat}"/></f:facet>
        <h:outputText value="#{scanned.threatName}"/>
      </h:column>
      <h:column>
        <h:commandLink id="whitelistApp" actionListener="#{inv_devices_deviceBean.onConfirmAddToAdminAppReputationWhitelist}"
                       rendered="#{inv_devices_deviceBean.noEdit and scanned.lowRep}">
          <h:outputText value="#{msg.inv_devices_smsecWhitelist}"/>
          <f:param name="item_id" value="#{scanned.packageName}"/>
          <f:param name="modal_dialog_url" value="/content/inv_management/devices/apps/confirmWhitelistApp.jsp"/>
        </h:commandLink>
      </h:column>
    </h:dataTable>
    <t:dataTable id="androidProfiles" var="profile" value="#{inv_devices_deviceBean.tmpAndroidInstalledProfiles}" rowIndexVar="profileIndex"
                 rendered="#{inv_devices_deviceBean.installedAndroidProfilesAvailable}">
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileName}"/></f:facet>
        <h:commandLink id="androidProfileDetails" actionListener="#{inv_devices_deviceBean.onShowAndroidProfileDetails}">
          <h:outputText value="#{profile.name}"/>
          <f:param name="item_id" value="#{profileIndex}"/>
          <f:param name="nav_page" value="/content/inv_management/devices/apps/showAndroidProfile.jsp"/>
        </h:commandLink>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileIdentifier}"/></f:facet>
        <h:outputText value="#{profile.uuid}"/>
      </h:column>
      <h:column>
        <h:commandLink id="removeAndroidProfile" actionListener="#{inv_devices_deviceBean.onConfirmRemoveAndroidProfile}"
                       rendered="#{inv_devices_deviceBean.noEdit and inv_devices_deviceBean.removeAndroidProfileAvailable}">
          <h:outputText value="#{msg.inv_devices_removeProfile}"/>
          <f:param name="item_id" value="#{profile.uuid}"/>
          <f:param name="modal_dialog_url" value="/content/inv_management/devices/apps/confirmRemoveAndroidProfile.jsp"/>
        </h:commandLink>
      </h:column>
    </t:dataTable>
    <h:panelGrid id="androidProfileActions" columns="2" rendered="#{inv_devices_deviceBean.noEdit and inv_devices_deviceBean.tmpdevice.androidDevice}">
      <h:commandLink id="installAndroidProfile" actionListener="#{gen_navigationHelper.handleNavigation}"
                     rendered="#{inv_devices_deviceBean.installedAndroidProfilesAvailable}">
        <h:outputText value="#{msg.inv_devices_installProfile}"/>
        <f:param name="nav_page" value="/content/inv_management/devices/apps/selectAndroidProfile.jsp"/>
      </h:commandLink>
      <h:commandLink id="resetAppProtection" actionListener="#{inv_devices_deviceBean.onConfirmResetAndroidAppProtectionPassword}"
                     rendered="#{inv_devices_deviceBean.resetAndroidAppProtectionPasswordAvailable}">
        <h:outputText value="#{msg.inv_devices_resetAppProtection}"/>
        <f:param name="modal_dialog_url" value="/content/inv_management/devices/apps/confirmResetAppProtection.jsp"/>
      </h:commandLink>
    </h:panelGrid>
  </t:panelTab>

  <%-- tab 1: iOS MDM profiles and provisioning profiles --%>
  <t:panelTab id="iosProfilesTab" label="#{msg.inv_devices_tabIosProfiles}" rendered="#{inv_devices_deviceBean.tmpdevice.iosDevice}">
    <h:dataTable id="iosProfiles" var="profile" value="#{inv_devices_deviceBean.tmpIOSMDMInstalledProfiles}"
                 rendered="#{inv_devices_deviceBean.installedIOSMDMProfilesAvailable}">
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileName}"/></f:facet>
        <h:commandLink id="showIosProfile" actionListener="#{inv_devices_deviceBean.onShowIOSMDMProfile}">
          <h:outputText value="#{profile.payloadDisplayName}"/>
          <f:param name="item_id" value="#{profile.payloadIdentifier}"/>
          <f:param name="nav_page" value="/content/inv_management/devices/apps/showIosProfile.jsp"/>
        </h:commandLink>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileIdentifier}"/></f:facet>
        <h:outputText value="#{profile.payloadIdentifier}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_appVersion}"/></f:facet>
        <h:outputText value="#{profile.payloadVersion}"/>
      </h:column>
      <%-- the MDM profile itself stays: removing it would end the device's management --%>
      <h:column>
        <h:commandLink id="removeIosProfile" actionListener="#{inv_devices_deviceBean.onConfirmRemoveIOSMDMProfile}"
                       rendered="#{inv_devices_deviceBean.noEdit and profile.payloadIdentifier != inv_devices_deviceBean.iosMDMBaseProfileIdentifier}">
          <h:outputText value="#{msg.inv_devices_removeProfile}"/>
          <f:param name="item_id" value="#{profile.payloadIdentifier}"/>
          <f:param name="modal_dialog_url" value="/content/inv_management/devices/apps/confirmRemoveIosProfile.jsp"/>
        </h:commandLink>
      </h:column>
    </h:dataTable>
    <h:outputText value="#{msg.inv_devices_noProfiles}" rendered="#{!inv_devices_deviceBean.installedIOSMDMProfilesAvailable}"/>
    <h:dataTable id="iosProvisioningProfiles" var="profile" value="#{inv_devices_deviceBean.tmpIOSMDMInstalledProvisioningProfiles}"
                 rendered="#{inv_devices_deviceBean.tableIOSMDMProvisioningProfilesRows > 0}">
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_provisioningProfiles}"/></f:facet>
      <h:column><h:outputText value="#{profile.name}"/></h:column>
      <h:column><h:outputText value="#{profile.uuid}"/></h:column>
      <h:column>
        <h:commandLink id="removeIosProvisioningProfile" actionListener="#{inv_devices_deviceBean.onConfirmRemoveIOSMDMProvisioningProfile}"
                       rendered="#{inv_devices_deviceBean.noEdit}">
          <h:outputText value="#{msg.inv_devices_removeProfile}"/>
          <f:param name="item_id" value="#{profile.uuid}"/>
          <f:param name="modal_dialog_url" value="/content/inv_management/devices/apps/confirmRemoveIosProvisioningProfile.jsp"/>
        </h:commandLink>
      </h:column>
    </h:dataTable>
    <h:commandLink id="installIosProfile" actionListener="#{gen_navigationHelper.handleNavigation}" rendered="#{inv_devices_deviceBean.noEdit}">
      <h:outputText value="#{msg.inv_devices_installProfile}"/>
      <f:param name="nav_page" value="/content/inv_management/devices/apps/selectIosProfile.jsp"/>
    </h:commandLink>
  </t:panelTab>

  <%-- tab 2: Windows Phone profiles, installed and assigned (taken at the next session) --%>
  <t:panelTab id="winPhoneTab" label="#{msg.inv_devices_tabWinPhoneProfiles}" rendered="#{inv_devices_deviceBean.tmpdevice.winPhoneDevice}">
    <h:dataTable id="winPhoneProfiles" var="profile" value="#{inv_devices_deviceBean.tmpWinPhoneInstalledProfiles}">
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileName}"/></f:facet>
        <h:commandLink id="showWinPhoneProfile" actionListener="#{inv_devices_deviceBean.onShowWinPhoneProfile}">
          <h:outputText value="#{profile.name}"/>
          <f:param name="item_id" value="#{profile.uuid}"/>
          <f:param name="nav_page" value="/content/inv_management/devices/apps/showWinPhoneProfile.jsp"/>
        </h:commandLink>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="#{msg.inv_devices_profileIdentifier}"/></f:facet>
        <h:outputText value="#{profile.uuid}"/>
      </h:column>
    </h:dataTable>
    <h:dataTable id="pendingWinPhoneProfiles" var="pending" value="#{inv_devices_deviceBean.tmpPendingWinPhoneProfileActions}"
                 rendered="#{inv_devices_deviceBean.tablePendingWinPhoneProfileActionsRows > 0}">
      <f:facet name="header"><h:outputText value="#{msg.inv_devices_pendingProfiles}"/></f:facet>
      <h:column><h:outputText value="#{pending.rcsMo.name} #{pending.rcsMo.version}"/></h:column>
      <h:column>
        <h:outputText value="#{msg.inv_devices_pendingInstall}" rendered="#{pending.action == 'install'}"/>
        <h:outputText value="#{msg.inv_devices_pendingRemove}" rendered="#{pending.action == 'remove'}"/>
      </h:column>
    </h:dataTable>
    <h:commandLink id="installWinPhoneProfile" actionListener="#{gen_navigationHelper.handleNavigation}" rendered="#{inv_devices_deviceBean.noEdit}">
      <h:outputText value="#{msg.inv_devices_installProfile}"/>
      <f:param name="nav_page" value="/content/inv_management/devices/apps/selectWinPhoneProfile.jsp"/>
    </h:commandLink>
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
