<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One Windows Mobile profile template, shown or edited; its XML comes from an uploaded file (the upload
     needs the console's form sent as multipart/form-data). --%>
<f:subview id="page_winmobile_profiletemplates_showTemplate">
<h:outputText value="#{msg.config_winmobile_template_title}" styleClass="title"/>
<h:panelGrid id="general" columns="2">
  <h:outputLabel for="name" value="#{msg.config_page_name}"/>
  <h:inputText id="name" value="#{winmobile_templates_profiletemplateBean.tmpTemplate.name}" disabled="#{winmobile_templates_profiletemplateBean.noEdit}"/>
  <h:outputLabel for="version" value="#{msg.config_page_version}"/>
  <h:inputText id="version" value="#{winmobile_templates_profiletemplateBean.tmpTemplate.version}" disabled="#{winmobile_templates_profiletemplateBean.noEdit}"/>
  <h:outputLabel for="description" value="#{msg.config_page_description}"/>
  <h:inputText id="description" value="#{winmobile_templates_profiletemplateBean.tmpTemplate.description}" disabled="#{winmobile_templates_profiletemplateBean.noEdit}"/>
  <h:outputText value="#{msg.config_page_os}"/>
  <t:dataList id="oss" value="#{winmobile_templates_profiletemplateBean.allSelectableOss}" var="os" layout="simple">
    <h:selectBooleanCheckbox id="os" value="#{os.selected}" disabled="#{winmobile_templates_profiletemplateBean.noEdit}"/>
    <h:outputText value="#{os.name} "/>
  </t:dataList>
  <h:outputLabel for="file" value="#{msg.config_page_templateFile}" rendered="#{!winmobile_templates_profiletemplateBean.noEdit}"/>
  <h:panelGroup rendered="#{!winmobile_templates_profiletemplateBean.noEdit}">
    <t:inputFileUpload id="file" value="#{winmobile_templates_profiletemplateBean.uploadedTemplate}" storage="memory"/>
    <h:commandButton id="upload" value="#{msg.config_page_upload}" actionListener="#{winmobile_templates_profiletemplateBean.onUpload}"/>
  </h:panelGroup>
  <h:outputText value="#{msg.config_page_templateContent}"/>
  <h:outputText id="content" value="#{winmobile_templates_profiletemplateBean.tmpTemplate.profileTemplate.value}" style="white-space: pre"/>
</h:panelGrid>
<h:panelGroup id="view" rendered="#{winmobile_templates_profiletemplateBean.noEdit}">
  <h:commandButton id="edit" value="#{msg.config_page_edit}" actionListener="#{winmobile_templates_profiletemplateBean.onSwitchToEditMode}"/>
  <h:commandButton id="back" value="#{msg.config_page_backToList}" actionListener="#{gen_navigationHelper.handleNavigation}">
    <f:param name="nav_page" value="/content/config_management/winmobile/profiletemplates/showTemplates.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
</h:panelGroup>
<h:panelGroup id="modify" rendered="#{!winmobile_templates_profiletemplateBean.noEdit}">
  <h:commandButton id="save" value="#{msg.config_page_save}" actionListener="#{winmobile_templates_profiletemplateBean.onSaveTemplate}">
    <f:param name="nav_page" value="/content/config_management/winmobile/profiletemplates/showTemplates.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
  <h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{winmobile_templates_profiletemplateBean.onCancelTemplateCreation}">
    <f:param name="nav_page" value="/content/config_management/winmobile/profiletemplates/showTemplates.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
</h:panelGroup>
</f:subview>
