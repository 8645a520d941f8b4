<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The password policy of a Windows Phone profile; Apply keeps it in the profile. --%>
<f:subview id="page_windows_phone_configuration_code">
<h:outputText value="#{msg.config_windowsphone_configurationGeneral_code}" styleClass="title"/>
<h:panelGrid id="code" columns="2">
  <h:outputLabel for="simple" value="#{msg.config_windowsphone_editConfiguration_code_allowSimpleDevicePassword}"/>
  <h:selectBooleanCheckbox id="simple" value="#{windows_phone_profiles_profileBean.passwordPolicyAllowSimpleDevicePassword}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="minLength" value="#{msg.config_windowsphone_editConfiguration_code_minDevicePasswordLength}"/>
  <h:inputText id="minLength" value="#{windows_phone_profiles_profileBean.passwordPolicyMinDevicePasswordLength}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="alphanumeric" value="#{msg.config_windowsphone_code_complexity}"/>
  <h:selectOneMenu id="alphanumeric" value="#{windows_phone_profiles_profileBean.passwordPolicyAlphanumericDevicePasswordRequired}" disabled="#{windows_phone_profiles_profileBean.noEdit}">
    <f:selectItem itemValue="" itemLabel=""/>
    <f:selectItems value="#{windows_phone_profiles_profileBean.selectablePolicyAlphanumericDevicePasswordRequired}"/>
  </h:selectOneMenu>
  <h:outputLabel for="complexChars" value="#{msg.config_windowsphone_code_minComplexCharacters}"/>
  <h:inputText id="complexChars" value="#{windows_phone_profiles_profileBean.passwordPolicyMinDevicePasswordComplexCharacters}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="expiration" value="#{msg.config_windowsphone_code_expiration}"/>
  <h:inputText id="expiration" value="#{windows_phone_profiles_profileBean.passwordPolicyDevicePasswordExpiration}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="history" value="#{msg.config_windowsphone_code_history}"/>
  <h:inputText id="history" value="#{windows_phone_profiles_profileBean.passwordPolicyDevicePasswordHistory}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="failedAttempts" value="#{msg.config_windowsphone_editConfiguration_code_maxDevicePasswordFailedAttemptsDetails}"/>
  <h:inputText id="failedAttempts" value="#{windows_phone_profiles_profileBean.passwordPolicyMaxDevicePasswordFailedAttempts}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="inactivity" value="#{msg.config_windowsphone_code_inactivity}"/>
  <h:inputText id="inactivity" value="#{windows_phone_profiles_profileBean.passwordPolicyMaxInactivityTimeDeviceLock}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
</h:panelGrid>
<h:commandButton id="save" value="#{msg.config_page_apply}" actionListener="#{windows_phone_profiles_profileBean.onSaveCode}" rendered="#{!windows_phone_profiles_profileBean.noEdit}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="back" value="#{windows_phone_profiles_profileBean.noEdit ? msg.config_page_back : msg.config_page_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
