<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The backup configurations of the customer (included in the console's form): each opens to be shown,
     edited or deleted; a configuration goes to devices through its wizard. --%>
<f:subview id="backupConfigShowBackupConfigs">
<h:outputText value="#{msg.backup_title}" styleClass="title"/>
<h:panelGroup id="actions" layout="block">
  <h:commandLink id="new" actionListener="#{backup_backupConfigBean.onNewBackupConfig}">
    <h:outputText value="#{msg.backup_new}"/>
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/backup/config/showBackupConfig.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" | "/>
  <h:commandLink id="transfer" actionListener="#{gen_navigationHelper.handleNavigation}" rendered="#{!gen_user.workingInMtaCustomer}">
    <h:outputText value="#{msg.backup_transfer_title}"/>
    <f:param name="nav_page" value="/content/backup/transfer/step1_showGroups.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
<t:dataTable id="bundles" value="#{backup_backupConfigBean.backupConfigswei}" var="b" binding="#{backup_backupConfigBean.tableConfigs}"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}" rendered="#{backup_backupConfigBean.tableBackupConfigsRows > 0}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_name}"/></f:facet>
    <h:commandLink id="show" actionListener="#{backup_backupConfigBean.onShowBackupConfig}">
      <h:outputText value="#{b.name}"/>
      <f:param name="item_id" value="#{b.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/backup/config/showBackupConfig.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_version}"/></f:facet>
    <h:outputText value="#{b.version}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_platforms}"/></f:facet>
    <t:dataList id="platforms" value="#{b.platforms}" var="platform" layout="simple" rowIndexVar="i">
      <h:outputText value=", " rendered="#{i > 0}"/><h:outputText value="#{msg[platform]}"/>
    </t:dataList>
  </h:column>
  <h:column>
    <h:commandLink id="edit" actionListener="#{backup_backupConfigBean.onEditBackupConfig}" rendered="#{!b.assignedFromMta}">
      <h:outputText value="#{msg.appl_edit}"/>
      <f:param name="item_id" value="#{b.id}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/backup/config/showBackupConfig.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="delete" actionListener="#{backup_backupConfigBean.onConfirmDeleteBackupConfig}" rendered="#{!b.assignedFromMta}">
      <h:outputText value="#{msg.appl_delete}"/>
      <f:param name="item_id" value="#{b.id}"/>
      <f:param name="modal_dialog_url" value="/content/backup/config/confirmDeleteBackupConfig.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<t:dataScroller id="scroller" for="bundles" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                renderFacetsIfSinglePage="false" rendered="#{backup_backupConfigBean.tableBackupConfigsRows > 0}"/>
<h:outputText value="#{msg.backup_none}" rendered="#{backup_backupConfigBean.tableBackupConfigsRows == 0}"/>
</f:subview>
