<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The dialog saying that some tasks of the bundle do not fit its operating systems (they are
     marked in the list), and asking whether to save it anyway (included in the console's form). --%>
<f:subview id="taskbundlesConfirmConsistencyCheck">
<h:outputText value="#{msg.taskbundles_inconsistent}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="yes" actionListener="#{taskBundles_taskBundleBean.onSaveTaskBundle}">
    <h:outputText value="#{msg.appl_saveAnyway}"/>
    <f:param name="override_check" value="true"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/showTaskBundles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="no" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
