<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The dashboard (included in the console's form): for the multi-tenant customer the customers
     and licenses, for a customer the device counts by state, platform and group (each opens the
     device list filtered to it) and the chart images. --%>
<h:outputText value="#{msg.home_overview_title}" styleClass="title"/>

<h:panelGrid id="mta" columns="2" rendered="#{gen_user.workingInMtaCustomer}">
  <h:outputText value="#{msg.home_overview_customers}"/>
  <h:outputText id="customerCount" value="#{gen_overviewBean.totalCustomerCountMTA}"/>
  <h:outputText value="#{msg.home_overview_serverLicenses}"/>
  <h:outputText value="#{gen_overviewBean.totalServerLicenseCount}"/>
  <h:outputText value="#{msg.home_overview_usedLicenses}"/>
  <h:outputText value="#{gen_overviewBean.usedLicenses}"/>
  <h:outputText value="#{msg.home_overview_validUntil}"/>
  <h:outputText value="#{gen_overviewBean.validUntil}"><f:convertDateTime type="date" dateStyle="medium"/></h:outputText>
</h:panelGrid>
<h:outputText value="#{msg.home_overview_licenseExpired}" rendered="#{gen_overviewBean.smcLicenseExpired}" styleClass="error"/>

<h:panelGroup id="customer" rendered="#{!gen_user.workingInMtaCustomer}">
  <h:dataTable id="status" value="#{gen_overviewBean.statusEntries}" var="entry">
    <f:facet name="header"><h:outputText value="#{msg.home_overview_status}"/></f:facet>
    <h:column>
      <h:commandLink actionListener="#{gen_overviewBean.onStatusEntryClicked}">
        <h:outputText value="#{msg[entry.name]}"/>
        <f:param name="item_id" value="#{entry.name}"/>
        <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
        <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
      </h:commandLink>
    </h:column>
    <h:column><h:outputText value="#{entry.count}"/></h:column>
  </h:dataTable>

  <h:dataTable id="platforms" value="#{gen_overviewBean.platformEntries}" var="entry">
    <f:facet name="header"><h:outputText value="#{msg.home_overview_platforms}"/></f:facet>
    <h:column>
      <h:commandLink actionListener="#{gen_overviewBean.onPlatformEntryClicked}">
        <h:outputText value="#{entry.name}"/>
        <f:param name="item_id" value="#{entry.name}"/>
        <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
        <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
      </h:commandLink>
    </h:column>
    <h:column><h:outputText value="#{entry.count}"/></h:column>
  </h:dataTable>

  <h:dataTable id="groups" value="#{gen_overviewBean.groupEntries}" var="entry">
    <f:facet name="header"><h:outputText value="#{msg.home_overview_groups}"/></f:facet>
    <h:column>
      <h:commandLink actionListener="#{gen_overviewBean.onGroupEntryClicked}">
        <h:outputText value="#{entry.name}"/>
        <f:param name="item_id" value="#{entry.id}"/>
        <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
        <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
      </h:commandLink>
    </h:column>
    <h:column><h:outputText value="#{entry.count}"/></h:column>
  </h:dataTable>

  <h:panelGroup id="charts" layout="block">
    <h:graphicImage url="/servlets/ImageChartsServlet/#{charts_chartsBean.compliantHome}"
                    rendered="#{charts_chartsBean.compliantAvailable}" alt="#{msg.general_compliant}"/>
    <h:graphicImage url="/servlets/ImageChartsServlet/#{charts_chartsBean.managedHome}"
                    rendered="#{charts_chartsBean.managedAvailable}" alt="#{msg.general_managed}"/>
    <h:graphicImage url="/servlets/ImageChartsServlet/#{charts_chartsBean.plattformsOverviewSmall}"
                    rendered="#{charts_chartsBean.platformAvailable}" alt="#{msg.charts_platforms}"/>
  </h:panelGroup>
</h:panelGroup>
