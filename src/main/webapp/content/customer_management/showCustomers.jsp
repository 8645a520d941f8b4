<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The customers of the multi-tenant administrator (included in the console's form): the list with
     the device counts, licences and directory of each, and the links to show, edit, delete and
     create a customer; the download of the server's log archive. --%>
<h:outputText value="#{msg.admin_customers_title}" styleClass="title"/>

<h:panelGroup layout="block" id="custsActions">
  <h:commandLink id="custsNewCustomer" actionListener="#{customers_customerBean.onNewCustomer}">
    <h:outputText value="#{msg.admin_customers_new}"/>
    <f:param name="nav_page" value="/content/customer_management/showCustomer.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="custsExport" actionListener="#{customers_customerBean.onExportCustomersToFile}">
    <h:outputText value="#{msg.admin_customers_export}"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="custsLogArchive" actionListener="#{gen_mtaBean.onExportLogFileToMta}">
    <h:outputText value="#{msg.admin_mta_logArchive}"/>
  </h:commandLink>
</h:panelGroup>

<t:dataTable id="custsCustomers" value="#{customers_customerBean.customers}" var="c"
             binding="#{customers_customerBean.tableCustomers}" rows="#{gen_userSettingsBean.tablesItemsPerPage}"
             rowIndexVar="row">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_name}"/></f:facet>
    <h:commandLink id="custsShow" actionListener="#{customers_customerBean.onShowCustomer}">
      <h:outputText value="#{c.name}"/>
      <f:param name="item_id" value="#{c.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/customer_management/showCustomer.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_description}"/></f:facet>
    <h:outputText value="#{c.description}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_customers_devices}"/></f:facet>
    <h:outputText id="custsDevices" value="#{c.devicesTotal}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_customers_devicesByPlatform}"/></f:facet>
    <h:outputText value="Android #{c.devicesAndroid}, iOS #{c.devicesIOS}, BlackBerry #{c.devicesBlackBerry}, Symbian #{c.devicesSymbian}, Windows Mobile #{c.devicesWinMobile}, Windows Phone #{c.devicesWinPhone}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_customers_licenses}"/></f:facet>
    <h:outputText value="#{c.numberOfLicenses}" rendered="#{c.numberOfLicensesSet}"/>
    <h:outputText value="#{msg.admin_customers_unlimited}" rendered="#{!c.numberOfLicensesSet}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_customers_advancedLicenses}"/></f:facet>
    <h:outputText value="#{c.advancedLicensesInUse} / #{c.numberOfAdvancedLicenses}" rendered="#{c.numberOfAdvancedLicenses > 0}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_customers_validUntil}"/></f:facet>
    <h:outputText value="#{c.validUntil}"><f:convertDateTime type="date" dateStyle="medium"/></h:outputText>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_customers_disabled}"/></f:facet>
    <h:outputText value="#{c.accountDisabled ? msg.general_value_yes : msg.general_value_no}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_customers_directory}"/></f:facet>
    <h:outputText value="#{msg[c.ldapType == 'internal' ? 'customer_mgnt_ldapConfig_internal' : (c.ldapType == 'external' ? 'customer_mgnt_ldapConfig_external' : 'customer_mgnt_ldapConfig_none')]}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_customers_vppUsers}"/></f:facet>
    <h:outputText value="#{c.vppUsers}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_actions}"/></f:facet>
    <h:commandLink id="custsEdit" actionListener="#{customers_customerBean.onShowCustomer}">
      <h:outputText value="#{msg.admin_edit}"/>
      <f:param name="item_id" value="#{c.id}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/customer_management/showCustomer.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="custsDelete" actionListener="#{customers_customerBean.onConfirmDeleteCustomer}">
      <h:outputText value="#{msg.admin_delete}"/>
      <f:param name="item_id" value="#{c.id}"/>
      <f:param name="modal_dialog_url" value="/content/customer_management/confirmDeleteCustomer.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<t:dataScroller id="custsScroller" for="custsCustomers" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                fastStep="#{gen_dataScrollerSettings.fastStep}" renderFacetsIfSinglePage="false">
  <f:facet name="previous"><h:outputText value="#{msg.admin_previous}"/></f:facet>
  <f:facet name="next"><h:outputText value="#{msg.admin_next}"/></f:facet>
</t:dataScroller>
