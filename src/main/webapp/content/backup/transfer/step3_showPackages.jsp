<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Wizard step 3 (included in the console's form): what the tasks carry to the chosen devices. --%>
<f:subview id="backupTransferStep3showPackages">
<h:outputText value="#{msg.backup_transfer_title}: #{msg.appl_wizard_config}" styleClass="title"/>
<tr:selectOneRadio id="chosen" value="#{backup_backupConfigTransferBean.chosenRcsMoIdString}" layout="vertical" valuePassThru="true">
  <tr:forEach var="p" items="#{backup_backupConfigTransferBean.selectableRcsMos}">
    <tr:selectItem label="#{p.name} #{p.version}" value="#{p.idAsString}"/>
  </tr:forEach>
</tr:selectOneRadio>
<h:outputText value="#{msg.appl_wizard_nothingToChoose}" rendered="#{backup_backupConfigTransferBean.tableRcsmosRows == 0}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{backup_backupConfigTransferBean.onBackToGroups}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/backup/transfer/step1_showGroups.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="next" actionListener="#{backup_backupConfigTransferBean.onSelectConfig}">
    <h:outputText value="#{msg.appl_next}"/>
    <f:param name="nav_page" value="/content/backup/transfer/step4_confirm.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
