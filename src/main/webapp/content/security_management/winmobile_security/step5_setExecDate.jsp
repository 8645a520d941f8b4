<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Windows Mobile security wizard: when the tasks run, now or at a day (yyyy-MM-dd) and time. --%>
<h:outputText value="#{msg.sec_winmobile_title}: #{msg.sec_wizard_execDate}" styleClass="title"/>

<h:selectOneRadio id="sw5_execSelection" value="#{winmobile_securityBean.execSelection}" layout="pageDirection">
  <f:selectItem itemValue="now" itemLabel="#{msg.appl_install_now}"/>
  <f:selectItem itemValue="later" itemLabel="#{msg.sec_wizard_execLater}"/>
</h:selectOneRadio>
<h:panelGrid id="sw5_later" columns="2">
  <h:outputLabel for="sw5_date" value="#{msg.sec_wizard_execDay}"/>
  <h:inputText id="sw5_date" value="#{winmobile_securityBean.date}"/>
  <h:outputLabel for="sw5_hour" value="#{msg.sec_wizard_execTime}"/>
  <h:panelGroup>
    <h:inputText id="sw5_hour" value="#{winmobile_securityBean.execHour}" size="2"/>
    <h:outputText value=":"/>
    <h:inputText id="sw5_minute" value="#{winmobile_securityBean.execMinute}" size="2"/>
  </h:panelGroup>
</h:panelGrid>

<h:commandButton id="sw5_back" value="#{msg.sec_wizard_back}" actionListener="#{winmobile_securityBean.onBackToControlPanelItems}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step4_showControlPanelItems.jsp"/>
</h:commandButton>
<h:commandButton id="sw5_next" value="#{msg.sec_wizard_next}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/security_management/winmobile_security/step6_confirm.jsp"/>
</h:commandButton>
