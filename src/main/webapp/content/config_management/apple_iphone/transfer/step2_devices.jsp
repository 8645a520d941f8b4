<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Transfer of a iOS profile, step 2 (instead of groups): the devices. --%>
<f:subview id="page_apple_iphone_transfer_step2_devices">
<t:aliasBeansScope>
  <t:aliasBean alias="#{wizard}" value="#{iphone_profiles_transferBean}"/>
  <t:aliasBean alias="#{wizardPages}" value="/content/config_management/apple_iphone/transfer"/>
  <t:aliasBean alias="#{wizardHome}" value="/content/config_management/apple_iphone/profiles/showProfiles.jsp"/>
  <t:aliasBean alias="#{wizardHomeFilter}" value="/content/noFilter.jsp"/>
  <%@ include file="/content/wizard/devices.jspf" %>
</t:aliasBeansScope>
</f:subview>
