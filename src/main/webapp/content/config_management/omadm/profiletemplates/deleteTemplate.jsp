<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog: delete the Symbian profile template? --%>
<f:subview id="page_omadm_profiletemplates_deleteTemplate">
<h:outputText value="#{msg.config_page_confirmDelete} #{omadm_templates_profiletemplateBean.tmpTemplate.name} #{omadm_templates_profiletemplateBean.tmpTemplate.version}"/>
<h:panelGroup layout="block">
  <h:commandButton id="yes" value="#{msg.config_page_delete}" actionListener="#{omadm_templates_profiletemplateBean.onDeleteTemplate}">
    <f:param name="nav_page" value="/content/config_management/omadm/profiletemplates/showTemplates.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
  <h:commandButton id="no" value="#{msg.config_page_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}"/>
</h:panelGroup>
</f:subview>
