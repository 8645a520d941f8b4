<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): makes a copy of the device shown from its platform's template, with its
     group, description, contact data and own properties; the device list shows next. --%>
<h:outputText value="#{msg.inv_devices_confirmDuplicate} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="duplicateActions" columns="2">
  <h:commandLink id="duplicateConfirm" value="#{msg.inv_devices_duplicate}" actionListener="#{inv_devices_deviceBean.onDuplicateDevice}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevices.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
  </h:commandLink>
  <h:commandLink id="duplicateCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
