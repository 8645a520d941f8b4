<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- A compliance violation of the device shown (included in the console's form;
     inv_devices_deviceBean.tmpDeviceViolation): the rule broken, when, and its history of remarks. --%>
<h:outputText value="#{msg.inv_devices_violation}: #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<h:panelGrid id="violationFields" columns="2">
  <h:outputText value="#{msg.inv_devices_violationType}"/>
  <h:outputText id="violationType" value="#{inv_devices_deviceBean.tmpDeviceViolation.type}"/>
  <h:outputText value="#{msg.inv_devices_violationDetails}"/>
  <h:outputText id="violationDetails" value="#{inv_devices_deviceBean.tmpDeviceViolation.details}"/>
  <h:outputText value="#{msg.inv_devices_violationSince}"/>
  <h:outputText id="violationSince" value="#{inv_devices_deviceBean.tmpDeviceViolation.insertDate}">
    <f:convertDateTime type="both" dateStyle="medium" timeStyle="short"/>
  </h:outputText>
  <h:outputText value="#{msg.inv_devices_violationResolved}"/>
  <h:outputText id="violationResolved" value="#{inv_devices_deviceBean.tmpDeviceViolation.resolvedDate}">
    <f:convertDateTime type="both" dateStyle="medium" timeStyle="short"/>
  </h:outputText>
</h:panelGrid>
<t:dataTable id="violationHistory" var="entry" value="#{inv_devices_deviceBean.tmpDeviceViolation.history}" rowIndexVar="entryIndex">
  <f:facet name="header"><h:outputText value="#{msg.inv_devices_violationHistory}"/></f:facet>
  <h:column>
    <h:commandLink id="showViolationEntry" actionListener="#{inv_devices_deviceBean.onShowDeviceViolationHistory}">
      <h:outputText value="#{entry.insertDate}"><f:convertDateTime type="both" dateStyle="medium" timeStyle="short"/></h:outputText>
      <f:param name="item_id" value="#{entryIndex}"/>
      <f:param name="nav_page" value="/content/inv_management/devices/actions/violationHistory.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <h:outputText value="#{entry.createdBy}"/>
  </h:column>
  <h:column>
    <h:outputText value="#{entry.remark}"/>
  </h:column>
</t:dataTable>
<h:panelGrid id="violationActions" columns="2">
  <h:commandLink id="addViolationEntry" actionListener="#{inv_devices_deviceBean.onAddViolationHistory}">
    <h:outputText value="#{msg.inv_devices_violationAddRemark}"/>
    <f:param name="nav_page" value="/content/inv_management/devices/actions/violationHistory.jsp"/>
  </h:commandLink>
  <h:commandLink id="violationBack" value="#{msg.inv_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
</h:panelGrid>
