<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- A new Android profile, step 1: name, version, description and the client certificate (name and
     PEM or Base64 data) its VPN uses; Next goes to the VPN. --%>
<f:subview id="page_android_profiles_showProfile">
<h:outputText value="#{msg.config_android_profile_title}" styleClass="title"/>
<h:panelGrid id="general" columns="2">
  <h:outputLabel for="name" value="#{msg.config_page_name}"/>
  <h:inputText id="name" value="#{android_profiles_profileBean.profileName}"/>
  <h:outputLabel for="version" value="#{msg.config_page_version}"/>
  <h:inputText id="version" value="#{android_profiles_profileBean.profileVersion}"/>
  <h:outputLabel for="description" value="#{msg.config_page_description}"/>
  <h:inputText id="description" value="#{android_profiles_profileBean.profileDescription}"/>
  <h:outputLabel for="certificateName" value="#{msg.config_android_certificateName}"/>
  <h:inputText id="certificateName" value="#{android_profiles_profileBean.certificateName}"/>
  <h:outputLabel for="certificateData" value="#{msg.config_android_certificateData}"/>
  <h:inputTextarea id="certificateData" value="#{android_profiles_profileBean.certificateData}" rows="8" cols="64"/>
</h:panelGrid>
<h:commandButton id="next" value="#{msg.config_page_next}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/android/profiles/vpn.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/android/profiles/showProfiles.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
