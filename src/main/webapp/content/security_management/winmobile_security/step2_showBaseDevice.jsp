<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Windows Mobile security wizard: of several devices, the one whose settings are offered. --%>
<h:outputText value="#{msg.sec_winmobile_title}: #{msg.sec_wizard_chooseBaseDevice}" styleClass="title"/>

<t:dataTable id="sw2_baseDevices" binding="#{winmobile_securityBean.tableBaseDevice}" value="#{data_devices.selectedDevices}" var="device">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_device}"/></f:facet>
    <h:commandLink id="sw2_select" actionListener="#{winmobile_securityBean.onSelectBaseDevice}">
      <h:outputText value="#{device.name}"/>
      <f:param name="item_id" value="#{device.id}"/>
      <f:param name="nav_page" value="/content/security_management/winmobile_security/step3_showSecurityItems.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_os}"/></f:facet>
    <h:outputText id="sw2_os" value="#{device.osName}"/>
  </h:column>
</t:dataTable>

<h:commandButton id="sw2_backToDevices" value="#{msg.sec_wizard_back}" rendered="#{winmobile_securityBean.fromDeviceList}"
                 actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step0_showDevices.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_device.jsp"/>
  <f:param name="nav_no_jspinit" value="true"/>
</h:commandButton>
<h:commandButton id="sw2_backToGroups" value="#{msg.sec_wizard_back}" rendered="#{!winmobile_securityBean.fromDeviceList}"
                 actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step1_showDevicegroups.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
