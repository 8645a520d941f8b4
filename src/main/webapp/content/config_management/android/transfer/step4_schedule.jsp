<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Transfer of a Android profile, step 4: when. --%>
<f:subview id="page_android_transfer_step4_schedule">
<t:aliasBeansScope>
  <t:aliasBean alias="#{wizard}" value="#{android_profiles_transferBean}"/>
  <t:aliasBean alias="#{wizardPages}" value="/content/config_management/android/transfer"/>
  <t:aliasBean alias="#{wizardHome}" value="/content/config_management/android/profiles/showProfiles.jsp"/>
  <t:aliasBean alias="#{wizardHomeFilter}" value="/content/noFilter.jsp"/>
  <%@ include file="/content/wizard/schedule.jspf" %>
  <h:commandButton id="back" value="#{msg.config_page_back}" actionListener="#{wizard.onBackToProfiles}">
    <f:param name="nav_page" value="#{wizardPages}/step3_select.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_no_jspinit" value="true"/>
  </h:commandButton>
  <%@ include file="/content/wizard/cancel.jspf" %>
</t:aliasBeansScope>
</f:subview>
