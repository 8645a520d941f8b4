<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The software packages of the customer (included in the console's form): each opens to be
     shown, edited or deleted; a new one is uploaded on the edit page; the installation and
     deinstallation wizards start here. --%>
<f:subview id="applSoftwareShowPackages">
<h:outputText value="#{msg.appl_software_title}" styleClass="title"/>
<h:panelGroup id="actions" layout="block">
  <h:commandLink id="new" actionListener="#{appl_sw_softwareBean.onNewPackage}">
    <h:outputText value="#{msg.appl_software_new}"/>
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/appl_management/software/editPackage.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:panelGroup id="wizards" rendered="#{!gen_user.workingInMtaCustomer}">
  <h:outputText value=" | "/>
  <h:commandLink id="install" actionListener="#{gen_navigationHelper.handleNavigation}">
    <h:outputText value="#{msg.appl_install_start}"/>
    <f:param name="nav_page" value="/content/appl_management/install/step1_showGroups.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" | "/>
  <h:commandLink id="deinstall" actionListener="#{gen_navigationHelper.handleNavigation}">
    <h:outputText value="#{msg.appl_deinstall_start}"/>
    <f:param name="nav_page" value="/content/appl_management/deinstall/step1_showGroups.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" | "/>
  <h:commandLink id="client" actionListener="#{gen_navigationHelper.handleNavigation}">
    <h:outputText value="#{msg.appl_software_client_title}"/>
    <f:param name="nav_page" value="/content/provisioning/software_client/showPackages.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  </h:panelGroup>
</h:panelGroup>

<t:dataTable id="packages" value="#{appl_sw_softwareBean.rcsmoswei}" var="p" binding="#{appl_sw_softwareBean.tableRcsMos}"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}" rendered="#{appl_sw_softwareBean.tableRcsmosRows > 0}">
  <h:column>
    <f:facet name="header">
      <h:commandLink id="sortName" actionListener="#{filter_software.sort}">
        <h:outputText value="#{msg.appl_name}"/>
        <f:param name="filter_sortfield" value="name"/>
        <f:param name="filter_sortorder" value="#{appl_sw_rcsMoSortFilter.sortField == 1 and appl_sw_rcsMoSortFilter.sortOrder ? 'desc' : 'asc'}"/>
        <f:param name="nav_page" value="/content/appl_management/software/showPackages.jsp"/>
      </h:commandLink>
    </f:facet>
    <h:commandLink id="show" actionListener="#{appl_sw_softwareBean.onShowPackage}">
      <h:outputText value="#{p.name}"/>
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/appl_management/software/editPackage.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:commandLink id="sortVersion" actionListener="#{filter_software.sort}">
        <h:outputText value="#{msg.appl_version}"/>
        <f:param name="filter_sortfield" value="version"/>
        <f:param name="filter_sortorder" value="#{appl_sw_rcsMoSortFilter.sortField == 2 and appl_sw_rcsMoSortFilter.sortOrder ? 'desc' : 'asc'}"/>
        <f:param name="nav_page" value="/content/appl_management/software/showPackages.jsp"/>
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
      <f:param name="nav_page" value="/content/appl_management/software/editPackage.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="delete" actionListener="#{appl_sw_softwareBean.onConfirmDeletePackage}" rendered="#{!p.assignedFromMta}">
      <h:outputText value="#{msg.appl_delete}"/>
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="modal_dialog_url" value="/content/appl_management/software/confirmDeletePackage.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<t:dataScroller id="scroller" for="packages" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                renderFacetsIfSinglePage="false" rendered="#{appl_sw_softwareBean.tableRcsmosRows > 0}"/>
<h:outputText value="#{msg.appl_software_none}" rendered="#{appl_sw_softwareBean.tableRcsmosRows == 0}"/>
</f:subview>
