<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- What a task carries (included in the console's form; opened from its history): the commands
     with their results, the OMA DM and iOS MDM commands, the tasks of a task bundle or the
     BlackBerry operations. --%>
<h:outputText value="#{msg.transitionhistory_title}: #{transitionHistory_historyBean.packagename}" styleClass="title"/>
<h:panelGroup id="thc_details" layout="block" rendered="#{transitionHistory_historyBean.detailsAvailable}">
  <h:outputText value="#{msg[transitionHistory_historyBean.msgHeaderKey]}" styleClass="title"/>

  <%-- the device's results once there are any, else the commands sent --%>
  <h:dataTable id="thc_results" value="#{transitionHistory_historyBean.clientCommandResults}" var="command"
               rendered="#{not empty transitionHistory_historyBean.clientCommandResults}">
    <h:column><h:outputText id="thc_position" value="#{command.position}"/></h:column>
    <h:column><h:outputText id="thc_name" value="#{command.name}"/></h:column>
    <h:column>
      <t:dataList id="thc_parameters" value="#{command.parameter}" var="parameter" layout="simple">
        <h:outputText value="#{parameter.name}=#{parameter.textValue}#{parameter.numericValue} "/>
      </t:dataList>
    </h:column>
    <h:column><h:outputText id="thc_resultCode" value="#{command.resultCode}"/></h:column>
    <h:column><h:outputText id="thc_resultText" value="#{command.resultText}"/></h:column>
  </h:dataTable>
  <h:dataTable id="thc_commands" value="#{transitionHistory_historyBean.clientCommands}" var="command"
               rendered="#{empty transitionHistory_historyBean.clientCommandResults and not empty transitionHistory_historyBean.clientCommands}">
    <h:column><h:outputText id="thc_position" value="#{command.position}"/></h:column>
    <h:column><h:outputText id="thc_name" value="#{command.name}"/></h:column>
    <h:column>
      <t:dataList id="thc_parameters" value="#{command.parameter}" var="parameter" layout="simple">
        <h:outputText value="#{parameter.name}=#{parameter.textValue}#{parameter.numericValue} "/>
      </t:dataList>
    </h:column>
  </h:dataTable>
  <h:dataTable id="thc_omaDmCommands" value="#{transitionHistory_historyBean.omaDmCommands}" var="command"
               rendered="#{not empty transitionHistory_historyBean.omaDmCommands}">
    <h:column>
      <t:dataList id="thc_parameters" value="#{command.parameter}" var="parameter" layout="simple">
        <h:outputText value="#{parameter.node}=#{parameter.value} "/>
      </t:dataList>
    </h:column>
  </h:dataTable>
  <h:dataTable id="thc_iosMdmCommands" value="#{transitionHistory_historyBean.iosMDMCommands}" var="command"
               rendered="#{not empty transitionHistory_historyBean.iosMDMCommands}">
    <h:column><h:outputText id="thc_requestType" value="#{command.requestType}"/></h:column>
  </h:dataTable>
  <h:dataTable id="thc_bundleTasks" value="#{transitionHistory_historyBean.taskBundleTasks}" var="bundleTask"
               rendered="#{not empty transitionHistory_historyBean.taskBundleTasks}">
    <h:column><h:outputText id="thc_position" value="#{bundleTask.task.position}"/></h:column>
    <h:column><h:outputText id="thc_name" value="#{bundleTask.task.name}"/></h:column>
    <h:column><h:outputText id="thc_type" value="#{bundleTask.task.wizardType}"/></h:column>
  </h:dataTable>
  <h:dataTable id="thc_besOperations" value="#{transitionHistory_historyBean.besOperations}" var="operation"
               rendered="#{not empty transitionHistory_historyBean.besOperations}">
    <h:column>
      <t:dataList id="thc_properties" value="#{operation.properties}" var="property" layout="simple">
        <h:outputText value="#{property.propertyKey}=#{property.value} "/>
      </t:dataList>
    </h:column>
  </h:dataTable>
</h:panelGroup>
<h:commandButton id="thc_back" value="#{msg.transitionhistory_back}" actionListener="#{gen_navigationHelper.handleNavigateBack}"/>
