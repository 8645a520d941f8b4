<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Transfer of a Windows Mobile profile, step 5: confirmation. --%>
<f:subview id="page_winmobile_transfer_step5_confirm">
<t:aliasBeansScope>
  <t:aliasBean alias="#{wizard}" value="#{winmobile_profiles_profileTransferBean}"/>
  <t:aliasBean alias="#{wizardPages}" value="/content/config_management/winmobile/transfer"/>
  <t:aliasBean alias="#{wizardHome}" value="/content/config_management/winmobile/profiles/showProfiles.jsp"/>
  <t:aliasBean alias="#{wizardHomeFilter}" value="/content/filter/filter_software.jsp"/>
  <%@ include file="/content/wizard/confirm.jspf" %>
</t:aliasBeansScope>
</f:subview>
