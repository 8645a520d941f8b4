<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One Windows Phone profile, shown or edited: its name, version and operating systems and its
     configurations (password policy, restrictions, Exchange accounts, certificates). --%>
<f:subview id="page_windows_phone_profiles_showProfile">
<h:outputText value="#{msg.config_windowsphone_profile_title}" styleClass="title"/>
<h:panelGrid id="general" columns="2">
  <h:outputLabel for="name" value="#{msg.config_page_name}"/>
  <h:inputText id="name" value="#{windows_phone_profiles_profileBean.tmprcsmo.name}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="version" value="#{msg.config_page_version}"/>
  <h:inputText id="version" value="#{windows_phone_profiles_profileBean.tmprcsmo.version}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="description" value="#{msg.config_page_description}"/>
  <h:inputText id="description" value="#{windows_phone_profiles_profileBean.tmprcsmo.description}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
  <h:outputText value="#{msg.config_page_os}"/>
  <t:dataList id="oss" value="#{windows_phone_profiles_profileBean.allSelectableOss}" var="os" layout="simple">
    <h:selectBooleanCheckbox id="os" value="#{os.selected}" disabled="#{windows_phone_profiles_profileBean.noEdit}"/>
    <h:outputText value="#{os.name} "/>
  </t:dataList>
</h:panelGrid>
<h:dataTable id="configs" value="#{windows_phone_profiles_profileBean.configs}" var="cfg">
  <f:facet name="header"><h:outputText value="#{msg.config_windowsphone_configurations}"/></f:facet>
  <h:column id="c1">
    <h:commandLink id="show" actionListener="#{windows_phone_profiles_profileBean.onShowConfig}">
      <h:outputText value="#{cfg.title}"/>
      <f:param name="item_id" value="#{cfg.id}"/>
      <f:param name="nav_page" value="#{cfg.page}"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column id="c2"><h:outputText value="#{cfg.name}"/></h:column>
  <h:column id="c3"><h:outputText value="#{cfg.description}"/></h:column>
  <h:column id="c4">
    <h:commandLink id="delete" actionListener="#{windows_phone_profiles_profileBean.onDeleteConfig}" value="#{msg.config_page_remove}" rendered="#{!windows_phone_profiles_profileBean.noEdit}">
      <f:param name="item_id" value="#{cfg.id}"/>
    </h:commandLink>
  </h:column>
</h:dataTable>
<h:commandButton id="newConfig" value="#{msg.config_windowsphone_newConfiguration}" actionListener="#{windows_phone_profiles_profileBean.onNewConfig}" rendered="#{!windows_phone_profiles_profileBean.noEdit}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/chooseConfig.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandLink id="download" actionListener="#{windows_phone_profiles_profileBean.onDownloadFile}" value="#{msg.config_windowsphone_download}" rendered="#{windows_phone_profiles_profileBean.tmprcsmo.id != null}">
  <f:param name="item_id" value="0"/>
</h:commandLink>
<h:panelGroup id="view" layout="block" rendered="#{windows_phone_profiles_profileBean.noEdit}">
  <h:commandButton id="edit" value="#{msg.config_page_edit}" actionListener="#{windows_phone_profiles_profileBean.onSwitchToEditMode}"/>
  <h:commandButton id="back" value="#{msg.config_page_backToList}" actionListener="#{gen_navigationHelper.handleNavigation}">
    <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
</h:panelGroup>
<h:panelGroup id="modify" layout="block" rendered="#{!windows_phone_profiles_profileBean.noEdit}">
  <h:commandButton id="save" value="#{msg.config_page_saveProfile}" actionListener="#{windows_phone_profiles_profileBean.onSaveProfile}">
    <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
  <h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{windows_phone_profiles_profileBean.onCancelProfileCreation}"
                   rendered="#{windows_phone_profiles_profileBean.tmprcsmo.id == null}">
    <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
  <%-- a stored profile is left unchanged and shown read-only when opened again --%>
  <h:commandButton id="notEditable" value="#{msg.config_page_cancel}" actionListener="#{windows_phone_profiles_profileBean.onBackToNotEditableProfile}"
                   immediate="true" rendered="#{windows_phone_profiles_profileBean.tmprcsmo.id != null}">
    <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandButton>
</h:panelGroup>
</f:subview>
