<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- A new iOS profile: name, version, description and the bookmarks Safari is limited to. --%>
<f:subview id="page_apple_iphone_profiles_showProfile">
<h:outputText value="#{msg.config_iphone_profile_title}" styleClass="title"/>
<h:panelGrid id="general" columns="2">
  <h:outputLabel for="name" value="#{msg.config_page_name}"/>
  <h:inputText id="name" value="#{iphone_profiles_profileBean.profileName}"/>
  <h:outputLabel for="version" value="#{msg.config_page_version}"/>
  <h:inputText id="version" value="#{iphone_profiles_profileBean.profileVersion}"/>
  <h:outputLabel for="description" value="#{msg.config_page_description}"/>
  <h:inputText id="description" value="#{iphone_profiles_profileBean.profileDescription}"/>
</h:panelGrid>
<t:dataTable id="bookmarks" value="#{iphone_profiles_profileBean.bookmarks}" var="b" rowIndexVar="i">
  <f:facet name="header"><h:outputText value="#{msg.config_iphone_bookmarks}"/></f:facet>
  <h:column id="c1">
    <f:facet name="header"><h:outputText value="#{msg.config_iphone_bookmarkTitle}"/></f:facet>
    <h:outputText value="#{b.title}"/>
  </h:column>
  <h:column id="c2">
    <f:facet name="header"><h:outputText value="#{msg.config_iphone_bookmarkUrl}"/></f:facet>
    <h:outputText value="#{b.url}"/>
  </h:column>
  <h:column id="c3">
    <f:facet name="header"><h:outputText value="#{msg.config_iphone_bookmarkPath}"/></f:facet>
    <h:outputText value="#{b.bookmarkPath}"/>
  </h:column>
  <h:column id="c4">
    <h:commandLink id="remove" actionListener="#{iphone_profiles_profileBean.onRemoveBookmark}" value="#{msg.config_page_remove}">
      <f:param name="item_id" value="#{i}"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:panelGrid id="bookmark" columns="2">
  <h:outputLabel for="title" value="#{msg.config_iphone_bookmarkTitle}"/>
  <h:inputText id="title" value="#{iphone_profiles_profileBean.bookmarkTitle}"/>
  <h:outputLabel for="url" value="#{msg.config_iphone_bookmarkUrl}"/>
  <h:inputText id="url" value="#{iphone_profiles_profileBean.bookmarkUrl}" size="50"/>
  <h:outputLabel for="path" value="#{msg.config_iphone_bookmarkPath}"/>
  <h:inputText id="path" value="#{iphone_profiles_profileBean.bookmarkPath}"/>
</h:panelGrid>
<h:commandButton id="add" value="#{msg.config_iphone_addBookmark}" actionListener="#{iphone_profiles_profileBean.onAddBookmark}"/>
<h:panelGroup layout="block">
  <h:commandButton id="save" value="#{msg.config_page_saveProfile}" actionListener="#{iphone_profiles_profileBean.onSaveProfile}">
    <f:param name="nav_page" value="/content/config_management/apple_iphone/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandButton>
  <h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}">
    <f:param name="nav_page" value="/content/config_management/apple_iphone/profiles/showProfiles.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandButton>
</h:panelGroup>
</f:subview>
