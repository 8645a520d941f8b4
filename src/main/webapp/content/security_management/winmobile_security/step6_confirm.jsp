<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Windows Mobile security wizard: the devices, the settings to change and the time, to
     confirm; the tasks are then made in the background. --%>
<h:outputText value="#{msg.sec_winmobile_title}: #{msg.sec_wizard_confirm}" styleClass="title"/>

<h:panelGrid id="sw6_summary" columns="2">
  <h:outputText value="#{msg.sec_wizard_devices}"/>
  <t:dataList id="sw6_devices" value="#{data_devices.selectedDevices}" var="device" layout="unorderedList">
    <h:outputText value="#{device.name}"/>
  </t:dataList>
  <h:outputText value="#{msg.sec_winmobile_passwordRequired}" rendered="#{winmobile_securityBean.passwordPolicy != null}"/>
  <h:outputText id="sw6_passwordRequired" value="#{winmobile_securityBean.passwordPolicy.valueSecurityRequired == 'null' ? msg.sec_winmobile_unchanged
                 : (winmobile_securityBean.passwordPolicy.valueSecurityRequired == 'yes' ? msg.general_value_yes : msg.general_value_no)}"
                rendered="#{winmobile_securityBean.passwordPolicy != null}"/>
  <h:outputText value="#{msg.sec_winmobile_connectivity}"/>
  <t:dataList id="sw6_securityItems" value="#{winmobile_securityBean.securityItemsConnectivity}" var="item" layout="simple">
    <h:outputText value="#{item.name}: #{item.chosenAction == '1' ? msg.sec_winmobile_action_allow : msg.sec_winmobile_action_forbid}; "
                  rendered="#{item.chosenAction != '0'}"/>
  </t:dataList>
  <h:outputText value="#{msg.sec_winmobile_controlPanelItems}"/>
  <h:panelGroup>
    <t:dataList id="sw6_personal" value="#{winmobile_securityBean.controlPanelItemsPersonal}" var="item" layout="simple">
      <h:outputText value="#{item.name}: #{item.chosenAction == '1' ? msg.sec_winmobile_action_allow : msg.sec_winmobile_action_forbid}; "
                    rendered="#{item.chosenAction != '0'}"/>
    </t:dataList>
    <t:dataList id="sw6_system" value="#{winmobile_securityBean.controlPanelItemsSystem}" var="item" layout="simple">
      <h:outputText value="#{item.name}: #{item.chosenAction == '1' ? msg.sec_winmobile_action_allow : msg.sec_winmobile_action_forbid}; "
                    rendered="#{item.chosenAction != '0'}"/>
    </t:dataList>
    <t:dataList id="sw6_connections" value="#{winmobile_securityBean.controlPanelItemsConnections}" var="item" layout="simple">
      <h:outputText value="#{item.name}: #{item.chosenAction == '1' ? msg.sec_winmobile_action_allow : msg.sec_winmobile_action_forbid}; "
                    rendered="#{item.chosenAction != '0'}"/>
    </t:dataList>
  </h:panelGroup>
  <h:outputText value="#{msg.sec_wizard_execDate}"/>
  <h:outputText id="sw6_execDate" value="#{winmobile_securityBean.execSelection == 'later' ? winmobile_securityBean.date : msg.appl_install_now}
                 #{winmobile_securityBean.execSelection == 'later' ? winmobile_securityBean.execHour : ''}#{winmobile_securityBean.execSelection == 'later' ? ':' : ''}#{winmobile_securityBean.execSelection == 'later' ? winmobile_securityBean.execMinute : ''}"/>
</h:panelGrid>

<h:commandButton id="sw6_back" value="#{msg.sec_wizard_back}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step5_setExecDate.jsp"/>
</h:commandButton>
<h:commandButton id="sw6_confirm" value="#{msg.sec_wizard_confirm}" actionListener="#{winmobile_securityBean.onConfirmed}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step7_creatingTransitions.jsp"/>
</h:commandButton>
