<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog: delete the Symbian profile? --%>
<f:subview id="page_omadm_profiles_deleteProfile">
<h:outputText value="#{msg.config_page_confirmDelete} #{omadm_profiles_profileBean.tmpProfile.name} #{omadm_profiles_profileBean.tmpProfile.version}"/>
<h:panelGroup layout="block">
  <h:commandButton id="yes" value="#{msg.config_page_delete}" actionListener="#{omadm_profiles_profileBean.onDeleteProfile}">
    <f:param name="nav_page" value="/content/config_management/omadm/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
  <h:commandButton id="no" value="#{msg.config_page_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}"/>
</h:panelGroup>
</f:subview>
