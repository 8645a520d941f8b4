<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- An Exchange ActiveSync account of a Windows Phone profile; Apply keeps it in the profile. --%>
<f:subview id="page_windows_phone_configuration_eas">
<h:outputText value="#{msg.config_windowsphone_configurationGeneral_eas}" styleClass="title"/>
<h:panelGrid id="eas" columns="2">
  <h:outputLabel for="accountName" value="#{msg.config_windowsphone_eas_accountName}"/>
  <h:inputText id="accountName" value="#{windows_phone_profiles_profileBean.easAccountName}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="server" value="#{msg.config_windowsphone_eas_server}"/>
  <h:inputText id="server" value="#{windows_phone_profiles_profileBean.easServerName}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="ssl" value="#{msg.config_windowsphone_editConfiguration_eas_useSSL}"/>
  <h:selectBooleanCheckbox id="ssl" value="#{windows_phone_profiles_profileBean.easUseSSL}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="domain" value="#{msg.config_windowsphone_eas_domain}"/>
  <h:inputText id="domain" value="#{windows_phone_profiles_profileBean.easDomain}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="user" value="#{msg.config_windowsphone_eas_user}"/>
  <h:inputText id="user" value="#{windows_phone_profiles_profileBean.easUserName}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="password" value="#{msg.config_windowsphone_eas_password}"/>
  <h:inputSecret id="password" value="#{windows_phone_profiles_profileBean.easPassword}" redisplay="true" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="email" value="#{msg.config_windowsphone_eas_email}"/>
  <h:inputText id="email" value="#{windows_phone_profiles_profileBean.easEmailAddress}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="mailAge" value="#{msg.config_windowsphone_eas_mailAge}"/>
  <h:inputText id="mailAge" value="#{windows_phone_profiles_profileBean.easMailAgeFilter}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="schedule" value="#{msg.config_windowsphone_eas_schedule}"/>
  <h:inputText id="schedule" value="#{windows_phone_profiles_profileBean.easSchedule}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputText value="#{msg.config_windowsphone_eas_sync}"/>
  <h:panelGroup>
    <h:selectBooleanCheckbox id="syncEmail" value="#{windows_phone_profiles_profileBean.easSyncEmail}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
    <h:outputLabel for="syncEmail" value="#{msg.config_windowsphone_eas_syncEmail} "/>
    <h:selectBooleanCheckbox id="syncCalendar" value="#{windows_phone_profiles_profileBean.easSyncCalendar}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
    <h:outputLabel for="syncCalendar" value="#{msg.config_windowsphone_eas_syncCalendar} "/>
    <h:selectBooleanCheckbox id="syncContacts" value="#{windows_phone_profiles_profileBean.easSyncContacts}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
    <h:outputLabel for="syncContacts" value="#{msg.config_windowsphone_eas_syncContacts} "/>
    <h:selectBooleanCheckbox id="syncTask" value="#{windows_phone_profiles_profileBean.easSyncTask}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
    <h:outputLabel for="syncTask" value="#{msg.config_windowsphone_eas_syncTask}"/>
  </h:panelGroup>
</h:panelGrid>
<h:commandButton id="save" value="#{msg.config_page_apply}" actionListener="#{windows_phone_profiles_profileBean.onSaveEas}" rendered="#{!windows_phone_profiles_profileBean.noEdit}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="back" value="#{windows_phone_profiles_profileBean.noEdit ? msg.config_page_back : msg.config_page_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
