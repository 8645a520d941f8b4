<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Transfer of a Windows Mobile profile, step 4: when. --%>
<f:subview id="page_winmobile_transfer_step4_schedule">
<t:aliasBeansScope>
  <t:aliasBean alias="#{wizard}" value="#{winmobile_profiles_profileTransferBean}"/>
  <t:aliasBean alias="#{wizardPages}" value="/content/config_management/winmobile/transfer"/>
  <t:aliasBean alias="#{wizardHome}" value="/content/config_management/winmobile/profiles/showProfiles.jsp"/>
  <t:aliasBean alias="#{wizardHomeFilter}" value="/content/filter/filter_software.jsp"/>
  <%@ include file="/content/wizard/schedule.jspf" %>
  <h:commandButton id="back" value="#{msg.config_page_back}" actionListener="#{wizard.onBackToProfiles}">
    <f:param name="nav_page" value="#{wizardPages}/step3_select.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_no_jspinit" value="true"/>
  </h:commandButton>
  <%@ include file="/content/wizard/cancel.jspf" %>
</t:aliasBeansScope>
</f:subview>
