<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Windows Mobile security wizard: the base device's password policy and connectivity settings
     (WLAN, Bluetooth, infrared file transfer, desktop access, memory card), each to allow, forbid
     or leave. --%>
<h:outputText value="#{msg.sec_winmobile_title}: #{msg.sec_winmobile_securityItems}" styleClass="title"/>
<h:panelGrid columns="2">
  <h:outputText value="#{msg.sec_wizard_baseDevice}"/>
  <h:outputText id="sw3_baseDevice" value="#{winmobile_securityBean.basedevice.name}"/>
</h:panelGrid>

<h:panelGrid id="sw3_passwordPolicy" columns="2" rendered="#{winmobile_securityBean.passwordPolicy != null}">
  <f:facet name="header"><h:outputText value="#{msg.sec_winmobile_passwordPolicy}"/></f:facet>
  <h:outputLabel for="sw3_required" value="#{msg.sec_winmobile_passwordRequired}"/>
  <h:selectOneMenu id="sw3_required" value="#{winmobile_securityBean.passwordPolicy.valueSecurityRequired}">
    <f:selectItem itemValue="null" itemLabel="#{msg.sec_winmobile_unchanged}"/>
    <f:selectItem itemValue="yes" itemLabel="#{msg.general_value_yes}"/>
    <f:selectItem itemValue="no" itemLabel="#{msg.general_value_no}"/>
  </h:selectOneMenu>
  <h:outputLabel for="sw3_minLength" value="#{msg.sec_winmobile_minimumPasswordLength}"/>
  <h:selectOneMenu id="sw3_minLength" value="#{winmobile_securityBean.passwordPolicy.valueMinimumPasswordLength}">
    <f:selectItem itemValue="null" itemLabel="#{msg.sec_winmobile_unchanged}"/>
    <f:selectItem itemValue="4" itemLabel="4"/>
    <f:selectItem itemValue="6" itemLabel="6"/>
    <f:selectItem itemValue="8" itemLabel="8"/>
    <f:selectItem itemValue="10" itemLabel="10"/>
    <f:selectItem itemValue="12" itemLabel="12"/>
  </h:selectOneMenu>
  <h:outputLabel for="sw3_complexity" value="#{msg.sec_winmobile_passwordComplexity}"/>
  <h:selectOneMenu id="sw3_complexity" value="#{winmobile_securityBean.passwordPolicy.valuePasswordComplexity}">
    <f:selectItem itemValue="null" itemLabel="#{msg.sec_winmobile_unchanged}"/>
    <f:selectItem itemValue="0" itemLabel="#{msg.sec_winmobile_passwordComplexity_0}"/>
    <f:selectItem itemValue="1" itemLabel="#{msg.sec_winmobile_passwordComplexity_1}"/>
    <f:selectItem itemValue="2" itemLabel="#{msg.sec_winmobile_passwordComplexity_2}"/>
  </h:selectOneMenu>
  <h:outputLabel for="sw3_aeType" value="#{msg.sec_winmobile_aeFrequencyType}"/>
  <h:selectOneMenu id="sw3_aeType" value="#{winmobile_securityBean.passwordPolicy.valueAEFrequencyType}">
    <f:selectItem itemValue="null" itemLabel="#{msg.sec_winmobile_unchanged}"/>
    <f:selectItem itemValue="0" itemLabel="#{msg.sec_winmobile_aeFrequencyType_0}"/>
    <f:selectItem itemValue="1" itemLabel="#{msg.sec_winmobile_aeFrequencyType_1}"/>
  </h:selectOneMenu>
  <h:outputLabel for="sw3_aeValue" value="#{msg.sec_winmobile_aeFrequencyValue}"/>
  <h:selectOneMenu id="sw3_aeValue" value="#{winmobile_securityBean.passwordPolicy.valueAEFrequencyValue}">
    <f:selectItem itemValue="null" itemLabel="#{msg.sec_winmobile_unchanged}"/>
    <f:selectItem itemValue="1" itemLabel="1"/>
    <f:selectItem itemValue="5" itemLabel="5"/>
    <f:selectItem itemValue="10" itemLabel="10"/>
    <f:selectItem itemValue="30" itemLabel="30"/>
    <f:selectItem itemValue="60" itemLabel="60"/>
  </h:selectOneMenu>
  <h:outputLabel for="sw3_wipe" value="#{msg.sec_winmobile_deviceWipeThreshold}"/>
  <h:selectOneMenu id="sw3_wipe" value="#{winmobile_securityBean.passwordPolicy.valueDeviceWipeThreshold}">
    <f:selectItem itemValue="null" itemLabel="#{msg.sec_winmobile_unchanged}"/>
    <f:selectItem itemValue="3" itemLabel="3"/>
    <f:selectItem itemValue="5" itemLabel="5"/>
    <f:selectItem itemValue="8" itemLabel="8"/>
    <f:selectItem itemValue="10" itemLabel="10"/>
  </h:selectOneMenu>
</h:panelGrid>

<t:dataTable id="sw3_securityItems" binding="#{winmobile_securityBean.tableSecurityItemsConnectivity}"
             value="#{winmobile_securityBean.securityItemsConnectivity}" var="item">
  <f:facet name="header"><h:outputText value="#{msg.sec_winmobile_connectivity}"/></f:facet>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_winmobile_setting}"/></f:facet>
    <h:outputText id="sw3_name" value="#{item.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_winmobile_allowed}"/></f:facet>
    <h:outputText id="sw3_value" value="#{item.item.value == '1' ? msg.general_value_yes : msg.general_value_no}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.sec_wizard_action}"/></f:facet>
    <h:selectOneMenu id="sw3_action" value="#{item.chosenAction}">
      <f:selectItem itemValue="0" itemLabel="#{msg.sec_winmobile_action_none}"/>
      <f:selectItem itemValue="1" itemLabel="#{msg.sec_winmobile_action_allow}"/>
      <f:selectItem itemValue="2" itemLabel="#{msg.sec_winmobile_action_forbid}"/>
    </h:selectOneMenu>
  </h:column>
</t:dataTable>

<h:commandButton id="sw3_back" value="#{msg.sec_wizard_back}" actionListener="#{winmobile_securityBean.onBackToDevices}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step2_showBaseDevice.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="sw3_next" value="#{msg.sec_wizard_next}" actionListener="#{winmobile_securityBean.onSelectSecurityItemChanges}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step4_showControlPanelItems.jsp"/>
</h:commandButton>
