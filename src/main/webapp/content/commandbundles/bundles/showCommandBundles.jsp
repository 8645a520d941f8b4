<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The command bundles of the customer (included in the console's form): each opens to be shown,
     edited, copied or deleted; a bundle goes to devices through its wizard. --%>
<f:subview id="commandbundlesShowCommandBundles">
<h:outputText value="#{msg.cmdbundles_title}" styleClass="title"/>
<h:panelGroup id="actions" layout="block">
  <h:commandLink id="new" actionListener="#{cmdbundles_bundles_bundleBean.onNewBundle}">
    <h:outputText value="#{msg.cmdbundles_new}"/>
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundle.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" | "/>
  <h:commandLink id="transfer" actionListener="#{gen_navigationHelper.handleNavigation}" rendered="#{!gen_user.workingInMtaCustomer}">
    <h:outputText value="#{msg.cmdbundles_transfer_title}"/>
    <f:param name="nav_page" value="/content/commandbundles/transfer/step1_showGroups.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
<t:dataTable id="bundles" value="#{cmdbundles_bundles_bundleBean.bundleswei}" var="b" binding="#{cmdbundles_bundles_bundleBean.tableBundles}"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}" rendered="#{cmdbundles_bundles_bundleBean.tableBundlesRows > 0}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_name}"/></f:facet>
    <h:commandLink id="show" actionListener="#{cmdbundles_bundles_bundleBean.onShowBundle}">
      <h:outputText value="#{b.name}"/>
      <f:param name="item_id" value="#{b.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundle.jsp"/>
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
    <h:commandLink id="edit" actionListener="#{cmdbundles_bundles_bundleBean.onShowBundle}" rendered="#{!b.assignedFromMta}">
      <h:outputText value="#{msg.appl_edit}"/>
      <f:param name="item_id" value="#{b.id}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundle.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="delete" actionListener="#{cmdbundles_bundles_bundleBean.onConfirmDeleteBundle}" rendered="#{!b.assignedFromMta}">
      <h:outputText value="#{msg.appl_delete}"/>
      <f:param name="item_id" value="#{b.id}"/>
      <f:param name="modal_dialog_url" value="/content/commandbundles/bundles/confirmDeleteBundle.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<t:dataScroller id="scroller" for="bundles" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                renderFacetsIfSinglePage="false" rendered="#{cmdbundles_bundles_bundleBean.tableBundlesRows > 0}"/>
<h:outputText value="#{msg.cmdbundles_none}" rendered="#{cmdbundles_bundles_bundleBean.tableBundlesRows == 0}"/>
</f:subview>
