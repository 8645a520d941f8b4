<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Transfer of a Symbian profile: the tasks are being made. --%>
<f:subview id="page_omadm_transfer_step5_progress">
<t:aliasBeansScope>
  <t:aliasBean alias="#{wizard}" value="#{omadm_profiles_profileTransferBean}"/>
  <t:aliasBean alias="#{wizardPages}" value="/content/config_management/omadm/transfer"/>
  <t:aliasBean alias="#{wizardHome}" value="/content/config_management/omadm/profiles/showProfiles.jsp"/>
  <t:aliasBean alias="#{wizardHomeFilter}" value="/content/filter/filter_software.jsp"/>
  <%@ include file="/content/wizard/progress.jspf" %>
</t:aliasBeansScope>
</f:subview>
