<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Wizard step 3 (included in the console's form): what the tasks carry to the chosen devices. --%>
<f:subview id="taskbundlesTransferStep3showPackages">
<h:outputText value="#{msg.taskbundles_transfer_title}: #{msg.appl_wizard_bundle}" styleClass="title"/>
<tr:selectOneRadio id="chosen" value="#{taskBundles_taskBundleTransferBean.chosenRcsMoIdString}" layout="vertical" valuePassThru="true">
  <tr:forEach var="p" items="#{taskBundles_taskBundleTransferBean.selectableRcsMos}">
    <tr:selectItem label="#{p.name} #{p.version}" value="#{p.idAsString}"/>
  </tr:forEach>
</tr:selectOneRadio>
<h:outputText value="#{msg.appl_wizard_nothingToChoose}" rendered="#{taskBundles_taskBundleTransferBean.tableRcsmosRows == 0}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{taskBundles_taskBundleTransferBean.onBackToGroups}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/taskbundles/transfer/step1_showGroups.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="next" actionListener="#{taskBundles_taskBundleTransferBean.onSelectBundle}">
    <h:outputText value="#{msg.appl_next}"/>
    <f:param name="nav_page" value="/content/taskbundles/transfer/step4_confirm.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
