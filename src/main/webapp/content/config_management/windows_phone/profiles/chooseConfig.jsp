<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- A new configuration of a Windows Phone profile: its kind (the password policy and the
     restrictions at most once). Next opens the kind's page. --%>
<f:subview id="page_windows_phone_profiles_chooseConfig">
<h:outputText value="#{msg.config_windowsphone_newConfiguration}" styleClass="title"/>
<h:selectOneRadio id="type" value="#{windows_phone_profiles_profileBean.selectedConfig}" layout="pageDirection">
  <f:selectItem itemValue="code" itemLabel="#{msg.config_windowsphone_configurationGeneral_code}" itemDisabled="#{windows_phone_profiles_profileBean.codeConfigured}"/>
  <f:selectItem itemValue="restrictions" itemLabel="#{msg.config_windowsphone_configurationGeneral_restrictions}" itemDisabled="#{windows_phone_profiles_profileBean.restrictionConfigured}"/>
  <f:selectItem itemValue="eas" itemLabel="#{msg.config_windowsphone_configurationGeneral_eas}"/>
  <f:selectItem itemValue="clientcertificate" itemLabel="#{msg.general_clientCertificate}"/>
  <f:selectItem itemValue="rootcertificate" itemLabel="#{msg.general_rootCertificate}"/>
</h:selectOneRadio>
<h:commandButton id="next" value="#{msg.config_page_next}" actionListener="#{windows_phone_profiles_profileBean.onSelectAddConfigType}"/>
<h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
