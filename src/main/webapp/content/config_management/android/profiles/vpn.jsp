<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- A new Android profile, step 2: the VPN and the certificate it authenticates with; Save stores the
     profile. --%>
<f:subview id="page_android_profiles_vpn">
<h:outputText value="#{msg.config_android_vpn_title}" styleClass="title"/>
<h:panelGrid id="vpn" columns="3">
  <h:outputLabel for="vpnName" value="#{msg.config_page_name}"/>
  <h:inputText id="vpnName" value="#{android_profiles_profileBean.vpnName}"/>
  <h:message for="vpnName"/>
  <h:outputLabel for="vpnServer" value="#{msg.config_android_vpnServer}"/>
  <h:inputText id="vpnServer" value="#{android_profiles_profileBean.vpnServer}"/>
  <h:message for="vpnServer"/>
  <h:outputLabel for="vpnCertificate" value="#{msg.config_android_vpnCertificate}"/>
  <h:selectOneMenu id="vpnCertificate" value="#{android_profiles_profileBean.vpnCertificate}">
    <f:selectItems value="#{android_profiles_profileBean.certificateItems}"/>
    <f:validator validatorId="AndroidProfileVpnCertValidator"/>
  </h:selectOneMenu>
  <h:message for="vpnCertificate"/>
</h:panelGrid>
<h:commandButton id="save" value="#{msg.config_page_saveProfile}" actionListener="#{android_profiles_profileBean.onSaveProfile}">
  <f:param name="nav_page" value="/content/config_management/android/profiles/showProfiles.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="back" value="#{msg.config_page_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
  <f:param name="nav_page" value="/content/config_management/android/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
