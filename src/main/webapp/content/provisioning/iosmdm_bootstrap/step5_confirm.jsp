<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- iOS MDM bootstrap, step 5: confirmation. --%>
<f:subview id="page_provisioning_iosmdm_bootstrap_step5_confirm">
<t:aliasBeansScope>
  <t:aliasBean alias="#{wizard}" value="#{ios_mdm_bootstrapBean}"/>
  <t:aliasBean alias="#{wizardPages}" value="/content/provisioning/iosmdm_bootstrap"/>
  <t:aliasBean alias="#{wizardHome}" value="/content/inv_management/devices/showDevices.jsp"/>
  <t:aliasBean alias="#{wizardHomeFilter}" value="/content/filter/filter_device.jsp"/>
  <%@ include file="/content/wizard/confirm.jspf" %>
</t:aliasBeansScope>
</f:subview>
