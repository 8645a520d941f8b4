<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One compliance criteria set (included in the console's form): shown, edited or created with its
     rules per platform, each with the actions on a violation (block e-mail through EAS, block the
     network through NAC, block the secure e-mail app, mail the administrator, transfer a task
     bundle), and its app lists. cs stands for the settings bean, rules for a platform's rules. --%>
<t:aliasBean alias="#{cs}" value="#{compliance_complianceSettingsBean}">
<h:panelGroup>
<h:outputText value="#{msg.admin_compliance_set_title}" styleClass="title"/>
<h:panelGrid id="cmplSetSet" columns="3">
  <h:outputLabel for="cmplSetName" value="#{msg.admin_name}"/>
  <h:inputText id="cmplSetName" value="#{cs.tmpCriteriaSetContainer.name}" disabled="#{cs.noEdit}" required="true"/>
  <h:message for="cmplSetName"/>
</h:panelGrid>
<t:panelTabbedPane id="cmplSetPlatforms" binding="#{cs.tabbedPane}" selectedIndex="#{cs.selectedTab}">
  <t:panelTab id="cmplSetAndroid" label="Android">
   <t:aliasBean alias="#{rules}" value="#{cs.tmpCriteriaSetContainer.androidComplianceCriteriaSet}">
    <h:panelGrid id="cmplSetAndroidRules" columns="7">
      <h:outputLabel for="cmplSetAndroidEnabled" value="#{msg.admin_compliance_platformEnabled}"/>
      <h:selectBooleanCheckbox id="cmplSetAndroidEnabled" value="#{cs.tmpCriteriaSetContainer.androidEnabled}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_rule}"/>
      <h:outputText value="#{msg.admin_compliance_value}"/>
      <h:outputText value="#{msg.admin_compliance_disallowEas}"/>
      <h:outputText value="#{msg.admin_compliance_disallowNac}"/>
      <h:outputText value="#{msg.admin_compliance_disallowSme}"/>
      <h:outputText value="#{msg.admin_compliance_sendAdminMail}"/>
      <h:outputText value="#{msg.admin_compliance_transferTaskbundle}"/>
      <h:outputText value="#{msg.admin_compliance_managed}"/>
      <h:selectOneMenu value="#{rules.managed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.managedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.managedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.managedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_minVersion}"/>
      <h:selectOneMenu value="#{rules.minVersion}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.androidOsSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.minVersionActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_maxVersion}"/>
      <h:selectOneMenu value="#{rules.maxVersion}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.androidOsSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxVersionActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.maxVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.maxVersionActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_maxClientSyncGap}"/>
      <h:selectOneMenu value="#{rules.maxClientSyncGap}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.syncGapSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.maxClientSyncGapActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_maxSmsecScanGap}"/>
      <h:selectOneMenu value="#{rules.maxSmsecScanGap}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.scanGapSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxSmsecScanGapActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxSmsecScanGapActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.maxSmsecScanGapActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.maxSmsecScanGapActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_minClientVersion}"/>
      <h:inputText value="#{rules.minClientVersion}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.minClientVersionActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_rootAllowed}"/>
      <h:selectOneMenu value="#{rules.rootAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.rootAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.rootAllowedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.rootAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.rootAllowedActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_nonMarketAllowed}"/>
      <h:selectOneMenu value="#{rules.nonMarketAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.nonMarketAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.nonMarketAllowedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.nonMarketAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.nonMarketAllowedActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_adbAllowed}"/>
      <h:selectOneMenu value="#{rules.adbAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.adbAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.adbAllowedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.adbAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.adbAllowedActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_encryptionActive}"/>
      <h:selectOneMenu value="#{rules.encryptionActive}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.encryptionActiveActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.encryptionActiveActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.encryptionActiveActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.encryptionActiveActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_dataRoamingAllowed}"/>
      <h:selectOneMenu value="#{rules.dataRoamingAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.dataRoamingAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.dataRoamingAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.dataRoamingAllowedActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_smsecMalwareAllowed}"/>
      <h:selectOneMenu value="#{rules.smsecMalwareAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.smsecMalwareAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.smsecMalwareAllowedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.smsecMalwareAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.smsecMalwareAllowedActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_smsecSuspiciousAllowed}"/>
      <h:selectOneMenu value="#{rules.smsecSuspiciousAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.smsecSuspiciousAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.smsecSuspiciousAllowedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.smsecSuspiciousAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.smsecSuspiciousAllowedActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_smsecUnwantedAllowed}"/>
      <h:selectOneMenu value="#{rules.smsecUnwantedAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.smsecUnwantedAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.smsecUnwantedAllowedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.smsecUnwantedAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.smsecUnwantedAllowedActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_appList}"/>
      <h:panelGroup>
        <h:selectOneMenu value="#{rules.appListMode}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.appListModeSelectItems}"/></h:selectOneMenu>
        <h:outputText value=" #{rules.appListSize} #{msg.admin_compliance_apps} "/>
        <h:commandLink id="cmplSetAndroidAppListEdit" actionListener="#{cs.onEditAndroidAppList}" rendered="#{!cs.noEdit}">
          <h:outputText value="#{msg.admin_compliance_editApps}"/>
          <f:param name="nav_page" value="/content/compliance/editAppList.jsp"/>
        </h:commandLink>
      </h:panelGroup>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.appListActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_mandatoryApps}"/>
      <h:panelGroup>
        <h:outputText value=" #{rules.mandatoryAppsSize} #{msg.admin_compliance_apps} "/>
        <h:commandLink id="cmplSetAndroidMandatoryAppsEdit" actionListener="#{cs.onEditAndroidMandatoryApps}" rendered="#{!cs.noEdit}">
          <h:outputText value="#{msg.admin_compliance_editApps}"/>
          <f:param name="nav_page" value="/content/compliance/editMandatoryApps.jsp"/>
        </h:commandLink>
      </h:panelGroup>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.mandatoryAppsActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableAndroidTaskbundles}"/></h:selectOneMenu>
    </h:panelGrid>
   </t:aliasBean>
  </t:panelTab>
  <t:panelTab id="cmplSetBlackberry" label="BlackBerry">
   <t:aliasBean alias="#{rules}" value="#{cs.tmpCriteriaSetContainer.blackBerryComplianceCriteriaSet}">
    <h:panelGrid id="cmplSetBlackberryRules" columns="7">
      <h:outputLabel for="cmplSetBlackberryEnabled" value="#{msg.admin_compliance_platformEnabled}"/>
      <h:selectBooleanCheckbox id="cmplSetBlackberryEnabled" value="#{cs.tmpCriteriaSetContainer.blackberryEnabled}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_rule}"/>
      <h:outputText value="#{msg.admin_compliance_value}"/>
      <h:outputText value="#{msg.admin_compliance_disallowEas}"/>
      <h:outputText value="#{msg.admin_compliance_disallowNac}"/>
      <h:outputText value="#{msg.admin_compliance_disallowSme}"/>
      <h:outputText value="#{msg.admin_compliance_sendAdminMail}"/>
      <h:outputText value="#{msg.admin_compliance_transferTaskbundle}"/>
      <h:outputText value="#{msg.admin_compliance_managed}"/>
      <h:selectOneMenu value="#{rules.managed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.managedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_minVersion}"/>
      <h:selectOneMenu value="#{rules.minVersion}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.blackberryOsSelectItems}"/></h:selectOneMenu>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_maxClientSyncGap}"/>
      <h:selectOneMenu value="#{rules.maxClientSyncGap}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.syncGapSelectItems}"/></h:selectOneMenu>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_appList}"/>
      <h:panelGroup>
        <h:selectOneMenu value="#{rules.appListMode}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.appListModeSelectItems}"/></h:selectOneMenu>
        <h:outputText value=" #{rules.appListSize} #{msg.admin_compliance_apps} "/>
        <h:commandLink id="cmplSetBlackberryAppListEdit" actionListener="#{cs.onEditBlackberryAppList}" rendered="#{!cs.noEdit}">
          <h:outputText value="#{msg.admin_compliance_editApps}"/>
          <f:param name="nav_page" value="/content/compliance/editAppList.jsp"/>
        </h:commandLink>
      </h:panelGroup>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_mandatoryApps}"/>
      <h:panelGroup>
        <h:outputText value=" #{rules.mandatoryAppsSize} #{msg.admin_compliance_apps} "/>
        <h:commandLink id="cmplSetBlackberryMandatoryAppsEdit" actionListener="#{cs.onEditBlackberryMandatoryApps}" rendered="#{!cs.noEdit}">
          <h:outputText value="#{msg.admin_compliance_editApps}"/>
          <f:param name="nav_page" value="/content/compliance/editMandatoryApps.jsp"/>
        </h:commandLink>
      </h:panelGroup>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
    </h:panelGrid>
   </t:aliasBean>
  </t:panelTab>
  <t:panelTab id="cmplSetIos" label="iOS">
   <t:aliasBean alias="#{rules}" value="#{cs.tmpCriteriaSetContainer.iosComplianceCriteriaSet}">
    <h:panelGrid id="cmplSetIosRules" columns="7">
      <h:outputLabel for="cmplSetIosEnabled" value="#{msg.admin_compliance_platformEnabled}"/>
      <h:selectBooleanCheckbox id="cmplSetIosEnabled" value="#{cs.tmpCriteriaSetContainer.iosEnabled}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_rule}"/>
      <h:outputText value="#{msg.admin_compliance_value}"/>
      <h:outputText value="#{msg.admin_compliance_disallowEas}"/>
      <h:outputText value="#{msg.admin_compliance_disallowNac}"/>
      <h:outputText value="#{msg.admin_compliance_disallowSme}"/>
      <h:outputText value="#{msg.admin_compliance_sendAdminMail}"/>
      <h:outputText value="#{msg.admin_compliance_transferTaskbundle}"/>
      <h:outputText value="#{msg.admin_compliance_managed}"/>
      <h:selectOneMenu value="#{rules.managed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.managedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.managedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.managedActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.managedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_minVersion}"/>
      <h:selectOneMenu value="#{rules.minVersion}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.iosOsSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.minVersionActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_maxVersion}"/>
      <h:selectOneMenu value="#{rules.maxVersion}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.iosOsSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxVersionActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxVersionActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.maxVersionActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_maxClientSyncGap}"/>
      <h:selectOneMenu value="#{rules.maxClientSyncGap}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.syncGapSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.maxClientSyncGapActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_maxAppSyncGap}"/>
      <h:selectOneMenu value="#{rules.maxAppSyncGap}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.syncGapSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxAppSyncGapActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxAppSyncGapActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxAppSyncGapActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxAppSyncGapActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.maxAppSyncGapActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_minClientVersion}"/>
      <h:inputText value="#{rules.minClientVersion}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.minClientVersionActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_jailbreakAllowed}"/>
      <h:selectOneMenu value="#{rules.jailbreakAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.jailbreakAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.jailbreakAllowedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.jailbreakAllowedActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.jailbreakAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.jailbreakAllowedActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_passcodePresent}"/>
      <h:selectOneMenu value="#{rules.passcodePresent}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.passcodePresentActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.passcodePresentActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.passcodePresentActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.passcodePresentActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.passcodePresentActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_encryptionActive}"/>
      <h:selectOneMenu value="#{rules.encryptionActive}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.encryptionActiveActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.encryptionActiveActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.encryptionActiveActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.encryptionActiveActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.encryptionActiveActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_dataRoamingAllowed}"/>
      <h:selectOneMenu value="#{rules.dataRoamingAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.dataRoamingAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.dataRoamingAllowedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.dataRoamingAllowedActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.dataRoamingAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.dataRoamingAllowedActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_voiceRoamingAllowed}"/>
      <h:selectOneMenu value="#{rules.voiceRoamingAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.voiceRoamingAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.voiceRoamingAllowedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.voiceRoamingAllowedActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.voiceRoamingAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.voiceRoamingAllowedActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_locateRequired}"/>
      <h:selectOneMenu value="#{rules.locateRequired}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.locateRequiredActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.locateRequiredActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.locateRequiredActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.locateRequiredActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.locateRequiredActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_appList}"/>
      <h:panelGroup>
        <h:selectOneMenu value="#{rules.appListMode}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.appListModeSelectItems}"/></h:selectOneMenu>
        <h:outputText value=" #{rules.appListSize} #{msg.admin_compliance_apps} "/>
        <h:commandLink id="cmplSetIosAppListEdit" actionListener="#{cs.onEditIosAppList}" rendered="#{!cs.noEdit}">
          <h:outputText value="#{msg.admin_compliance_editApps}"/>
          <f:param name="nav_page" value="/content/compliance/editAppList.jsp"/>
        </h:commandLink>
      </h:panelGroup>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.appListActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_mandatoryApps}"/>
      <h:panelGroup>
        <h:outputText value=" #{rules.mandatoryAppsSize} #{msg.admin_compliance_apps} "/>
        <h:commandLink id="cmplSetIosMandatoryAppsEdit" actionListener="#{cs.onEditIosMandatoryApps}" rendered="#{!cs.noEdit}">
          <h:outputText value="#{msg.admin_compliance_editApps}"/>
          <f:param name="nav_page" value="/content/compliance/editMandatoryApps.jsp"/>
        </h:commandLink>
      </h:panelGroup>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.mandatoryAppsActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableIosTaskbundles}"/></h:selectOneMenu>
    </h:panelGrid>
   </t:aliasBean>
  </t:panelTab>
  <t:panelTab id="cmplSetSymbian" label="Symbian">
   <t:aliasBean alias="#{rules}" value="#{cs.tmpCriteriaSetContainer.symbianComplianceCriteriaSet}">
    <h:panelGrid id="cmplSetSymbianRules" columns="7">
      <h:outputLabel for="cmplSetSymbianEnabled" value="#{msg.admin_compliance_platformEnabled}"/>
      <h:selectBooleanCheckbox id="cmplSetSymbianEnabled" value="#{cs.tmpCriteriaSetContainer.symbianEnabled}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_rule}"/>
      <h:outputText value="#{msg.admin_compliance_value}"/>
      <h:outputText value="#{msg.admin_compliance_disallowEas}"/>
      <h:outputText value="#{msg.admin_compliance_disallowNac}"/>
      <h:outputText value="#{msg.admin_compliance_disallowSme}"/>
      <h:outputText value="#{msg.admin_compliance_sendAdminMail}"/>
      <h:outputText value="#{msg.admin_compliance_transferTaskbundle}"/>
      <h:outputText value="#{msg.admin_compliance_managed}"/>
      <h:selectOneMenu value="#{rules.managed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.managedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.managedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_minVersion}"/>
      <h:selectOneMenu value="#{rules.minVersion}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.symbianOsSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.minVersionActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableSymbianTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_maxClientSyncGap}"/>
      <h:selectOneMenu value="#{rules.maxClientSyncGap}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.syncGapSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.maxClientSyncGapActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableSymbianTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_minClientVersion}"/>
      <h:inputText value="#{rules.minClientVersion}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.minClientVersionActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableSymbianTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_appList}"/>
      <h:panelGroup>
        <h:selectOneMenu value="#{rules.appListMode}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.appListModeSelectItems}"/></h:selectOneMenu>
        <h:outputText value=" #{rules.appListSize} #{msg.admin_compliance_apps} "/>
        <h:commandLink id="cmplSetSymbianAppListEdit" actionListener="#{cs.onEditSymbianAppList}" rendered="#{!cs.noEdit}">
          <h:outputText value="#{msg.admin_compliance_editApps}"/>
          <f:param name="nav_page" value="/content/compliance/editAppList.jsp"/>
        </h:commandLink>
      </h:panelGroup>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.appListActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableSymbianTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_mandatoryApps}"/>
      <h:panelGroup>
        <h:outputText value=" #{rules.mandatoryAppsSize} #{msg.admin_compliance_apps} "/>
        <h:commandLink id="cmplSetSymbianMandatoryAppsEdit" actionListener="#{cs.onEditSymbianMandatoryApps}" rendered="#{!cs.noEdit}">
          <h:outputText value="#{msg.admin_compliance_editApps}"/>
          <f:param name="nav_page" value="/content/compliance/editMandatoryApps.jsp"/>
        </h:commandLink>
      </h:panelGroup>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.mandatoryAppsActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableSymbianTaskbundles}"/></h:selectOneMenu>
    </h:panelGrid>
   </t:aliasBean>
  </t:panelTab>
  <t:panelTab id="cmplSetWinmobile" label="Windows Mobile">
   <t:aliasBean alias="#{rules}" value="#{cs.tmpCriteriaSetContainer.winMobileComplianceCriteriaSet}">
    <h:panelGrid id="cmplSetWinmobileRules" columns="7">
      <h:outputLabel for="cmplSetWinmobileEnabled" value="#{msg.admin_compliance_platformEnabled}"/>
      <h:selectBooleanCheckbox id="cmplSetWinmobileEnabled" value="#{cs.tmpCriteriaSetContainer.winmobileEnabled}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_rule}"/>
      <h:outputText value="#{msg.admin_compliance_value}"/>
      <h:outputText value="#{msg.admin_compliance_disallowEas}"/>
      <h:outputText value="#{msg.admin_compliance_disallowNac}"/>
      <h:outputText value="#{msg.admin_compliance_disallowSme}"/>
      <h:outputText value="#{msg.admin_compliance_sendAdminMail}"/>
      <h:outputText value="#{msg.admin_compliance_transferTaskbundle}"/>
      <h:outputText value="#{msg.admin_compliance_managed}"/>
      <h:selectOneMenu value="#{rules.managed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.managedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.managedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_minVersion}"/>
      <h:selectOneMenu value="#{rules.minVersion}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.winmobileOsSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.minVersionActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableWinMobileTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_maxClientSyncGap}"/>
      <h:selectOneMenu value="#{rules.maxClientSyncGap}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.syncGapSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.maxClientSyncGapActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableWinMobileTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_minClientVersion}"/>
      <h:inputText value="#{rules.minClientVersion}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.minClientVersionActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableWinMobileTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_appList}"/>
      <h:panelGroup>
        <h:selectOneMenu value="#{rules.appListMode}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.appListModeSelectItems}"/></h:selectOneMenu>
        <h:outputText value=" #{rules.appListSize} #{msg.admin_compliance_apps} "/>
        <h:commandLink id="cmplSetWinmobileAppListEdit" actionListener="#{cs.onEditWinmobileAppList}" rendered="#{!cs.noEdit}">
          <h:outputText value="#{msg.admin_compliance_editApps}"/>
          <f:param name="nav_page" value="/content/compliance/editAppList.jsp"/>
        </h:commandLink>
      </h:panelGroup>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.appListActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableWinMobileTaskbundles}"/></h:selectOneMenu>
      <h:outputText value="#{msg.admin_compliance_mandatoryApps}"/>
      <h:panelGroup>
        <h:outputText value=" #{rules.mandatoryAppsSize} #{msg.admin_compliance_apps} "/>
        <h:commandLink id="cmplSetWinmobileMandatoryAppsEdit" actionListener="#{cs.onEditWinmobileMandatoryApps}" rendered="#{!cs.noEdit}">
          <h:outputText value="#{msg.admin_compliance_editApps}"/>
          <f:param name="nav_page" value="/content/compliance/editMandatoryApps.jsp"/>
        </h:commandLink>
      </h:panelGroup>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.mandatoryAppsActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:selectOneMenu value="#{rules.mandatoryAppsActionTransferTaskbundle}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.selectableWinMobileTaskbundles}"/></h:selectOneMenu>
    </h:panelGrid>
   </t:aliasBean>
  </t:panelTab>
  <t:panelTab id="cmplSetWinphone" label="Windows Phone">
   <t:aliasBean alias="#{rules}" value="#{cs.tmpCriteriaSetContainer.winPhoneComplianceCriteriaSet}">
    <h:panelGrid id="cmplSetWinphoneRules" columns="7">
      <h:outputLabel for="cmplSetWinphoneEnabled" value="#{msg.admin_compliance_platformEnabled}"/>
      <h:selectBooleanCheckbox id="cmplSetWinphoneEnabled" value="#{cs.tmpCriteriaSetContainer.winPhoneEnabled}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/><h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_rule}"/>
      <h:outputText value="#{msg.admin_compliance_value}"/>
      <h:outputText value="#{msg.admin_compliance_disallowEas}"/>
      <h:outputText value="#{msg.admin_compliance_disallowNac}"/>
      <h:outputText value="#{msg.admin_compliance_disallowSme}"/>
      <h:outputText value="#{msg.admin_compliance_sendAdminMail}"/>
      <h:outputText value="#{msg.admin_compliance_transferTaskbundle}"/>
      <h:outputText value="#{msg.admin_compliance_managed}"/>
      <h:selectOneMenu value="#{rules.managed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.managedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.managedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.managedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_minVersion}"/>
      <h:selectOneMenu value="#{rules.minVersion}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.winPhoneOsSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.minVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_maxVersion}"/>
      <h:selectOneMenu value="#{rules.maxVersion}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.winPhoneOsSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxVersionActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.maxVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_maxClientSyncGap}"/>
      <h:selectOneMenu value="#{rules.maxClientSyncGap}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.syncGapSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.maxClientSyncGapActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_maxAppSyncGap}"/>
      <h:selectOneMenu value="#{rules.maxAppSyncGap}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.syncGapSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.maxAppSyncGapActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.maxAppSyncGapActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.maxAppSyncGapActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_minClientVersion}"/>
      <h:inputText value="#{rules.minClientVersion}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.minClientVersionActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_passcodePresent}"/>
      <h:selectOneMenu value="#{rules.passcodePresent}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.passcodePresentActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.passcodePresentActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.passcodePresentActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_encryptionActive}"/>
      <h:selectOneMenu value="#{rules.encryptionActive}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.encryptionActiveActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.encryptionActiveActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.encryptionActiveActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_dataRoamingAllowed}"/>
      <h:selectOneMenu value="#{rules.dataRoamingAllowed}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.dataRoamingAllowedActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.dataRoamingAllowedActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.dataRoamingAllowedActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_locateRequired}"/>
      <h:selectOneMenu value="#{rules.locateRequired}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.enableDisableSelectItems}"/></h:selectOneMenu>
      <h:selectBooleanCheckbox value="#{rules.locateRequiredActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.locateRequiredActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:selectBooleanCheckbox value="#{rules.locateRequiredActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
      <h:outputText value="#{msg.admin_compliance_appList}"/>
      <h:panelGroup>
        <h:selectOneMenu value="#{rules.appListMode}" disabled="#{cs.noEdit}"><f:selectItems value="#{cs.appListModeSelectItems}"/></h:selectOneMenu>
        <h:outputText value=" #{rules.appListSize} #{msg.admin_compliance_apps} "/>
      </h:panelGroup>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowEas}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowNac}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionDisallowSME}" disabled="#{cs.noEdit}"/>
      <h:selectBooleanCheckbox value="#{rules.appListActionSendAdminMail}" disabled="#{cs.noEdit}"/>
      <h:outputText value=""/>
    </h:panelGrid>
   </t:aliasBean>
  </t:panelTab>
</t:panelTabbedPane>

<h:panelGroup layout="block" id="cmplSetButtons">
  <h:commandButton id="cmplSetSave" value="#{msg.admin_save}" actionListener="#{cs.onSaveComplianceSettings}" rendered="#{!cs.noEdit}">
    <f:param name="nav_page" value="/content/compliance/showComplianceSettingsSets.jsp"/>
  </h:commandButton>
  <h:commandButton id="cmplSetEdit" value="#{msg.admin_edit}" actionListener="#{cs.onSwitchToEditMode}" rendered="#{cs.noEdit}" immediate="true">
    <f:param name="no_edit" value="false"/>
  </h:commandButton>
  <h:commandButton id="cmplSetBack" value="#{msg.admin_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <f:param name="nav_page" value="/content/compliance/showComplianceSettingsSets.jsp"/>
  </h:commandButton>
</h:panelGroup>
</h:panelGroup>
</t:aliasBean>
