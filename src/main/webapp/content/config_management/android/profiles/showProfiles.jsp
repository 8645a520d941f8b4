<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The customer's Android profiles: new (a VPN with its client certificate), transfer. --%>
<f:subview id="page_android_profiles_showProfiles">
<h:outputText value="#{msg.config_android_profiles_title}" styleClass="title"/>
<h:dataTable id="profiles" value="#{android_profiles_profileBean.profiles}" var="p">
  <h:column id="c1">
    <f:facet name="header"><h:outputText value="#{msg.config_page_name}"/></f:facet>
    <h:outputText value="#{p.name}"/>
  </h:column>
  <h:column id="c2">
    <f:facet name="header"><h:outputText value="#{msg.config_page_version}"/></f:facet>
    <h:outputText value="#{p.version}"/>
  </h:column>
  <h:column id="c3">
    <f:facet name="header"><h:outputText value="#{msg.config_page_description}"/></f:facet>
    <h:outputText value="#{p.description}"/>
  </h:column>
</h:dataTable>
<h:commandButton id="new" value="#{msg.config_android_profiles_new}" actionListener="#{android_profiles_profileBean.onNewProfile}">
  <f:param name="nav_page" value="/content/config_management/android/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="transfer" value="#{msg.config_page_transfer}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/android/transfer/step1_groups.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
