<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Wizard step 4 (included in the console's form): when the tasks run; confirming creates them. --%>
<f:subview id="applDeinstallStep4confirm">
<h:outputText value="#{msg.appl_deinstall_title}: #{msg.appl_wizard_confirm}" styleClass="title"/>
<h:panelGrid id="summary" columns="2">
  <h:outputText value="#{msg.appl_wizard_app}"/>
  <h:outputText id="what" value="#{appl_install_deinstallBean.wizard.packageName}"/>
  <h:outputText value="#{msg.appl_wizard_devices}"/>
  <t:dataList id="devices" value="#{data_devices.selectedDevices}" var="d" layout="unorderedList">
    <h:outputText value="#{d.name} (#{d.osName})"/>
  </t:dataList>
</h:panelGrid>
<h:panelGrid id="schedule" columns="2">
  <h:outputLabel for="when" value="#{msg.appl_wizard_when}"/>
  <h:selectOneRadio id="when" value="#{appl_install_deinstallBean.execSelection}">
    <f:selectItem itemValue="now" itemLabel="#{msg.appl_install_now}"/>
    <f:selectItem itemValue="later" itemLabel="#{msg.appl_wizard_later}"/>
  </h:selectOneRadio>
  <h:outputLabel for="date" value="#{msg.appl_wizard_date}"/>
  <h:inputText id="date" value="#{appl_install_deinstallBean.date}" size="10"/>
  <h:outputLabel for="hour" value="#{msg.appl_wizard_time}"/>
  <h:panelGroup>
    <h:inputText id="hour" value="#{appl_install_deinstallBean.execHour}" size="2"/><h:outputText value=":"/><h:inputText id="minute" value="#{appl_install_deinstallBean.execMinute}" size="2"/>
  </h:panelGroup>
</h:panelGrid>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/appl_management/deinstall/step3_showApps.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_no_jspinit" value="true"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="confirm" actionListener="#{appl_install_deinstallBean.onConfirmed}">
    <h:outputText value="#{msg.appl_wizard_create}"/>
    <f:param name="nav_page" value="/content/appl_management/deinstall/step5_progress.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
