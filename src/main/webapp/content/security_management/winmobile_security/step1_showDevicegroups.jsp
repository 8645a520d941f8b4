<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Windows Mobile security wizard, choosing device groups instead of devices: their
     devices get the task. --%>
<h:outputText value="#{msg.sec_winmobile_title}: #{msg.sec_wizard_chooseDevicegroups}" styleClass="title"/>

<t:dataTable id="sw1_groups" binding="#{winmobile_securityBean.tableGroups}" value="#{data_devicegroups.groups}" var="group">
  <h:column><h:selectBooleanCheckbox id="sw1_selected" value="#{group.selected}"/></h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_devicegroup}"/></f:facet>
    <h:outputText id="sw1_name" value="#{group.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_members}"/></f:facet>
    <h:outputText id="sw1_members" value="#{group.memberCount}"/>
  </h:column>
</t:dataTable>

<h:commandButton id="sw1_devices" value="#{msg.sec_wizard_chooseDevices}" actionListener="#{winmobile_securityBean.onGoToDeviceSelection}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step0_showDevices.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
</h:commandButton>
<h:commandButton id="sw1_next" value="#{msg.sec_wizard_next}" actionListener="#{winmobile_securityBean.onSelectDevicegroups}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step2_showBaseDevice.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
