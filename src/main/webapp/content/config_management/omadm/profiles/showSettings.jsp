<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The settings of one option set (included in the profile page); Apply keeps them in the profile,
     Update shows the settings a changed choice brings. --%>
<f:subview id="page_omadm_profiles_showSettings">
<h:panelGrid id="set" columns="2" rendered="#{omadm_profiles_profileBean.selectedOption.maxAllowedSets > 1}">
  <h:outputLabel for="setName" value="#{msg.config_omadm_setName}"/>
  <h:inputText id="setName" value="#{omadm_profiles_profileBean.tmpOptionSet.setName}" disabled="#{omadm_profiles_profileBean.noEdit}"/>
</h:panelGrid>
<h:dataTable id="settings" value="#{omadm_profiles_profileBean.settingsElement}" var="el">
  <h:column id="c1">
    <h:outputText value="#{el.description.settingsName}" style="padding-left: #{el.tabs}em"/>
  </h:column>
  <h:column id="c2">
    <h:inputText id="text" value="#{el.value.textFieldValue}" rendered="#{el.description.textField}"
                 disabled="#{omadm_profiles_profileBean.noEdit}"/>
    <h:inputTextarea id="textArea" value="#{el.value.textAreaValue}" rendered="#{el.description.textAreaField}"
                     disabled="#{omadm_profiles_profileBean.noEdit}"/>
    <h:selectOneMenu id="selectOne" value="#{el.value.selectOneValue}" rendered="#{el.description.selectOneField}"
                     disabled="#{omadm_profiles_profileBean.noEdit}">
      <f:selectItems value="#{el.selectOneItems}"/>
    </h:selectOneMenu>
    <h:selectManyCheckbox id="selectMany" value="#{el.value.selectManyValues}" rendered="#{el.description.selectManyField}"
                          disabled="#{omadm_profiles_profileBean.noEdit}" converter="javax.faces.Integer">
      <f:selectItems value="#{el.selectManyItems}"/>
    </h:selectManyCheckbox>
    <h:selectOneMenu id="optionSet" value="#{el.value.selectOptionSetValue}" rendered="#{el.description.selectOptionSetField}"
                     disabled="#{omadm_profiles_profileBean.noEdit}">
      <f:selectItems value="#{el.selectOptionSetItems}"/>
    </h:selectOneMenu>
    <h:panelGroup id="package" rendered="#{el.description.selectRcsMoPackageField}">
      <h:outputText value="#{el.valueToString} "/>
      <h:commandLink id="choose" actionListener="#{omadm_profiles_profileBean.onPackageLink}" value="#{msg.config_omadm_choosePackage}"
                     rendered="#{!omadm_profiles_profileBean.noEdit}">
        <f:param name="settings_id" value="#{el.description.settingsID}"/>
        <f:param name="nav_page" value="/content/config_management/omadm/profiles/choosePackage.jsp"/>
        <f:param name="nav_filter" value="/content/noFilter.jsp"/>
      </h:commandLink>
      <h:outputText value=" "/>
      <h:commandLink id="remove" actionListener="#{omadm_profiles_profileBean.onDeletePackage}" value="#{msg.config_page_remove}"
                     rendered="#{!omadm_profiles_profileBean.noEdit}">
        <f:param name="settings_id" value="#{el.description.settingsID}"/>
      </h:commandLink>
    </h:panelGroup>
  </h:column>
</h:dataTable>
<h:panelGroup id="actions">
  <h:commandButton id="update" value="#{msg.config_omadm_update}" actionListener="#{omadm_profiles_profileBean.onUpdateButtonClicked}"
                   rendered="#{!omadm_profiles_profileBean.noEdit}"/>
  <h:commandButton id="apply" value="#{msg.config_page_apply}" actionListener="#{omadm_profiles_profileBean.onApplyClicked}"
                   rendered="#{!omadm_profiles_profileBean.noEdit}"/>
  <h:commandButton id="sets" value="#{msg.config_omadm_backToSets}" actionListener="#{omadm_profiles_profileBean.onBackToOptionSets}"
                   rendered="#{omadm_profiles_profileBean.selectedOption.maxAllowedSets > 1}"/>
</h:panelGroup>
</f:subview>
