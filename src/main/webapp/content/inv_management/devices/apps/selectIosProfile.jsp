<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- The device shown gets an iOS profile or provisioning profile (included in the console's form). --%>
<f:subview id="devicesAppsSelectIosProfile">
<h:outputText value="#{msg.inv_devices_installProfile}: #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<%@ include file="selectPackage.jspf" %>
</f:subview>
