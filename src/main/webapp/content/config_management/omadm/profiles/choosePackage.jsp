<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- The package a package setting of a Symbian profile refers to. --%>
<f:subview id="page_omadm_profiles_choosePackage">
<h:outputText value="#{msg.config_omadm_choosePackage}" styleClass="title"/>
<h:selectOneRadio id="package" value="#{omadm_profiles_profileBean.rcsMoPackageSelectionIdString}" layout="pageDirection">
  <tr:forEach items="#{omadm_profiles_profileBean.rcsMosForPackageSelection}" var="mo">
    <f:selectItem itemValue="#{mo.idAsString}" itemLabel="#{mo.name} #{mo.version}"/>
  </tr:forEach>
</h:selectOneRadio>
<h:outputText value="#{msg.config_page_noEntries}" rendered="#{empty omadm_profiles_profileBean.rcsMosForPackageSelection}"/>
<h:commandButton id="select" value="#{msg.config_page_select}" actionListener="#{omadm_profiles_profileBean.onSelectPackageReference}">
  <f:param name="nav_page" value="/content/config_management/omadm/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/omadm/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
