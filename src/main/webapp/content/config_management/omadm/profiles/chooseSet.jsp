<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The sets of an option that may have several (included in the profile page): choose one to
     show or edit, add or delete one. --%>
<f:subview id="page_omadm_profiles_chooseSet">
<h:panelGrid id="sets" columns="1">
  <h:outputLabel for="set" value="#{msg.config_omadm_sets}"/>
  <h:selectOneListbox id="set" value="#{omadm_profiles_profileBean.tmpSelectedOptionSetId}" size="5">
    <f:selectItems value="#{omadm_profiles_profileBean.optionSetItems}"/>
  </h:selectOneListbox>
  <h:panelGroup>
    <h:commandButton id="open" value="#{omadm_profiles_profileBean.noEdit ? msg.config_page_show : msg.config_page_edit}"
                     actionListener="#{omadm_profiles_profileBean.onEditOptionSet}"/>
    <h:commandButton id="new" value="#{msg.config_omadm_newSet}" actionListener="#{omadm_profiles_profileBean.onNewOptionSet}"
                     rendered="#{!omadm_profiles_profileBean.noEdit}"/>
    <h:commandButton id="delete" value="#{msg.config_page_delete}" actionListener="#{omadm_profiles_profileBean.onDeleteOptionSet}"
                     rendered="#{!omadm_profiles_profileBean.noEdit}"/>
  </h:panelGroup>
</h:panelGrid>
</f:subview>
