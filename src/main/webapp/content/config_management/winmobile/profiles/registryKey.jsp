<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- One registry key of a Windows Mobile profile (included in the profile page): its path and its
     values; a value is chosen in the list (Show) and edited below it. Save keeps the key in the
     profile. --%>
<f:subview id="page_winmobile_profiles_registryKey">
<h:panelGrid id="key" columns="2">
  <h:outputLabel for="path" value="#{msg.config_winmobile_keyPath}"/>
  <h:inputText id="path" value="#{winmobile_profiles_profileBean.tmpRegistryKey.registryKey}" size="50"
               disabled="#{winmobile_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="values" value="#{msg.config_winmobile_values}"/>
  <h:panelGroup>
    <h:selectOneListbox id="values" value="#{winmobile_profiles_profileBean.tmpSelectedRegValue}" size="5">
      <f:selectItems value="#{winmobile_profiles_profileBean.regValuesItems}"/>
    </h:selectOneListbox>
    <h:commandButton id="show" value="#{msg.config_page_show}" actionListener="#{winmobile_profiles_profileBean.onUpdateButtonClicked}"/>
    <h:commandButton id="newValue" value="#{msg.config_winmobile_newValue}" actionListener="#{winmobile_profiles_profileBean.onNewRegKeyValue}"
                     rendered="#{!winmobile_profiles_profileBean.noEdit}"/>
    <h:commandButton id="deleteValue" value="#{msg.config_page_delete}" actionListener="#{winmobile_profiles_profileBean.onDeleteRegKeyValue}"
                     rendered="#{!winmobile_profiles_profileBean.noEdit}"/>
  </h:panelGroup>
</h:panelGrid>
<h:panelGrid id="value" columns="2" rendered="#{winmobile_profiles_profileBean.tmpRegValue != null}">
  <h:outputLabel for="valueName" value="#{msg.config_page_name}"/>
  <h:inputText id="valueName" value="#{winmobile_profiles_profileBean.tmpRegValue.keyName}" disabled="#{winmobile_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="valueData" value="#{msg.config_winmobile_valueData}"/>
  <h:inputText id="valueData" value="#{winmobile_profiles_profileBean.tmpRegValue.keyValue}" disabled="#{winmobile_profiles_profileBean.noEdit}"/>
  <h:outputLabel for="valueType" value="#{msg.config_winmobile_valueType}"/>
  <h:inputText id="valueType" value="#{winmobile_profiles_profileBean.tmpRegValue.dataTyp}" disabled="#{winmobile_profiles_profileBean.noEdit}"/>
</h:panelGrid>
<h:panelGroup id="actions">
  <h:commandButton id="save" value="#{msg.config_winmobile_saveKey}" actionListener="#{winmobile_profiles_profileBean.onSaveRegKey}"
                   rendered="#{!winmobile_profiles_profileBean.noEdit}"/>
  <h:commandButton id="back" value="#{msg.config_page_back}" actionListener="#{winmobile_profiles_profileBean.onBackToRegOverview}"/>
</h:panelGroup>
</f:subview>
