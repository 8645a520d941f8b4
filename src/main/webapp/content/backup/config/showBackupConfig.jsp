<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One backup configuration (included in the console's form): shown read-only, or edited with
     its operating systems, the weekly times the backup runs and the folders it saves. --%>
<f:subview id="backupConfigShowBackupConfig">
<h:outputText value="#{msg.backup_config}" styleClass="title"/>
<h:panelGrid id="fields" columns="2">
  <h:outputLabel for="name" value="#{msg.appl_name}"/>
  <h:inputText id="name" value="#{backup_backupConfigBean.tmpConfig.name}" disabled="#{backup_backupConfigBean.noEdit}"/>
  <h:outputLabel for="version" value="#{msg.appl_version}"/>
  <h:inputText id="version" value="#{backup_backupConfigBean.tmpConfig.version}" disabled="#{backup_backupConfigBean.noEdit}"/>
  <h:outputLabel for="description" value="#{msg.appl_description}"/>
  <h:inputTextarea id="description" value="#{backup_backupConfigBean.tmpConfig.description}" disabled="#{backup_backupConfigBean.noEdit}"/>
</h:panelGrid>

<h:outputText value="#{msg.appl_oss}" styleClass="subtitle"/>
<t:dataList id="oss" value="#{backup_backupConfigBean.allSelectableOss}" var="os" layout="unorderedList">
  <h:selectBooleanCheckbox id="selected" value="#{os.selected}" disabled="#{backup_backupConfigBean.noEdit}"/>
  <h:outputText value="#{os.name} #{os.version}"/>
</t:dataList>

<h:outputText value="#{msg.backup_schedules}" styleClass="subtitle"/>
<t:dataTable id="schedules" value="#{backup_backupConfigBean.webSchedules}" var="schedule">
  <h:column>
    <h:outputText value="#{schedule.i18nDayName}"/>
  </h:column>
  <h:column>
    <h:inputText id="hour" value="#{schedule.scheduleHour}" size="2" disabled="#{backup_backupConfigBean.noEdit}"/>
    <h:outputText value=":"/>
    <h:inputText id="minute" value="#{schedule.scheduleMinute}" size="2" disabled="#{backup_backupConfigBean.noEdit}"/>
  </h:column>
</t:dataTable>

<h:outputText value="#{msg.backup_contents}" styleClass="subtitle"/>
<t:dataTable id="contents" value="#{backup_backupConfigBean.tmpBackupContents}" var="content">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.backup_path}"/></f:facet>
    <h:outputText value="#{content.path}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.backup_recursive}"/></f:facet>
    <h:outputText value="#{content.recursive ? msg.appl_yes : msg.appl_no}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.backup_patterns}"/></f:facet>
    <t:dataList id="patterns" value="#{content.pattern}" var="pattern" layout="simple" rowIndexVar="i">
      <h:outputText value=", " rendered="#{i > 0}"/><h:outputText value="#{pattern}"/>
    </t:dataList>
  </h:column>
  <h:column rendered="#{!backup_backupConfigBean.noEdit}">
    <h:commandLink id="edit" actionListener="#{backup_backupConfigBean.onEditBackupContent}">
      <h:outputText value="#{msg.appl_edit}"/>
      <f:param name="backup_content" value="#{content.guiId}"/>
      <f:param name="nav_page" value="/content/backup/config/showBackupContent.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="delete" actionListener="#{backup_backupConfigBean.onDeleteBackupContent}">
      <h:outputText value="#{msg.appl_remove}"/>
      <f:param name="backup_content" value="#{content.guiId}"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:commandLink id="newContent" actionListener="#{backup_backupConfigBean.onNewBackupContent}" rendered="#{!backup_backupConfigBean.noEdit}">
  <h:outputText value="#{msg.backup_newContent}"/>
  <f:param name="nav_page" value="/content/backup/config/showBackupContent.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandLink>

<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="save" actionListener="#{backup_backupConfigBean.onSaveBackupConfig}" rendered="#{!backup_backupConfigBean.noEdit}">
    <h:outputText value="#{msg.appl_save}"/>
    <f:param name="nav_page" value="/content/backup/config/showBackupConfigs.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="cancel" actionListener="#{backup_backupConfigBean.onCancelBackupDataCreation}" immediate="true"
                 rendered="#{!backup_backupConfigBean.noEdit}">
    <h:outputText value="#{msg.appl_cancel}"/>
    <f:param name="nav_page" value="/content/backup/config/showBackupConfigs.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:commandLink id="edit" actionListener="#{backup_backupConfigBean.onSwitchToEditMode}"
                 rendered="#{backup_backupConfigBean.noEdit and !backup_backupConfigBean.tmpConfig.assignedFromMta}">
    <h:outputText value="#{msg.appl_edit}"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="back" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true" rendered="#{backup_backupConfigBean.noEdit}">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/backup/config/showBackupConfigs.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
