<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The dialog asking whether the task bundle is to be deleted (included in the console's form). --%>
<f:subview id="taskbundlesConfirmDeleteTaskBundle">
<h:outputText value="#{msg.taskbundles_confirmDelete} #{taskBundles_taskBundleBean.tmpTaskBundle.name}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="yes" actionListener="#{taskBundles_taskBundleBean.onDeleteTaskBundle}" immediate="true">
    <h:outputText value="#{msg.appl_delete}"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/showTaskBundles.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="no" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
