<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- A task's history (included in the console's form): the task, each change of its state, and
     the package's files; what else the task carries opens on its own page (transitionCommands.jsp);
     a delayed or retried task can be run now. --%>
<h:outputText value="#{msg.transitionhistory_title}" styleClass="title"/>

<h:panelGrid id="th_task" columns="2">
  <h:outputText value="#{msg.taskview_device}"/>
  <h:outputText id="th_device" value="#{transitionHistory_historyBean.devicename}"/>
  <h:outputText value="#{msg.taskview_task}"/>
  <h:outputText id="th_package" value="#{transitionHistory_historyBean.packagename}"/>
  <h:outputText value="#{msg.taskview_createdBy}"/>
  <h:outputText id="th_createdBy" value="#{transitionHistory_historyBean.createdBy}"/>
  <h:outputText value="#{msg.transitionhistory_enforce}"/>
  <h:outputText id="th_enforce" value="#{transitionHistory_historyBean.enforce ? msg.general_value_yes : msg.general_value_no}"/>
  <h:outputText value="#{msg.transitionhistory_creationDate}"/>
  <h:outputText id="th_created" value="#{transitionHistory_historyBean.creationDate}">
    <f:convertDateTime pattern="yyyy-MM-dd HH:mm:ss" timeZone="#{gen_localeChanger.timezoneForDisplay}"/>
  </h:outputText>
  <h:outputText value="#{msg.taskview_executionDate}"/>
  <h:outputText id="th_executed" value="#{transitionHistory_historyBean.executionDate}">
    <f:convertDateTime pattern="yyyy-MM-dd HH:mm:ss" timeZone="#{gen_localeChanger.timezoneForDisplay}"/>
  </h:outputText>
</h:panelGrid>

<h:commandButton id="th_reschedule" value="#{msg.transitionhistory_rescheduleNow}" rendered="#{transitionHistory_historyBean.rescheduleAvailable}"
                 actionListener="#{transitionHistory_historyBean.onRescheduleNow}">
  <f:param name="nav_page" value="/content/taskview/taskview.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_taskview.jsp"/>
</h:commandButton>
<h:commandButton id="th_showCommands" value="#{msg[transitionHistory_historyBean.msgHeaderKey]}" rendered="#{transitionHistory_historyBean.detailsAvailable}"
                 actionListener="#{transitionHistory_historyBean.onShowCommands}">
  <f:param name="nav_page" value="/content/taskview/transitionCommands.jsp"/>
</h:commandButton>
<h:commandButton id="th_back" value="#{msg.transitionhistory_back}" actionListener="#{gen_navigationHelper.handleNavigateBack}"/>

<t:dataTable id="th_history" binding="#{transitionHistory_historyBean.tableHistory}" value="#{transitionHistory_historyBean.historyItems}" var="entry">
  <f:facet name="header"><h:outputText value="#{msg.transitionhistory_history}"/></f:facet>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.transitionhistory_date}"/></f:facet>
    <h:outputText id="th_date" value="#{entry.item.insertDate}">
      <f:convertDateTime pattern="yyyy-MM-dd HH:mm:ss" timeZone="#{gen_localeChanger.timezoneForDisplay}"/>
    </h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.taskview_state}"/></f:facet>
    <h:outputText id="th_state" value="#{entry.item.status}"><f:converter converterId="TransitionStateToString"/></h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.taskview_errorCode}"/></f:facet>
    <h:outputText id="th_errorCode" value="#{entry.item.errorCode}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.taskview_scheduledDate}"/></f:facet>
    <h:outputText id="th_scheduled" value="#{entry.item.scheduledDate}">
      <f:convertDateTime pattern="yyyy-MM-dd HH:mm:ss" timeZone="#{gen_localeChanger.timezoneForDisplay}"/>
    </h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.transitionhistory_changedBy}"/></f:facet>
    <h:outputText id="th_changedBy" value="#{entry.item.changedBy}"/>
  </h:column>
</t:dataTable>

<h:dataTable id="th_files" value="#{transitionHistory_historyBean.files}" var="file" rendered="#{not empty transitionHistory_historyBean.files}">
  <f:facet name="header"><h:outputText value="#{msg.transitionhistory_files}"/></f:facet>
  <h:column><h:outputText id="th_name" value="#{file.file.name}"/></h:column>
  <h:column><h:outputText id="th_mimeType" value="#{file.mimeType}"/></h:column>
  <h:column><h:outputText id="th_size" value="#{file.size}"/></h:column>
</h:dataTable>
