<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The settings of one option of a Windows Mobile profile (included in the profile page): whether
     the profile sends them, and their values; Apply keeps them in the profile. --%>
<f:subview id="page_winmobile_profiles_settingsView">
<h:outputText value="#{winmobile_profiles_profileBean.selectedOption}" styleClass="title"/>
<h:panelGrid id="send" columns="3">
  <h:outputLabel for="sendSettings" value="#{msg.config_winmobile_sendSettings}"/>
  <h:selectOneMenu id="sendSettings" value="#{winmobile_profiles_profileBean.sendSettings}" disabled="#{winmobile_profiles_profileBean.noEdit}">
    <f:selectItems value="#{winmobile_profiles_profileBean.sendSettingsItems}"/>
  </h:selectOneMenu>
  <h:commandButton id="switch" value="#{msg.config_omadm_update}" actionListener="#{winmobile_profiles_profileBean.onSwitchSendSettings}"
                   rendered="#{!winmobile_profiles_profileBean.noEdit}"/>
</h:panelGrid>
<h:dataTable id="settings" value="#{winmobile_profiles_profileBean.settingsElements}" var="el">
  <h:column id="c1">
    <h:outputText value="#{el.param.displayName}"/>
  </h:column>
  <h:column id="c2">
    <h:selectOneMenu id="selection" value="#{el.value.value}" rendered="#{el.param.selectionField}"
                     disabled="#{winmobile_profiles_profileBean.noEdit}">
      <f:selectItems value="#{el.selections}"/>
    </h:selectOneMenu>
    <h:inputText id="value" value="#{el.value.value}" rendered="#{!el.param.selectionField}"
                 disabled="#{winmobile_profiles_profileBean.noEdit}"/>
  </h:column>
</h:dataTable>
<h:commandButton id="apply" value="#{msg.config_page_apply}" actionListener="#{winmobile_profiles_profileBean.onApplyClicked}"
                 rendered="#{!winmobile_profiles_profileBean.noEdit}"/>
</f:subview>
