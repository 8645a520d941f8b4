<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Transfer of a iOS profile: the tasks are being made. --%>
<f:subview id="page_apple_iphone_transfer_step5_progress">
<t:aliasBeansScope>
  <t:aliasBean alias="#{wizard}" value="#{iphone_profiles_transferBean}"/>
  <t:aliasBean alias="#{wizardPages}" value="/content/config_management/apple_iphone/transfer"/>
  <t:aliasBean alias="#{wizardHome}" value="/content/config_management/apple_iphone/profiles/showProfiles.jsp"/>
  <t:aliasBean alias="#{wizardHomeFilter}" value="/content/noFilter.jsp"/>
  <%@ include file="/content/wizard/progress.jspf" %>
</t:aliasBeansScope>
</f:subview>
