<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog: delete the Windows Phone profile? --%>
<f:subview id="page_windows_phone_profiles_deleteProfile">
<h:outputText value="#{msg.config_page_confirmDelete} #{windows_phone_profiles_profileBean.tmprcsmo.name} #{windows_phone_profiles_profileBean.tmprcsmo.version}"/>
<h:panelGroup layout="block">
  <h:commandButton id="yes" value="#{msg.config_page_delete}" actionListener="#{windows_phone_profiles_profileBean.onDeleteProfile}">
    <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
  <h:commandButton id="no" value="#{msg.config_page_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}"/>
</h:panelGroup>
</f:subview>
