<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Transfer of a Windows Phone profile, step 4: confirmation; the profile is assigned to the
     Windows Phone devices (in place of the customer's other Windows Phone profiles), the others are
     listed with the reason they get none. --%>
<f:subview id="page_windows_phone_transfer_step4_confirm">
<h:outputText value="#{msg.config_wizard_confirm_title}" styleClass="title"/>
<h:panelGrid id="summary" columns="2">
  <h:outputText value="#{msg.config_windowsphone_profile_title}"/>
  <h:outputText id="profile" value="#{windows_phone_profiles_transferBean.detailedRcsMo.name} #{windows_phone_profiles_transferBean.detailedRcsMo.version}"/>
</h:panelGrid>
<h:dataTable id="devices" value="#{data_devices.selectedDevices}" var="d">
  <h:column id="c1">
    <f:facet name="header"><h:outputText value="#{msg.config_wizard_device}"/></f:facet>
    <h:outputText value="#{d.name}"/>
  </h:column>
  <h:column id="c2">
    <f:facet name="header"><h:outputText value="#{msg.config_page_os}"/></f:facet>
    <h:outputText value="#{d.osName}"/>
  </h:column>
  <h:column id="c3">
    <f:facet name="header"><h:outputText value="#{msg.config_wizard_reason}"/></f:facet>
    <h:outputText id="notAssigned" value="#{msg.errordescr_server_process_transition_objecttype_unknown}" rendered="#{!d.winPhoneDevice}"/>
  </h:column>
</h:dataTable>
<h:commandButton id="confirm" value="#{msg.config_windowsphone_assign}" actionListener="#{windows_phone_profiles_transferBean.onConfirmed}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfiles.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
</h:commandButton>
<h:commandButton id="back" value="#{msg.config_page_back}" actionListener="#{windows_phone_profiles_transferBean.onBackToProfiles}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/transfer/step3_select.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  <f:param name="nav_no_jspinit" value="true"/>
</h:commandButton>
<h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfiles.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
</h:commandButton>
</f:subview>
