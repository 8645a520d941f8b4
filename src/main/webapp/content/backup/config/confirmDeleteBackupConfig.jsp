<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The dialog asking whether the backup configuration is to be deleted (included in the console's form). --%>
<f:subview id="backupConfigConfirmDeleteBackupConfig">
<h:outputText value="#{msg.backup_confirmDelete} #{backup_backupConfigBean.tmpConfig.name}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="yes" actionListener="#{backup_backupConfigBean.onDeleteBackupConfig}" immediate="true">
    <h:outputText value="#{msg.appl_delete}"/>
    <f:param name="nav_page" value="/content/backup/config/showBackupConfigs.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="no" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
