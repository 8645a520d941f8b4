<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The VPP apps of the VPP user shown (included in the console's form): the apps licensed to
     the user; the choice is stored when the user is saved. --%>
<h:outputText value="#{msg.admin_vpp_apps}" styleClass="title"/>
<t:dataTable id="vppAppsTable" value="#{users_vppUserBean.selectableVppApps}" var="app">
  <h:column>
    <h:selectBooleanCheckbox id="selected" value="#{app.selected}" disabled="#{!app.selectable}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_name}"/></f:facet>
    <h:outputText value="#{app.appStoreName}"/>
  </h:column>
</t:dataTable>
<h:commandButton id="vppAppsApply" value="#{msg.admin_apply}" actionListener="#{users_vppUserBean.onApplyVppAppSelection}">
  <f:param name="nav_page" value="/content/user_management_vpp/showUser.jsp"/>
</h:commandButton>
