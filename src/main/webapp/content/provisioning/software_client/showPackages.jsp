<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The MDM agent packages of the customer (included in the console's form): each opens to be
     shown, edited or deleted; a new one is uploaded on the edit page; the agent's installation
     wizard starts here. --%>
<f:subview id="provisioningSoftwareclientShowPackages">
<h:outputText value="#{msg.appl_software_client_title}" styleClass="title"/>
<h:panelGroup id="actions" layout="block">
  <h:commandLink id="new" actionListener="#{appl_sw_softwareBean.onNewPackage}">
    <h:outputText value="#{msg.appl_software_new}"/>
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/provisioning/software_client/editPackage.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" | "/>
  <h:commandLink id="install" actionListener="#{gen_navigationHelper.handleNavigation}">
    <h:outputText value="#{msg.appl_installClient_title}"/>
    <f:param name="nav_page" value="/content/provisioning/install_client/step1_showGroups.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" | "/>
  <h:commandLink id="software" actionListener="#{gen_navigationHelper.handleNavigation}">
    <h:outputText value="#{msg.appl_software_title}"/>
    <f:param name="nav_page" value="/content/appl_management/software/showPackages.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
</h:panelGroup>

<t:dataTable id="packages" value="#{appl_sw_softwareBean.rcsmoswei}" var="p" binding="#{appl_sw_softwareBean.tableRcsMosClient}"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}" rendered="#{appl_sw_softwareBean.tableRcsmosRows > 0}">
  <h:column>
    <f:facet name="header">
      <h:commandLink id="sortName" actionListener="#{filter_software.sort}">
        <h:outputText value="#{msg.appl_name}"/>
        <f:param name="filter_sortfield" value="name"/>
        <f:param name="filter_sortorder" value="#{appl_sw_rcsMoSortFilter.sortField == 1 and appl_sw_rcsMoSortFilter.sortOrder ? 'desc' : 'asc'}"/>
        <f:param name="nav_page" value="/content/provisioning/software_client/showPackages.jsp"/>
      </h:commandLink>
    </f:facet>
    <h:commandLink id="show" actionListener="#{appl_sw_softwareBean.onShowPackage}">
      <h:outputText value="#{p.name}"/>
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/provisioning/software_client/editPackage.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:commandLink id="sortVersion" actionListener="#{filter_software.sort}">
        <h:outputText value="#{msg.appl_version}"/>
        <f:param name="filter_sortfield" value="version"/>
        <f:param name="filter_sortorder" value="#{appl_sw_rcsMoSortFilter.sortField == 2 and appl_sw_rcsMoSortFilter.sortOrder ? 'desc' : 'asc'}"/>
        <f:param name="nav_page" value="/content/provisioning/software_client/showPackages.jsp"/>
      </h:commandLink>
    </f:facet>
    <h:outputText value="#{p.version}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_platforms}"/></f:facet>
    <t:dataList id="platforms" value="#{p.platforms}" var="platform" layout="simple" rowIndexVar="i">
      <h:outputText value=", " rendered="#{i > 0}"/><h:outputText value="#{msg[platform]}"/>
    </t:dataList>
  </h:column>
  <h:column>
    <h:commandLink id="edit" actionListener="#{appl_sw_softwareBean.onShowPackage}" rendered="#{!p.assignedFromMta}">
      <h:outputText value="#{msg.appl_edit}"/>
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/provisioning/software_client/editPackage.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="delete" actionListener="#{appl_sw_softwareBean.onConfirmDeletePackage}" rendered="#{!p.assignedFromMta}">
      <h:outputText value="#{msg.appl_delete}"/>
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="modal_dialog_url" value="/content/provisioning/software_client/confirmDeletePackage.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<t:dataScroller id="scroller" for="packages" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                renderFacetsIfSinglePage="false" rendered="#{appl_sw_softwareBean.tableRcsmosRows > 0}"/>
<h:outputText value="#{msg.appl_software_client_none}" rendered="#{appl_sw_softwareBean.tableRcsmosRows == 0}"/>
</f:subview>
