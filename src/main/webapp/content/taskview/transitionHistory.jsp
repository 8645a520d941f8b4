<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- A task's history (included in the console's form): the task, each change of its state, and
     what the task carries (the package's files, the commands with their results, the tasks of a
     task bundle, the BlackBerry operations); a delayed or retried task can be run now. --%>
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

<h:panelGroup id="th_details" layout="block" rendered="#{transitionHistory_historyBean.detailsAvailable}">
  <h:outputText value="#{msg[transitionHistory_historyBean.msgHeaderKey]}" styleClass="title"/>

  <%-- the device's results once there are any, else the commands sent --%>
  <h:dataTable id="th_results" value="#{transitionHistory_historyBean.clientCommandResults}" var="command"
               rendered="#{not empty transitionHistory_historyBean.clientCommandResults}">
    <h:column><h:outputText id="th_position" value="#{command.position}"/></h:column>
    <h:column><h:outputText id="th_name" value="#{command.name}"/></h:column>
    <h:column>
      <t:dataList id="th_parameters" value="#{command.parameter}" var="parameter" layout="simple">
        <h:outputText value="#{parameter.name}=#{parameter.textValue}#{parameter.numericValue} "/>
      </t:dataList>
    </h:column>
    <h:column><h:outputText id="th_resultCode" value="#{command.resultCode}"/></h:column>
    <h:column><h:outputText id="th_resultText" value="#{command.resultText}"/></h:column>
  </h:dataTable>
  <h:dataTable id="th_commands" value="#{transitionHistory_historyBean.clientCommands}" var="command"
               rendered="#{empty transitionHistory_historyBean.clientCommandResults and not empty transitionHistory_historyBean.clientCommands}">
    <h:column><h:outputText id="th_position" value="#{command.position}"/></h:column>
    <h:column><h:outputText id="th_name" value="#{command.name}"/></h:column>
    <h:column>
      <t:dataList id="th_parameters" value="#{command.parameter}" var="parameter" layout="simple">
        <h:outputText value="#{parameter.name}=#{parameter.textValue}#{parameter.numericValue} "/>
      </t:dataList>
    </h:column>
  </h:dataTable>
  <h:dataTable id="th_omaDmCommands" value="#{transitionHistory_historyBean.omaDmCommands}" var="command"
               rendered="#{not empty transitionHistory_historyBean.omaDmCommands}">
    <h:column>
      <t:dataList id="th_parameters" value="#{command.parameter}" var="parameter" layout="simple">
        <h:outputText value="#{parameter.node}=#{parameter.value} "/>
      </t:dataList>
    </h:column>
  </h:dataTable>
  <h:dataTable id="th_iosMdmCommands" value="#{transitionHistory_historyBean.iosMDMCommands}" var="command"
               rendered="#{not empty transitionHistory_historyBean.iosMDMCommands}">
    <h:column><h:outputText id="th_requestType" value="#{command.requestType}"/></h:column>
  </h:dataTable>
  <h:dataTable id="th_bundleTasks" value="#{transitionHistory_historyBean.taskBundleTasks}" var="bundleTask"
               rendered="#{not empty transitionHistory_historyBean.taskBundleTasks}">
    <h:column><h:outputText id="th_position" value="#{bundleTask.task.position}"/></h:column>
    <h:column><h:outputText id="th_name" value="#{bundleTask.task.name}"/></h:column>
    <h:column><h:outputText id="th_type" value="#{bundleTask.task.wizardType}"/></h:column>
  </h:dataTable>
  <h:dataTable id="th_besOperations" value="#{transitionHistory_historyBean.besOperations}" var="operation"
               rendered="#{not empty transitionHistory_historyBean.besOperations}">
    <h:column>
      <t:dataList id="th_properties" value="#{operation.properties}" var="property" layout="simple">
        <h:outputText value="#{property.propertyKey}=#{property.value} "/>
      </t:dataList>
    </h:column>
  </h:dataTable>
</h:panelGroup>
