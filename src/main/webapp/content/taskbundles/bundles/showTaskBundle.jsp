<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One task bundle (included in the console's form): shown read-only, or edited with its
     operating systems and its tasks in the order they run. --%>
<f:subview id="taskbundlesShowTaskBundle">
<h:outputText value="#{msg.taskbundles_bundle}" styleClass="title"/>
<h:outputText value="#{msg.taskbundles_usedBySsp}" rendered="#{taskBundles_taskBundleBean.sspTaskBundle}" styleClass="info"/>
<h:outputText value="#{msg.taskbundles_usedByCompliance}" rendered="#{taskBundles_taskBundleBean.complianceViolationActionBundle}" styleClass="info"/>
<h:panelGrid id="fields" columns="2">
  <h:outputLabel for="name" value="#{msg.appl_name}"/>
  <h:inputText id="name" value="#{taskBundles_taskBundleBean.tmpTaskBundle.name}" disabled="#{taskBundles_taskBundleBean.noEdit}"/>
  <h:outputLabel for="version" value="#{msg.appl_version}"/>
  <h:inputText id="version" value="#{taskBundles_taskBundleBean.tmpTaskBundle.version}" disabled="#{taskBundles_taskBundleBean.noEdit}"/>
  <h:outputLabel for="description" value="#{msg.appl_description}"/>
  <h:inputTextarea id="description" value="#{taskBundles_taskBundleBean.tmpTaskBundle.description}" disabled="#{taskBundles_taskBundleBean.noEdit}"/>
</h:panelGrid>

<h:outputText value="#{msg.appl_oss}" styleClass="subtitle"/>
<t:dataList id="oss" value="#{taskBundles_taskBundleBean.allSelectableOss}" var="os" layout="unorderedList">
  <h:selectBooleanCheckbox id="selected" value="#{os.selected}" disabled="#{taskBundles_taskBundleBean.noEdit}"/>
  <h:outputText value="#{os.name} #{os.version}"/>
</t:dataList>

<h:outputText value="#{msg.taskbundles_tasks}" styleClass="subtitle"/>
<t:dataTable id="tasks" value="#{taskBundles_taskBundleBean.tasks}" var="task" rowIndexVar="index"
             rendered="#{taskBundles_taskBundleBean.tableTaskRows > 0}">
  <h:column>
    <h:outputText value="#{index + 1}"/>
    <h:outputText value=" !" rendered="#{task.inconsistent}" title="#{msg.taskbundles_taskInconsistent}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_name}"/></f:facet>
    <h:commandLink id="show" actionListener="#{taskBundles_taskBundleBean.onShowTask}" rendered="#{taskBundles_taskBundleBean.noEdit}">
      <h:outputText value="#{task.task.name}"/>
      <f:param name="item_id" value="#{index}"/>
      <f:param name="nav_page" value="/content/taskbundles/bundles/enterTaskProperties.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:commandLink id="edit" actionListener="#{taskBundles_taskBundleBean.onEditTask}" rendered="#{!taskBundles_taskBundleBean.noEdit}">
      <h:outputText value="#{task.task.name}"/>
      <f:param name="item_id" value="#{index}"/>
      <f:param name="nav_page" value="/content/taskbundles/bundles/chooseTaskType.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.taskbundles_taskType}"/></f:facet>
    <h:outputText value="#{msg[task.descriptionKey]}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.taskbundles_object}"/></f:facet>
    <h:outputText value="#{task.rcsMoName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.taskbundles_enforce}"/></f:facet>
    <h:outputText value="#{task.task.enforce ? msg.appl_yes : msg.appl_no}"/>
  </h:column>
  <h:column rendered="#{!taskBundles_taskBundleBean.noEdit}">
    <h:commandLink id="top" actionListener="#{taskBundles_taskBundleBean.onMoveTaskToTop}">
      <h:outputText value="#{msg.appl_moveTop}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="up" actionListener="#{taskBundles_taskBundleBean.onMoveTaskOneUp}">
      <h:outputText value="#{msg.appl_moveUp}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="down" actionListener="#{taskBundles_taskBundleBean.onMoveTaskOneDown}">
      <h:outputText value="#{msg.appl_moveDown}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="bottom" actionListener="#{taskBundles_taskBundleBean.onMoveTaskToBottom}">
      <h:outputText value="#{msg.appl_moveBottom}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="remove" actionListener="#{taskBundles_taskBundleBean.onRemoveTask}">
      <h:outputText value="#{msg.appl_remove}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:commandLink id="newTask" actionListener="#{taskBundles_taskBundleBean.onNewTask}" rendered="#{!taskBundles_taskBundleBean.noEdit}">
  <h:outputText value="#{msg.taskbundles_newTask}"/>
  <f:param name="nav_page" value="/content/taskbundles/bundles/chooseTaskType.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandLink>

<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="save" actionListener="#{taskBundles_taskBundleBean.onSaveTaskBundle}" rendered="#{!taskBundles_taskBundleBean.noEdit}">
    <h:outputText value="#{msg.appl_save}"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/showTaskBundles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="cancel" actionListener="#{taskBundles_taskBundleBean.onCancelTaskBundleCreation}" immediate="true"
                 rendered="#{!taskBundles_taskBundleBean.noEdit}">
    <h:outputText value="#{msg.appl_cancel}"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/showTaskBundles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:commandLink id="edit" actionListener="#{taskBundles_taskBundleBean.onSwitchToEditMode}"
                 rendered="#{taskBundles_taskBundleBean.noEdit and !taskBundles_taskBundleBean.tmpTaskBundle.assignedFromMta}">
    <h:outputText value="#{msg.appl_edit}"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="duplicate" actionListener="#{taskBundles_taskBundleBean.onDuplicateBundle}" rendered="#{taskBundles_taskBundleBean.noEdit}">
    <h:outputText value="#{msg.appl_duplicate}"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/showTaskBundles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="back" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true" rendered="#{taskBundles_taskBundleBean.noEdit}">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/showTaskBundles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
