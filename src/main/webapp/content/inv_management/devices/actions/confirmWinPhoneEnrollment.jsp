<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): sends the Windows Phone enrollment to the e-mail address of the device
     shown; the task view shows its task next. --%>
<h:outputText value="#{msg.inv_devices_confirmWinPhoneEnrollment} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="winPhoneEnrollmentActions" columns="2">
  <h:commandLink id="winPhoneEnrollmentConfirm" value="#{msg.inv_devices_winPhoneEnrollment}" actionListener="#{inv_devices_deviceBean.onWinPhoneEnrollment}">
    <f:param name="nav_page" value="/content/taskview/taskview.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_taskview.jsp"/>
  </h:commandLink>
  <h:commandLink id="winPhoneEnrollmentCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
