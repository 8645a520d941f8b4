<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- The device shown gets an app (a package of type File for its operating system) (included in the console's form). --%>
<f:subview id="devicesAppsSelectApp">
<h:outputText value="#{msg.inv_devices_installApp}: #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<%@ include file="selectPackage.jspf" %>
</f:subview>
