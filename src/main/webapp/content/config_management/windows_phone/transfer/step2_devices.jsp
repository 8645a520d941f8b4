<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Transfer of a Windows Phone profile, step 2 (instead of groups): the devices. --%>
<f:subview id="page_windows_phone_transfer_step2_devices">
<t:aliasBeansScope>
  <t:aliasBean alias="#{wizard}" value="#{windows_phone_profiles_transferBean}"/>
  <t:aliasBean alias="#{wizardPages}" value="/content/config_management/windows_phone/transfer"/>
  <t:aliasBean alias="#{wizardHome}" value="/content/config_management/windows_phone/profiles/showProfiles.jsp"/>
  <t:aliasBean alias="#{wizardHomeFilter}" value="/content/filter/filter_software.jsp"/>
  <%@ include file="/content/wizard/devices.jspf" %>
</t:aliasBeansScope>
</f:subview>
