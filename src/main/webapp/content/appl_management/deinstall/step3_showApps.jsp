<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- Wizard step 3 (included in the console's form): what the tasks carry to the chosen devices. --%>
<f:subview id="applDeinstallStep3showApps">
<h:outputText value="#{msg.appl_deinstall_title}: #{msg.appl_wizard_app}" styleClass="title"/>
<tr:selectOneRadio id="chosen" value="#{appl_install_deinstallBean.chosenApp}" layout="vertical" valuePassThru="true">
  <tr:forEach var="a" items="#{appl_install_deinstallBean.selectableApps}">
    <tr:selectItem label="#{a.name} #{a.version} (#{a.identifier})" value="#{a.hashvalue}"/>
  </tr:forEach>
</tr:selectOneRadio>
<h:outputText value="#{msg.appl_wizard_noApps}" rendered="#{appl_install_deinstallBean.tableAppsRows == 0}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{appl_install_deinstallBean.onBackToGroups}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/appl_management/deinstall/step1_showGroups.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="next" actionListener="#{appl_install_deinstallBean.onSelectApp}">
    <h:outputText value="#{msg.appl_next}"/>
    <f:param name="nav_page" value="/content/appl_management/deinstall/step4_confirm.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
