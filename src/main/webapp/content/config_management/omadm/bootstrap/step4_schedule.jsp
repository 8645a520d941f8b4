<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Bootstrap of Symbian devices, step 4: when. --%>
<f:subview id="page_omadm_bootstrap_step4_schedule">
<t:aliasBeansScope>
  <t:aliasBean alias="#{wizard}" value="#{omadm_bootstrap_bootstrapBean}"/>
  <t:aliasBean alias="#{wizardPages}" value="/content/config_management/omadm/bootstrap"/>
  <t:aliasBean alias="#{wizardHome}" value="/content/inv_management/devices/showDevices.jsp"/>
  <t:aliasBean alias="#{wizardHomeFilter}" value="/content/filter/filter_device.jsp"/>
  <%@ include file="/content/wizard/schedule.jspf" %>
  <h:commandButton id="back" value="#{msg.config_page_back}" actionListener="#{gen_navigationHelper.handleNavigation}">
    <f:param name="nav_page" value="#{wizardPages}/step3_select.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_no_jspinit" value="true"/>
  </h:commandButton>
  <%@ include file="/content/wizard/cancel.jspf" %>
</t:aliasBeansScope>
</f:subview>
