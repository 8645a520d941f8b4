<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Windows Mobile security wizard: the base device's control panel items (personal, system and
     connections), each to allow, forbid or leave. --%>
<h:outputText value="#{msg.sec_winmobile_title}: #{msg.sec_winmobile_controlPanelItems}" styleClass="title"/>
<h:panelGrid columns="2">
  <h:outputText value="#{msg.sec_wizard_baseDevice}"/>
  <h:outputText id="sw4_baseDevice" value="#{winmobile_securityBean.basedevice.name}"/>
</h:panelGrid>

<t:dataTable id="sw4_personal" binding="#{winmobile_securityBean.tableControlPanelItemsPersonal}"
             value="#{winmobile_securityBean.controlPanelItemsPersonal}" var="item">
  <f:facet name="header"><h:outputText value="#{msg.sec_winmobile_cpl_personal}"/></f:facet>
  <h:column><h:outputText id="sw4_name" value="#{item.name}"/></h:column>
  <h:column><h:outputText id="sw4_enabled" value="#{item.item.enabled ? msg.general_value_yes : msg.general_value_no}"/></h:column>
  <h:column>
    <h:selectOneMenu id="sw4_action" value="#{item.chosenAction}">
      <f:selectItem itemValue="0" itemLabel="#{msg.sec_winmobile_action_none}"/>
      <f:selectItem itemValue="1" itemLabel="#{msg.sec_winmobile_action_allow}"/>
      <f:selectItem itemValue="2" itemLabel="#{msg.sec_winmobile_action_forbid}"/>
    </h:selectOneMenu>
  </h:column>
</t:dataTable>
<t:dataTable id="sw4_system" binding="#{winmobile_securityBean.tableControlPanelItemsSystem}"
             value="#{winmobile_securityBean.controlPanelItemsSystem}" var="item">
  <f:facet name="header"><h:outputText value="#{msg.sec_winmobile_cpl_system}"/></f:facet>
  <h:column><h:outputText id="sw4_name" value="#{item.name}"/></h:column>
  <h:column><h:outputText id="sw4_enabled" value="#{item.item.enabled ? msg.general_value_yes : msg.general_value_no}"/></h:column>
  <h:column>
    <h:selectOneMenu id="sw4_action" value="#{item.chosenAction}">
      <f:selectItem itemValue="0" itemLabel="#{msg.sec_winmobile_action_none}"/>
      <f:selectItem itemValue="1" itemLabel="#{msg.sec_winmobile_action_allow}"/>
      <f:selectItem itemValue="2" itemLabel="#{msg.sec_winmobile_action_forbid}"/>
    </h:selectOneMenu>
  </h:column>
</t:dataTable>
<t:dataTable id="sw4_connections" binding="#{winmobile_securityBean.tableControlPanelItemsConnections}"
             value="#{winmobile_securityBean.controlPanelItemsConnections}" var="item">
  <f:facet name="header"><h:outputText value="#{msg.sec_winmobile_cpl_connections}"/></f:facet>
  <h:column><h:outputText id="sw4_name" value="#{item.name}"/></h:column>
  <h:column><h:outputText id="sw4_enabled" value="#{item.item.enabled ? msg.general_value_yes : msg.general_value_no}"/></h:column>
  <h:column>
    <h:selectOneMenu id="sw4_action" value="#{item.chosenAction}">
      <f:selectItem itemValue="0" itemLabel="#{msg.sec_winmobile_action_none}"/>
      <f:selectItem itemValue="1" itemLabel="#{msg.sec_winmobile_action_allow}"/>
      <f:selectItem itemValue="2" itemLabel="#{msg.sec_winmobile_action_forbid}"/>
    </h:selectOneMenu>
  </h:column>
</t:dataTable>

<h:commandButton id="sw4_back" value="#{msg.sec_wizard_back}" actionListener="#{winmobile_securityBean.onBackToSecurityItems}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step3_showSecurityItems.jsp"/>
</h:commandButton>
<h:commandButton id="sw4_next" value="#{msg.sec_wizard_next}" actionListener="#{winmobile_securityBean.onSelectControlPanelItemChanges}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step5_setExecDate.jsp"/>
</h:commandButton>
