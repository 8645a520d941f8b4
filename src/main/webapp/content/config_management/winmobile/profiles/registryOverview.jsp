<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The registry keys a Windows Mobile profile writes (included in the profile page): open, add or
     delete one. --%>
<f:subview id="page_winmobile_profiles_registryOverview">
<h:outputText value="#{msg.config_winmobile_registry}" styleClass="title"/>
<h:panelGrid id="keys" columns="1">
  <h:selectOneListbox id="key" value="#{winmobile_profiles_profileBean.tmpSelectedRegistryKey}" size="8">
    <f:selectItems value="#{winmobile_profiles_profileBean.registryKeysItems}"/>
  </h:selectOneListbox>
  <h:panelGroup>
    <h:commandButton id="open" value="#{winmobile_profiles_profileBean.noEdit ? msg.config_page_show : msg.config_page_edit}"
                     actionListener="#{winmobile_profiles_profileBean.onEditRegKey}"/>
    <h:commandButton id="new" value="#{msg.config_winmobile_newKey}" actionListener="#{winmobile_profiles_profileBean.onNewRegKey}"
                     rendered="#{!winmobile_profiles_profileBean.noEdit}"/>
    <h:commandButton id="delete" value="#{msg.config_page_delete}" actionListener="#{winmobile_profiles_profileBean.onDeleteRegKey}"
                     rendered="#{!winmobile_profiles_profileBean.noEdit}"/>
  </h:panelGroup>
</h:panelGrid>
</f:subview>
