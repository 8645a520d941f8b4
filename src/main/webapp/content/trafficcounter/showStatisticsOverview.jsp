<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The traffic statistics of the devices the device filter shows (included in the console's form;
     trafficCounter_trafficCounterBean): each device's GSM limit and its GSM, roaming and WiFi
     traffic (kB) of this and last month, sortable by each; a device opens its statistics. --%>
<h:outputText value="#{msg.menu_trafficcounter}" styleClass="title"/>
<%-- a group's statistics show its devices only (the device filter); all devices again: --%>
<h:panelGroup id="tcoFilter" layout="block">
  <h:outputText value="#{msg.trafficCounter_filtered} " rendered="#{filter_device.active}"/>
  <h:commandLink id="tcoAllDevices" actionListener="#{trafficCounter_trafficCounterBean.onShowStatisticsOverview}">
    <h:outputText value="#{msg.trafficCounter_allDevices}"/>
    <f:param name="nav_page" value="/content/trafficcounter/showStatisticsOverview.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>

<t:dataTable id="tcoDevices" var="device" value="#{trafficCounter_trafficCounterBean.devices}"
             binding="#{trafficCounter_trafficCounterBean.tableDevices}" rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.inv_devices_name} "/>
        <h:commandLink id="tcoSortNameAsc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortAscending}">
          <f:param name="column" value="name"/>
          <f:param name="order" value="asc"/>
        </h:commandLink>
        <h:commandLink id="tcoSortNameDesc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortDescending}">
          <f:param name="column" value="name"/>
          <f:param name="order" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:commandLink id="tcoShowStatistics" actionListener="#{trafficCounter_trafficCounterBean.onShowStatistics}">
      <h:outputText value="#{device.name}"/>
      <f:param name="item_id" value="#{device.id}"/>
      <f:param name="nav_page" value="/content/trafficcounter/showStatistics.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
      <f:param name="nav_back_to_page" value="/content/trafficcounter/showStatisticsOverview.jsp"/>
      <f:param name="nav_back_to_page_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.trafficCounter_limit} "/>
        <h:commandLink id="tcoSortLimitAsc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortAscending}">
          <f:param name="column" value="tcBytesLimit"/>
          <f:param name="order" value="asc"/>
        </h:commandLink>
        <h:commandLink id="tcoSortLimitDesc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortDescending}">
          <f:param name="column" value="tcBytesLimit"/>
          <f:param name="order" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tcoLimit" value="#{device.tcBytesLimit}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.trafficCounter_gsm} #{trafficCounter_trafficCounterBean.thisMonth} "/>
        <h:commandLink id="tcoSortGsmThisAsc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortAscending}">
          <f:param name="column" value="tcBytesGsmThisMonth"/>
          <f:param name="order" value="asc"/>
        </h:commandLink>
        <h:commandLink id="tcoSortGsmThisDesc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortDescending}">
          <f:param name="column" value="tcBytesGsmThisMonth"/>
          <f:param name="order" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tcoGsmThis" value="#{device.tcBytesGsmThisMonth}" styleClass="#{device.tcLimitExceededThisMonth ? 'error' : ''}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.trafficCounter_gsmRoaming} #{trafficCounter_trafficCounterBean.thisMonth} "/>
        <h:commandLink id="tcoSortRoamingThisAsc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortAscending}">
          <f:param name="column" value="tcBytesGsmRoamingThisMonth"/>
          <f:param name="order" value="asc"/>
        </h:commandLink>
        <h:commandLink id="tcoSortRoamingThisDesc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortDescending}">
          <f:param name="column" value="tcBytesGsmRoamingThisMonth"/>
          <f:param name="order" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tcoRoamingThis" value="#{device.tcBytesGsmRoamingThisMonth}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.trafficCounter_wifi} #{trafficCounter_trafficCounterBean.thisMonth} "/>
        <h:commandLink id="tcoSortWifiThisAsc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortAscending}">
          <f:param name="column" value="tcBytesWifiThisMonth"/>
          <f:param name="order" value="asc"/>
        </h:commandLink>
        <h:commandLink id="tcoSortWifiThisDesc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortDescending}">
          <f:param name="column" value="tcBytesWifiThisMonth"/>
          <f:param name="order" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tcoWifiThis" value="#{device.tcBytesWifiThisMonth}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.trafficCounter_gsm} #{trafficCounter_trafficCounterBean.lastMonth} "/>
        <h:commandLink id="tcoSortGsmLastAsc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortAscending}">
          <f:param name="column" value="tcBytesGsmLastMonth"/>
          <f:param name="order" value="asc"/>
        </h:commandLink>
        <h:commandLink id="tcoSortGsmLastDesc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortDescending}">
          <f:param name="column" value="tcBytesGsmLastMonth"/>
          <f:param name="order" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tcoGsmLast" value="#{device.tcBytesGsmLastMonth}" styleClass="#{device.tcLimitExceededLastMonth ? 'error' : ''}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.trafficCounter_gsmRoaming} #{trafficCounter_trafficCounterBean.lastMonth} "/>
        <h:commandLink id="tcoSortRoamingLastAsc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortAscending}">
          <f:param name="column" value="tcBytesGsmRoamingLastMonth"/>
          <f:param name="order" value="asc"/>
        </h:commandLink>
        <h:commandLink id="tcoSortRoamingLastDesc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortDescending}">
          <f:param name="column" value="tcBytesGsmRoamingLastMonth"/>
          <f:param name="order" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tcoRoamingLast" value="#{device.tcBytesGsmRoamingLastMonth}"/>
  </h:column>
  <h:column>
    <f:facet name="header">
      <h:panelGroup>
        <h:outputText value="#{msg.trafficCounter_wifi} #{trafficCounter_trafficCounterBean.lastMonth} "/>
        <h:commandLink id="tcoSortWifiLastAsc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortAscending}">
          <f:param name="column" value="tcBytesWifiLastMonth"/>
          <f:param name="order" value="asc"/>
        </h:commandLink>
        <h:commandLink id="tcoSortWifiLastDesc" actionListener="#{trafficCounter_trafficCounterBean.onSortByDeviceData}" value="#{msg.inv_sortDescending}">
          <f:param name="column" value="tcBytesWifiLastMonth"/>
          <f:param name="order" value="desc"/>
        </h:commandLink>
      </h:panelGroup>
    </f:facet>
    <h:outputText id="tcoWifiLast" value="#{device.tcBytesWifiLastMonth}"/>
  </h:column>
</t:dataTable>
<t:dataScroller id="tcoScroller" for="tcoDevices" paginator="true" fastStep="#{gen_dataScrollerSettings.fastStep}"
                paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}" renderFacetsIfSinglePage="false">
  <f:facet name="first"><h:outputText value="#{msg.inv_scrollerFirst}"/></f:facet>
  <f:facet name="previous"><h:outputText value="#{msg.inv_scrollerPrevious}"/></f:facet>
  <f:facet name="next"><h:outputText value="#{msg.inv_scrollerNext}"/></f:facet>
  <f:facet name="last"><h:outputText value="#{msg.inv_scrollerLast}"/></f:facet>
</t:dataScroller>
