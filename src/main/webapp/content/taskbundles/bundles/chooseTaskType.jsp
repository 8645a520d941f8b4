<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- The kind of the task to add to (or change in) the task bundle (included in the console's
     form). Going on also loads the packages or profiles a task of that kind can carry. --%>
<f:subview id="taskbundlesChooseTaskType">
<h:outputText value="#{msg.taskbundles_chooseTaskType}" styleClass="title"/>
<tr:selectOneRadio id="type" value="#{taskBundles_taskBundleBean.chosenTaskTypeString}" layout="vertical" valuePassThru="true"
                   required="true" requiredMessageDetail="#{msg.taskbundle_no_task_type_selected_detail}">
  <tr:forEach var="type" items="#{taskBundles_taskBundleBean.selectableTaskTypes}">
    <tr:selectItem label="#{msg[type.descriptionKey]}" value="#{type.wizardType}"/>
  </tr:forEach>
</tr:selectOneRadio>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/showTaskBundle.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_no_jspinit" value="true"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="next" actionListener="#{taskBundles_taskBundleBean.onSelectTaskType}"
                 action="#{taskBundles_taskBundleBean.refreshRcsMoListForSelection}">
    <h:outputText value="#{msg.appl_next}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
