<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One Windows Mobile profile, shown or edited: its name, version and operating systems, its
     options and registry keys, and (included) the option's settings or the registry pages. --%>
<f:subview id="page_winmobile_profiles_showProfile">
<h:outputText value="#{msg.config_winmobile_profile_title}" styleClass="title"/>
<h:panelGrid id="general" columns="2">
  <h:outputLabel for="name" value="#{msg.config_page_name}"/>
  <h:inputText id="name" value="#{winmobile_profiles_profileBean.tmpProfile.name}" disabled="#{winmobile_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="version" value="#{msg.config_page_version}"/>
  <h:inputText id="version" value="#{winmobile_profiles_profileBean.tmpProfile.version}" disabled="#{winmobile_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="description" value="#{msg.config_page_description}"/>
  <h:inputText id="description" value="#{winmobile_profiles_profileBean.tmpProfile.description}" disabled="#{winmobile_profiles_profileBean.noEdit}"/>
  <h:outputText value="#{msg.config_page_os}"/>
  <t:dataList id="oss" value="#{winmobile_profiles_profileBean.allSelectableOss}" var="os" layout="simple">
    <h:selectBooleanCheckbox id="os" value="#{os.selected}" disabled="#{winmobile_profiles_profileBean.noEdit}"/>
    <h:outputText value="#{os.name} "/>
  </t:dataList>
</h:panelGrid>

<h:panelGrid id="editor" columns="2" columnClasses="top,top">
  <h:panelGroup id="choices">
    <h:dataTable id="options" value="#{winmobile_profiles_profileBean.availableOptions}" var="o">
      <h:column id="c1">
        <f:facet name="header"><h:outputText value="#{msg.config_omadm_profile_options}"/></f:facet>
        <h:commandLink id="option" actionListener="#{winmobile_profiles_profileBean.onOptionSelected}"
                       styleClass="#{o.optionId == winmobile_profiles_profileBean.tmpSelectedOptions ? 'active' : ''}">
          <h:outputText value="#{o.optionName}"/>
          <f:param name="selected_option_id" value="#{o.optionId}"/>
        </h:commandLink>
      </h:column>
    </h:dataTable>
    <h:commandLink id="registry" actionListener="#{winmobile_profiles_profileBean.onRegistryOverview}" value="#{msg.config_winmobile_registry}"/>
  </h:panelGroup>
  <f:subview id="page">
    <jsp:include page="${winmobile_profiles_profileBean.profileNavigationPage}"/>
  </f:subview>
</h:panelGrid>

<h:panelGroup id="view" rendered="#{winmobile_profiles_profileBean.noEdit}">
  <h:commandButton id="edit" value="#{msg.config_page_edit}" actionListener="#{winmobile_profiles_profileBean.onSwitchToEditMode}"/>
  <h:commandButton id="duplicate" value="#{msg.config_page_duplicate}" actionListener="#{winmobile_profiles_profileBean.onDuplicateProfile}">
    <f:param name="nav_page" value="/content/config_management/winmobile/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
  <h:commandButton id="back" value="#{msg.config_page_backToList}" actionListener="#{gen_navigationHelper.handleNavigation}">
    <f:param name="nav_page" value="/content/config_management/winmobile/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
</h:panelGroup>
<h:panelGroup id="modify" rendered="#{!winmobile_profiles_profileBean.noEdit}">
  <h:commandButton id="save" value="#{msg.config_page_saveProfile}" actionListener="#{winmobile_profiles_profileBean.onSaveProfile}"/>
  <h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{winmobile_profiles_profileBean.onCancelProfileCreation}">
    <f:param name="nav_page" value="/content/config_management/winmobile/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
</h:panelGroup>
</f:subview>
