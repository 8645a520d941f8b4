<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The VPP licences of the app of the package being edited (included in the console's form): the
     customer's VPP users with an associated Apple ID, checked when they hold a licence for the app;
     the licences are given and taken back when the package is saved. --%>
<f:subview id="applSoftwareVppLicenses">
<h:outputText value="#{msg.appl_software_vppLicenses_title}: #{appl_sw_softwareBean.tmprcsmofile.name} #{appl_sw_softwareBean.tmprcsmofile.version}" styleClass="title"/>
<h:panelGroup id="counts" layout="block">
  <h:outputFormat value="#{msg.appl_software_vppLicenses_counts}">
    <f:param value="#{appl_sw_softwareBean.countVppLicensesAvailable}"/>
    <f:param value="#{appl_sw_softwareBean.countVppLicensesUsed}"/>
  </h:outputFormat>
</h:panelGroup>
<t:dataTable id="users" value="#{appl_sw_softwareBean.selectableVppUsers}" var="user" rendered="#{!appl_sw_softwareBean.vppUsersEmpty}">
  <h:column>
    <h:selectBooleanCheckbox id="selected" value="#{user.selected}" disabled="#{!user.selectable}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_software_vppLicenses_user}"/></f:facet>
    <h:outputText value="#{user.name}"/>
  </h:column>
</t:dataTable>
<h:outputText value="#{msg.appl_software_vppLicenses_none}" rendered="#{appl_sw_softwareBean.vppUsersEmpty}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="apply" actionListener="#{appl_sw_softwareBean.onApplyVppUserSelection}">
    <h:outputText value="#{msg.appl_apply}"/>
    <f:param name="nav_page" value="/content/appl_management/software/editPackage.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
