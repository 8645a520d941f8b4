<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The filter of the task view and the task archive (included in the console's form): device,
     task and creator texts, the device groups and the state groups shown; applying it refreshes
     whichever of the two pages is shown. --%>
<h:commandLink id="ftv_toggle" actionListener="#{filter_taskview.toggleVisible}">
  <h:outputText value="#{filter_taskview.visible ? msg.taskview_filter_hide : msg.taskview_filter_show}"/>
</h:commandLink>
<h:outputText id="ftv_active" value=" #{msg.taskview_filter_active}" rendered="#{filter_taskview.active}"/>
<h:outputText id="ftv_oneDevice" value=" #{msg.taskview_filter_oneDevice} #{filter_taskview.filteredDevice}"
              rendered="#{filter_taskview.filteredOnOneDevice}"/>

<h:panelGroup id="ftv_body" layout="block" rendered="#{filter_taskview.visible}">
  <h:panelGrid id="ftv_texts" columns="2">
    <h:outputLabel for="ftv_device" value="#{msg.taskview_device}"/>
    <h:inputText id="ftv_device" value="#{taskview_transitionSortFilter.device}"/>
    <h:outputLabel for="ftv_package" value="#{msg.taskview_task}"/>
    <h:inputText id="ftv_package" value="#{taskview_transitionSortFilter.packageName}"/>
    <h:outputLabel for="ftv_createdBy" value="#{msg.taskview_createdBy}"/>
    <h:inputText id="ftv_createdBy" value="#{taskview_transitionSortFilter.createdBy}"/>
  </h:panelGrid>

  <h:dataTable id="ftv_groups" value="#{filter_taskview.devicegroups}" var="group">
    <f:facet name="header"><h:outputText value="#{msg.taskview_filter_devicegroups}"/></f:facet>
    <h:column>
      <h:selectBooleanCheckbox id="ftv_shown" value="#{group.shown}"/>
      <h:outputText value="#{group.name}"/>
    </h:column>
  </h:dataTable>

  <h:dataTable id="ftv_stategroups" value="#{filter_taskview.stategroups}" var="stategroup">
    <f:facet name="header"><h:outputText value="#{msg.taskview_filter_states}"/></f:facet>
    <h:column>
      <h:selectBooleanCheckbox id="ftv_selected" value="#{stategroup.selected}"/>
      <h:outputText value="#{msg[stategroup.name]}"/>
    </h:column>
  </h:dataTable>

  <h:commandButton id="ftv_apply" value="#{msg.taskview_filter_apply}" actionListener="#{filter_taskview.setFilterState}"/>
  <h:commandButton id="ftv_reset" value="#{msg.taskview_filter_reset}" actionListener="#{filter_taskview.resetFilter}"/>
</h:panelGroup>
