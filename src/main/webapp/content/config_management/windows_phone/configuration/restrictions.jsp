<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The restrictions of a Windows Phone profile; Apply keeps them in the profile. --%>
<f:subview id="page_windows_phone_configuration_restrictions">
<h:outputText value="#{msg.config_windowsphone_configurationGeneral_restrictions}" styleClass="title"/>
<h:panelGrid id="restrictions" columns="2">
  <h:outputLabel for="storageCard" value="#{msg.config_windowsphone_editConfiguration_restrictions_allowStorageCard}"/>
  <h:selectBooleanCheckbox id="storageCard" value="#{windows_phone_profiles_profileBean.restrictionsAllowStorageCard}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="encryption" value="#{msg.config_windowsphone_restrictions_encryption}"/>
  <h:selectBooleanCheckbox id="encryption" value="#{windows_phone_profiles_profileBean.restrictionsForceDeviceEncryption}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
</h:panelGrid>
<h:commandButton id="save" value="#{msg.config_page_apply}" actionListener="#{windows_phone_profiles_profileBean.onSaveRestriction}" rendered="#{!windows_phone_profiles_profileBean.noEdit}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="back" value="#{windows_phone_profiles_profileBean.noEdit ? msg.config_page_back : msg.config_page_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
