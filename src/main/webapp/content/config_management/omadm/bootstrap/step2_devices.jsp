<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Bootstrap of Symbian devices, step 2 (instead of groups): the devices. --%>
<f:subview id="page_omadm_bootstrap_step2_devices">
<t:aliasBeansScope>
  <t:aliasBean alias="#{wizard}" value="#{omadm_bootstrap_bootstrapBean}"/>
  <t:aliasBean alias="#{wizardPages}" value="/content/config_management/omadm/bootstrap"/>
  <t:aliasBean alias="#{wizardHome}" value="/content/inv_management/devices/showDevices.jsp"/>
  <t:aliasBean alias="#{wizardHomeFilter}" value="/content/filter/filter_device.jsp"/>
  <%@ include file="/content/wizard/devices.jspf" %>
</t:aliasBeansScope>
</f:subview>
