<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- A folder the backup saves, with the file patterns it takes from it (included in the
     console's form). --%>
<f:subview id="backupConfigShowBackupContent">
<h:outputText value="#{msg.backup_content}" styleClass="title"/>
<h:panelGrid id="fields" columns="2">
  <h:outputLabel for="path" value="#{msg.backup_path}"/>
  <h:inputText id="path" value="#{backup_backupConfigBean.tmpBackupContent.path}" size="50"/>
  <h:outputLabel for="recursive" value="#{msg.backup_recursive}"/>
  <h:selectBooleanCheckbox id="recursive" value="#{backup_backupConfigBean.tmpBackupContent.recursive}"/>
  <h:outputLabel for="patterns" value="#{msg.backup_patterns}"/>
  <h:panelGroup>
    <h:selectOneListbox id="patterns" value="#{backup_backupConfigBean.tmpSelectedPattern}" size="5">
      <f:selectItems value="#{backup_backupConfigBean.patternItems}"/>
    </h:selectOneListbox>
    <h:commandLink id="editPattern" actionListener="#{backup_backupConfigBean.onEditBackupPattern}">
      <h:outputText value="#{msg.appl_edit}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="deletePattern" actionListener="#{backup_backupConfigBean.onDeleteBackupPattern}">
      <h:outputText value="#{msg.appl_remove}"/>
    </h:commandLink>
  </h:panelGroup>
  <h:outputLabel for="pattern" value="#{msg.backup_newPattern}"/>
  <h:panelGroup>
    <h:inputText id="pattern" value="#{backup_backupConfigBean.tmpPattern}"/>
    <h:commandLink id="addPattern" actionListener="#{backup_backupConfigBean.onNewBackupPattern}">
      <h:outputText value="#{msg.backup_addPattern}"/>
    </h:commandLink>
  </h:panelGroup>
</h:panelGrid>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="cancel" actionListener="#{backup_backupConfigBean.onCancelBackupContentCreation}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
    <f:param name="nav_page" value="/content/backup/config/showBackupConfig.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="save" actionListener="#{backup_backupConfigBean.onSaveBackupContent}">
    <h:outputText value="#{msg.backup_saveContent}"/>
    <f:param name="nav_page" value="/content/backup/config/showBackupConfig.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
