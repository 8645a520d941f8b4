<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%@ taglib uri="http://www.tornebex.com/jsf/trafficchart" prefix="tc" %>
<%-- One device's traffic statistics (included in the console's form;
     trafficCounter_trafficCounterBean.tmpDevice): its GSM traffic limit, the chart of the last 12
     months with the series chosen (a click on a month shows that month's days) and the tables of
     both charts. --%>
<h:outputText value="#{msg.trafficCounter_deviceTitle} #{trafficCounter_trafficCounterBean.tmpDevice.name}" styleClass="title"/>
<h:panelGroup id="tcsButtons" layout="block">
<h:commandButton id="tcsOverview" value="#{msg.trafficCounter_allDevices}" actionListener="#{trafficCounter_trafficCounterBean.onShowStatisticsOverview}">
  <f:param name="nav_page" value="/content/trafficcounter/showStatisticsOverview.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  <f:param name="nav_menu_item" value="menu_trafficcounter"/>
</h:commandButton>
<h:commandButton id="tcsBack" value="#{msg.inv_back}" actionListener="#{trafficCounter_trafficCounterBean.onBackClicked}"/>
</h:panelGroup>

<h:panelGrid id="tcsLimit" columns="3">
  <h:selectBooleanCheckbox id="tcsLimitEnabled" value="#{trafficCounter_trafficCounterBean.enableTrafficWarning}"/>
  <h:outputLabel for="tcsLimitEnabled" value="#{msg.trafficCounter_limitEnabled}"/>
  <h:inputText id="tcsLimitMb" value="#{trafficCounter_trafficCounterBean.gsmTrafficLimit}"/>
</h:panelGrid>
<h:commandButton id="tcsSaveLimit" value="#{msg.admin_save}" actionListener="#{trafficCounter_trafficCounterBean.onSaveTrafficLimit}"/>

<h:panelGrid id="tcsSeries" columns="7">
  <h:selectBooleanCheckbox id="tcsShowGsm" value="#{trafficCounter_trafficCounterBean.showGsm}"/>
  <h:outputLabel for="tcsShowGsm" value="GSM"/>
  <h:selectBooleanCheckbox id="tcsShowRoaming" value="#{trafficCounter_trafficCounterBean.showGsmRoaming}"/>
  <h:outputLabel for="tcsShowRoaming" value="GSM Roaming"/>
  <h:selectBooleanCheckbox id="tcsShowWifi" value="#{trafficCounter_trafficCounterBean.showWifi}"/>
  <h:outputLabel for="tcsShowWifi" value="WiFi"/>
  <h:commandButton id="tcsUpdate" value="#{msg.trafficCounter_update}" actionListener="#{trafficCounter_trafficCounterBean.onUpdateChartModels}"/>
</h:panelGrid>

<tr:chart id="tcsYearChart" type="verticalBar" value="#{trafficCounter_trafficCounterBean.yearChart}"
          chartDrillDownListener="#{trafficCounter_trafficCounterBean.onChartModelOneYearClicked}"
          inlineStyle="width:700px; height:300px;"/>
<%-- the chart's months as links too (a browser without the chart's SVG): a click is the chart's
     drill-down event, as a click in the chart is; the tab separates the event's field and values --%>
<h:panelGroup id="tcsMonths" layout="block">
  <h:outputText value="#{msg.trafficCounter_months} "/>
  <t:dataList id="tcsMonthList" value="#{trafficCounter_trafficCounterBean.chartModelLastYear.groupLabels}" var="month"
              rowIndexVar="index" layout="simple">
    <h:outputLink id="tcsMonth" value="#"
                  onclick="submitForm('console',0,{source:'console:content:tcsYearChart',event:'chartDrillDown',value:'yValueIndices	#{index}'});return false;">
      <h:outputText value="#{month}"/>
    </h:outputLink>
    <h:outputText value=" "/>
  </t:dataList>
</h:panelGroup>
<h:outputText id="tcsSelectedMonth" value="#{trafficCounter_trafficCounterBean.selectedMonth}" styleClass="title"/>
<tc:trafficChart id="tcsTables"/>

