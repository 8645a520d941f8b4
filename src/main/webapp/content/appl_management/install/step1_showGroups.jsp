<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Wizard step 1 (included in the console's form): the device groups whose devices the tasks
     go to, or on to choosing single devices. --%>
<f:subview id="applInstallStep1showGroups">
<h:outputText value="#{msg.appl_install_title}: #{msg.appl_wizard_chooseGroups}" styleClass="title"/>
<t:dataTable id="groups" value="#{data_devicegroups.groups}" var="g" binding="#{appl_install_installBean.tableGroups}">
  <h:column>
    <h:selectBooleanCheckbox id="selected" value="#{g.selected}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_wizard_group}"/></f:facet>
    <h:outputText value="#{g.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_wizard_members}"/></f:facet>
    <h:outputText value="#{g.memberCount}"/>
  </h:column>
</t:dataTable>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="devices" actionListener="#{appl_install_installBean.onGoToDeviceSelection}" immediate="true">
    <h:outputText value="#{msg.appl_wizard_chooseDevices}"/>
    <f:param name="nav_page" value="/content/appl_management/install/step2_showDevices.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="next" actionListener="#{appl_install_installBean.onSelectDevicegroups}">
    <h:outputText value="#{msg.appl_next}"/>
    <f:param name="nav_page" value="/content/appl_management/install/step3_showPackages.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
