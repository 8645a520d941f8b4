<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The task archive (included in the console's form): all of the customer's tasks, also those
     finished long ago, with their state, sorted and narrowed by the task filter; each task's
     history, deletion of one or of the selected tasks (confirmed in a dialog). --%>
<h:outputText value="#{msg.taskviewarchive_title}" styleClass="title"/>

<h:panelGrid id="ta_options" columns="2">
  <h:selectBooleanCheckbox id="ta_showPhonebook" value="#{taskview_taskviewArchiveBean.showPhonebookTransitions}"/>
  <h:outputLabel for="ta_showPhonebook" value="#{msg.taskview_showPhonebookTransitions}"/>
  <h:selectBooleanCheckbox id="ta_showPublications" value="#{taskview_taskviewArchiveBean.showPublicationTransitions}"/>
  <h:outputLabel for="ta_showPublications" value="#{msg.taskview_showPublicationTransitions}"/>
</h:panelGrid>
<h:commandButton id="ta_refresh" value="#{msg.taskview_refresh}" actionListener="#{taskview_taskviewArchiveBean.onRefreshItems}"/>

<t:dataTable id="ta_tasks" binding="#{taskview_taskviewArchiveBean.tableTasks}" value="#{taskview_taskviewArchiveBean.transitions}"
             var="task" rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <h:selectBooleanCheckbox id="ta_selected" value="#{task.selected}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_device}"/>
        <h:commandLink id="ta_sortNameAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="name"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="ta_sortNameDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="name"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="ta_device" value="#{task.device.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_task}"/>
        <h:commandLink id="ta_sortPackageAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="package"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="ta_sortPackageDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="package"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="ta_package" value="#{task.packageName}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_state}"/>
        <h:commandLink id="ta_sortStateAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="state"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="ta_sortStateDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="state"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="ta_state" value="#{task.status}"><f:converter converterId="TransitionStateToString"/></h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.taskview_errorCode}"/></f:facet>
    <h:outputText id="ta_errorCode" value="#{task.errorCode}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_scheduledDate}"/>
        <h:commandLink id="ta_sortScheduledAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="scheduleddate"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="ta_sortScheduledDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="scheduleddate"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="ta_scheduled" value="#{task.scheduledDate}">
      <f:convertDateTime pattern="yyyy-MM-dd HH:mm:ss" timeZone="#{gen_localeChanger.timezoneForDisplay}"/>
    </h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_executionDate}"/>
        <h:commandLink id="ta_sortExecutedAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="executiondate"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="ta_sortExecutedDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="executiondate"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="ta_executed" value="#{task.executionDate}">
      <f:convertDateTime pattern="yyyy-MM-dd HH:mm:ss" timeZone="#{gen_localeChanger.timezoneForDisplay}"/>
    </h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.taskview_createdBy}"/>
        <h:commandLink id="ta_sortCreatedByAsc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9650;" escape="false"/>
          <f:param name="filter_sortfield" value="createdby"/><f:param name="filter_sortorder" value="asc"/></h:commandLink>
        <h:commandLink id="ta_sortCreatedByDesc" actionListener="#{filter_taskview.sort}"><h:outputText value="&#9660;" escape="false"/>
          <f:param name="filter_sortfield" value="createdby"/><f:param name="filter_sortorder" value="desc"/></h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="ta_createdBy" value="#{task.createdBy}"/>
  </h:column>
  <h:column>
    <h:commandLink id="ta_history" actionListener="#{transitionHistory_historyBean.onShowHistory}">
      <h:outputText value="#{msg.taskview_history}"/>
      <f:param name="item_id" value="#{task.id}"/>
      <f:param name="nav_page" value="/content/taskview/transitionHistory.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="ta_delete" actionListener="#{taskview_taskviewArchiveBean.onConfirmDeleteSingleTransition}">
      <h:outputText value="#{msg.taskview_delete}"/>
      <f:param name="item_id" value="#{task.id}"/>
      <f:param name="modal_dialog_url" value="/content/taskview_archive/confirmDeleteTransitions.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<%-- after the table, whose rendering reads the list again --%>
<h:outputText id="ta_count" value="#{msg.taskview_count} #{taskview_taskviewArchiveBean.tableTasksRows}"/>
<t:dataScroller id="ta_scroller" for="ta_tasks" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                fastStep="#{gen_dataScrollerSettings.fastStep}" renderFacetsIfSinglePage="false"
                actionListener="#{taskview_taskviewArchiveBean.onPaginateData}">
  <f:facet name="previous"><h:outputText value="&lt;" escape="false"/></f:facet>
  <f:facet name="next"><h:outputText value="&gt;" escape="false"/></f:facet>
</t:dataScroller>

<h:commandButton id="ta_deleteSelected" value="#{msg.taskview_deleteSelected}" actionListener="#{taskview_taskviewArchiveBean.onConfirmDeleteTransitions}">
  <f:param name="modal_dialog_url" value="/content/taskview_archive/confirmDeleteTransitions.jsp"/>
</h:commandButton>
