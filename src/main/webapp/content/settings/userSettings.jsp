<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The signed-in user's own settings (included in the console's form; gen_userSettingsBean): rows
     per table page, the task view's reload, the platforms and features the console shows, the OMA
     DM bootstrap and the remote-control connection; for a customer's user also the customer's
     directory (customers_customerBean, which loads the customer when the panel renders). --%>
<h:outputText value="#{msg.settings_title}" styleClass="title"/>

<h:panelGrid id="usGeneral" columns="2">
  <h:outputLabel for="usItemsPerPage" value="#{msg.settings_itemsPerPage}"/>
  <h:panelGroup>
    <h:inputText id="usItemsPerPage" value="#{gen_userSettingsBean.tablesItemsPerPage}" required="true">
      <f:validateLongRange minimum="1" maximum="1000"/>
    </h:inputText>
    <h:message for="usItemsPerPage"/>
  </h:panelGroup>
  <h:outputLabel for="usRefresh" value="#{msg.taskview_refreshInterval}"/>
  <h:selectOneMenu id="usRefresh" value="#{gen_userSettingsBean.refreshInTaskView}">
    <f:selectItem itemValue="0" itemLabel="#{msg.taskview_refreshInterval_off}"/>
    <f:selectItem itemValue="15" itemLabel="15"/>
    <f:selectItem itemValue="30" itemLabel="30"/>
    <f:selectItem itemValue="60" itemLabel="60"/>
    <f:selectItem itemValue="120" itemLabel="120"/>
  </h:selectOneMenu>
  <h:outputText value="#{msg.settings_platforms}"/>
  <h:panelGroup>
    <h:selectBooleanCheckbox id="usAndroid" value="#{gen_userSettingsBean.platformAndroid}" rendered="#{gen_userSettingsBean.platformAndroidAvailable}"/>
    <h:outputLabel for="usAndroid" value="Android " rendered="#{gen_userSettingsBean.platformAndroidAvailable}"/>
    <h:selectBooleanCheckbox id="usIos" value="#{gen_userSettingsBean.platformIPhone}" rendered="#{gen_userSettingsBean.platformIPhoneAvailable}"/>
    <h:outputLabel for="usIos" value="iOS " rendered="#{gen_userSettingsBean.platformIPhoneAvailable}"/>
    <h:selectBooleanCheckbox id="usBlackberry" value="#{gen_userSettingsBean.platformBlackBerry}" rendered="#{gen_userSettingsBean.platformBlackBerryAvailable}"/>
    <h:outputLabel for="usBlackberry" value="BlackBerry " rendered="#{gen_userSettingsBean.platformBlackBerryAvailable}"/>
    <h:selectBooleanCheckbox id="usSymbian" value="#{gen_userSettingsBean.platformSymbian}" rendered="#{gen_userSettingsBean.platformSymbianAvailable}"/>
    <h:outputLabel for="usSymbian" value="Symbian " rendered="#{gen_userSettingsBean.platformSymbianAvailable}"/>
    <h:selectBooleanCheckbox id="usWinmobile" value="#{gen_userSettingsBean.platformWM}" rendered="#{gen_userSettingsBean.platformWMAvailable}"/>
    <h:outputLabel for="usWinmobile" value="Windows Mobile " rendered="#{gen_userSettingsBean.platformWMAvailable}"/>
    <h:selectBooleanCheckbox id="usWinphone" value="#{gen_userSettingsBean.platformWinPhone}" rendered="#{gen_userSettingsBean.platformWinPhoneAvailable}"/>
    <h:outputLabel for="usWinphone" value="Windows Phone" rendered="#{gen_userSettingsBean.platformWinPhoneAvailable}"/>
  </h:panelGroup>
  <h:outputLabel for="usBackup" value="#{msg.menu_backup}"/>
  <h:selectBooleanCheckbox id="usBackup" value="#{gen_userSettingsBean.enabledBackup}"/>
  <h:outputLabel for="usCmdBundles" value="#{msg.menu_commandbundles}"/>
  <h:selectBooleanCheckbox id="usCmdBundles" value="#{gen_userSettingsBean.enabledCmdBundles}"/>
</h:panelGrid>

<h:outputText value="#{msg.settings_omaDmBootstrap}" styleClass="title"/>
<h:panelGrid id="usOmaDm" columns="2">
  <h:outputLabel for="usOmaDmApn" value="#{msg.config_omadm_bootstrap_apn}"/>
  <h:inputText id="usOmaDmApn" value="#{gen_userSettingsBean.omaDmBootstrapApn}"/>
  <h:outputLabel for="usOmaDmCustomApn" value="#{msg.config_omadm_bootstrap_customApn}"/>
  <h:selectBooleanCheckbox id="usOmaDmCustomApn" value="#{gen_userSettingsBean.omaDmBootstrapCustomApn}"/>
  <h:outputLabel for="usOmaDmPin" value="#{msg.config_omadm_bootstrap_pin}"/>
  <h:inputText id="usOmaDmPin" value="#{gen_userSettingsBean.omaDmBootstrapPin}"/>
</h:panelGrid>

<h:outputText value="#{msg.settings_remoteControl}" styleClass="title"/>
<h:panelGrid id="usRemoteControl" columns="2">
  <h:outputLabel for="usScApn" value="#{msg.config_omadm_bootstrap_apn}"/>
  <h:inputText id="usScApn" value="#{gen_userSettingsBean.scApn}"/>
  <h:outputLabel for="usScCustomApn" value="#{msg.config_omadm_bootstrap_customApn}"/>
  <h:selectBooleanCheckbox id="usScCustomApn" value="#{gen_userSettingsBean.scCustomApn}"/>
  <h:outputLabel for="usScAppletHttp" value="#{msg.settings_scAppletUseHttp}"/>
  <h:selectBooleanCheckbox id="usScAppletHttp" value="#{gen_userSettingsBean.scAppletUseHttp}"/>
  <h:outputLabel for="usScClientHttp" value="#{msg.settings_scClientUseHttp}"/>
  <h:selectBooleanCheckbox id="usScClientHttp" value="#{gen_userSettingsBean.scClientUseHttp}"/>
</h:panelGrid>
<h:commandButton id="usSave" value="#{msg.admin_save}" actionListener="#{gen_userSettingsBean.onSave}"/>

<%-- the customer's directory; saving it asks first when an external directory is removed --%>
<h:panelGroup id="usDirectory" layout="block"
              rendered="#{!gen_user.workingInMtaCustomer and !customers_customerBean.loadCustomerForUserSettingsEdit}">
  <h:outputText value="#{msg.admin_customers_directory}" styleClass="title"/>
  <h:selectOneMenu id="usLdap" value="#{customers_customerBean.selectedLdapConfiguration}">
    <f:selectItems value="#{customers_customerBean.selectableLdapSettings}"/>
  </h:selectOneMenu>
  <h:commandButton id="usSaveDirectory" value="#{msg.admin_save}" actionListener="#{customers_customerBean.onConfirmExternalLdapToNone}"/>
</h:panelGroup>
