<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Transfer of a Windows Phone profile, step 3: the profile (the devices take it at their next
     session, so there is no schedule). --%>
<f:subview id="page_windows_phone_transfer_step3_select">
<h:outputText value="#{msg.config_wizard_profile_title}" styleClass="title"/>
<h:selectOneRadio id="profile" value="#{windows_phone_profiles_transferBean.chosenRcsMoIdString}" layout="pageDirection">
  <tr:forEach items="#{windows_phone_profiles_transferBean.selectableRcsMos}" var="mo">
    <f:selectItem itemValue="#{mo.idAsString}" itemLabel="#{mo.name} #{mo.version}"/>
  </tr:forEach>
</h:selectOneRadio>
<h:outputText value="#{msg.config_page_noEntries}" rendered="#{empty windows_phone_profiles_transferBean.selectableRcsMos}"/>
<h:commandButton id="next" value="#{msg.config_page_next}" actionListener="#{windows_phone_profiles_transferBean.onSelectProfile}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/transfer/step4_confirm.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="back" value="#{msg.config_page_back}" actionListener="#{windows_phone_profiles_transferBean.onBackToGroups}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/transfer/#{windows_phone_profiles_transferBean.fromDeviceList ? 'step2_devices.jsp' : 'step1_groups.jsp'}"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  <f:param name="nav_no_jspinit" value="true"/>
</h:commandButton>
<h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfiles.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
</h:commandButton>
</f:subview>
