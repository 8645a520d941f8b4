<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The task view (included in the console's form): the customer's tasks of the last days with
     their state, sorted and narrowed by the task filter; each task's history, deletion of one or
     of the selected tasks (confirmed in a dialog). The list is read again at every rendering. --%>
<h:outputText value="#{msg.taskview_title}" styleClass="title"/>

<h:panelGrid id="tv_options" columns="2">
  <h:selectBooleanCheckbox id="tv_showPhonebook" value="#{taskview_taskviewBean.showPhonebookTransitions}"/>
  <h:outputLabel for="tv_showPhonebook" value="#{msg.taskview_showPhonebookTransitions}"/>
  <h:selectBooleanCheckbox id="tv_showPublications" value="#{taskview_taskviewBean.showPublicationTransitions}"/>
  <h:outputLabel for="tv_showPublications" value="#{msg.taskview_showPublicationTransitions}"/>
  <h:outputLabel for="tv_refreshInterval" value="#{msg.taskview_refreshInterval}"/>
  <h:selectOneMenu id="tv_refreshInterval" value="#{taskview_taskviewBean.refreshInterval}">
    <f:selectItem itemValue="0" itemLabel="#{msg.taskview_refreshInterval_off}"/>
    <f:selectItem itemValue="15" itemLabel="15"/>
    <f:selectItem itemValue="30" itemLabel="30"/>
    <f:selectItem itemValue="60" itemLabel="60"/>
    <f:selectItem itemValue="120" itemLabel="120"/>
  </h:selectOneMenu>
</h:panelGrid>
<%-- the page reloads itself after the user's refresh interval (seconds) --%>
<h:outputText id="tv_autoRefresh" escape="false" rendered="#{taskview_taskviewBean.refreshInterval != '0'}"
              value="<meta http-equiv='refresh' content='#{taskview_taskviewBean.refreshInterval}'/>"/>
<h:commandButton id="tv_refresh" value="#{msg.taskview_refresh}"/>

<t:dataTable id="tv_tasks" binding="#{taskview_taskviewBean.tableTasks}" value="#{taskview_taskviewBean.transitions}"
             var="task" rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <h:selectBooleanCheckbox id="tv_selected" value="#{task.selected}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_device}"/>
        <h:commandLink id="tv_sortNameAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="name"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="tv_sortNameDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="name"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tv_device" value="#{task.device.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_task}"/>
        <h:commandLink id="tv_sortPackageAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="package"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="tv_sortPackageDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="package"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tv_package" value="#{task.packageName}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_state}"/>
        <h:commandLink id="tv_sortStateAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="state"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="tv_sortStateDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="state"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tv_state" value="#{task.status}"><f:converter converterId="TransitionStateToString"/></h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.taskview_errorCode}"/></f:facet>
    <h:outputText id="tv_errorCode" value="#{task.errorCode}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_scheduledDate}"/>
        <h:commandLink id="tv_sortScheduledAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="scheduleddate"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="tv_sortScheduledDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="scheduleddate"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tv_scheduled" value="#{task.scheduledDate}">
      <f:convertDateTime pattern="yyyy-MM-dd HH:mm:ss" timeZone="#{gen_localeChanger.timezoneForDisplay}"/>
    </h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_executionDate}"/>
        <h:commandLink id="tv_sortExecutedAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="executiondate"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="tv_sortExecutedDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="executiondate"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tv_executed" value="#{task.executionDate}">
      <f:convertDateTime pattern="yyyy-MM-dd HH:mm:ss" timeZone="#{gen_localeChanger.timezoneForDisplay}"/>
    </h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_createdBy}"/>
        <h:commandLink id="tv_sortCreatedByAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="createdby"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="tv_sortCreatedByDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="createdby"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tv_createdBy" value="#{task.createdBy}"/>
  </h:column>
  <h:column>
    <h:commandLink id="tv_history" actionListener="#{transitionHistory_historyBean.onShowHistory}">
      <h:outputText value="#{msg.taskview_history}"/>
      <f:param name="item_id" value="#{task.id}"/>
      <f:param name="nav_page" value="/content/taskview/transitionHistory.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="tv_delete" actionListener="#{taskview_taskviewBean.onConfirmDeleteSingleTransition}">
      <h:outputText value="#{msg.taskview_delete}"/>
      <f:param name="item_id" value="#{task.id}"/>
      <f:param name="modal_dialog_url" value="/content/taskview/confirmDeleteTransitions.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<%-- after the table, whose rendering reads the list again --%>
<h:outputText id="tv_count" value="#{msg.taskview_count} #{taskview_taskviewBean.tableTasksRows}"/>
<t:dataScroller id="tv_scroller" for="tv_tasks" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                fastStep="#{gen_dataScrollerSettings.fastStep}" renderFacetsIfSinglePage="false">
  <f:facet name="previous"><h:outputText value="&lt;" escape="false"/></f:facet>
  <f:facet name="next"><h:outputText value="&gt;" escape="false"/></f:facet>
</t:dataScroller>

<h:commandButton id="tv_deleteSelected" value="#{msg.taskview_deleteSelected}" actionListener="#{taskview_taskviewBean.onConfirmDeleteTransitions}">
  <f:param name="modal_dialog_url" value="/content/taskview/confirmDeleteTransitions.jsp"/>
</h:commandButton>
