<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The name, enforcement and properties (e.g. the text of a text message) of a task of the
     bundle (included in the console's form); read-only while the bundle is only shown. --%>
<f:subview id="taskbundlesEnterTaskProperties">
<h:outputText value="#{msg.taskbundles_task}" styleClass="title"/>
<h:panelGrid id="fields" columns="2">
  <h:outputLabel for="name" value="#{msg.appl_name}"/>
  <h:inputText id="name" value="#{taskBundles_taskBundleBean.tmpTask.name}" disabled="#{taskBundles_taskBundleBean.noEdit}"/>
  <h:outputText value="#{msg.taskbundles_taskType}"/>
  <h:outputText id="type" value="#{taskBundles_taskBundleBean.tmpTask.wizardType}"/>
  <h:outputText value="#{msg.taskbundles_object}" rendered="#{taskBundles_taskBundleBean.noEdit and taskBundles_taskBundleBean.tmpTaskRcsMo != null}"/>
  <h:outputText value="#{taskBundles_taskBundleBean.tmpTaskRcsMo.name} #{taskBundles_taskBundleBean.tmpTaskRcsMo.version}"
                rendered="#{taskBundles_taskBundleBean.noEdit and taskBundles_taskBundleBean.tmpTaskRcsMo != null}"/>
  <h:outputLabel for="enforce" value="#{msg.taskbundles_enforce}"/>
  <h:selectBooleanCheckbox id="enforce" value="#{taskBundles_taskBundleBean.tmpTask.enforce}" disabled="#{taskBundles_taskBundleBean.noEdit}"/>
</h:panelGrid>
<t:dataTable id="properties" value="#{taskBundles_taskBundleBean.tmpTaskProperties}" var="prop">
  <h:column>
    <h:outputText value="#{prop.propertyKey}"/>
  </h:column>
  <h:column>
    <h:inputText id="value" value="#{prop.value}" size="60" disabled="#{taskBundles_taskBundleBean.noEdit}"/>
  </h:column>
</t:dataTable>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{taskBundles_taskBundleBean.onBackFromEnterTaskProperties}" immediate="true"
                 rendered="#{!taskBundles_taskBundleBean.noEdit}">
    <h:outputText value="#{msg.appl_back}"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="apply" actionListener="#{taskBundles_taskBundleBean.onTaskPropertiesEntered}" rendered="#{!taskBundles_taskBundleBean.noEdit}">
    <h:outputText value="#{msg.appl_apply}"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="save" actionListener="#{taskBundles_taskBundleBean.onSaveTask}" rendered="#{!taskBundles_taskBundleBean.noEdit}">
    <h:outputText value="#{msg.taskbundles_saveTask}"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/showTaskBundle.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:commandLink id="close" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true" rendered="#{taskBundles_taskBundleBean.noEdit}">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/showTaskBundle.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_no_jspinit" value="true"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
