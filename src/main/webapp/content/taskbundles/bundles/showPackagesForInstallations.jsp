<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- The package, profile or command bundle the task carries (included in the console's form). --%>
<f:subview id="taskbundlesShowPackagesForInstallations">
<h:outputText value="#{msg.taskbundles_choosePackage}" styleClass="title"/>
<tr:selectOneRadio id="chosen" value="#{taskBundles_taskBundleBean.chosenRcsMoIdString}" layout="vertical" valuePassThru="true">
  <tr:forEach var="p" items="#{taskBundles_taskBundleBean.rcsMosForPackageSelection}">
    <tr:selectItem label="#{p.name} #{p.version}" value="#{p.idAsString}"/>
  </tr:forEach>
</tr:selectOneRadio>
<h:outputText value="#{msg.appl_wizard_nothingToChoose}" rendered="#{taskBundles_taskBundleBean.tableRcsMosPackageSelectionRows == 0}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/chooseTaskType.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_no_jspinit" value="true"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="next" actionListener="#{taskBundles_taskBundleBean.onSelectPackageToInstall}">
    <h:outputText value="#{msg.appl_next}"/>
    <f:param name="nav_page" value="/content/taskbundles/bundles/enterTaskProperties.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
