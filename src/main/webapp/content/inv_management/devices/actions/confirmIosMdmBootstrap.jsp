<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): sends the iOS MDM bootstrap (enrollment) to the device shown; the task
     view shows its task next. --%>
<h:outputText value="#{msg.inv_devices_confirmIosMdmBootstrap} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="iosMdmBootstrapActions" columns="2">
  <h:commandLink id="iosMdmBootstrapConfirm" value="#{msg.inv_devices_iosMdmBootstrap}" actionListener="#{inv_devices_deviceBean.onIosMdmBootstrap}">
    <f:param name="nav_page" value="/content/taskview/taskview.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_taskview.jsp"/>
  </h:commandLink>
  <h:commandLink id="iosMdmBootstrapCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
