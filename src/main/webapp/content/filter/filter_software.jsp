<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The filter of the package, bundle and configuration lists (included in the console's form):
     name and version texts and the operating systems to show; applying it reloads the current
     page. --%>
<f:subview id="filterFiltersoftware">
<h:panelGroup id="softwareFilter" layout="block">
  <h:commandLink id="toggle" actionListener="#{filter_software.toggleVisible}">
    <h:outputText value="#{msg.appl_filter_title}"/>
    <h:outputText value=" (#{msg.appl_filter_active})" rendered="#{filter_software.active}"/>
  </h:commandLink>
  <h:panelGroup id="fields" layout="block" rendered="#{filter_software.visible}">
    <h:panelGrid columns="2">
      <h:outputLabel for="name" value="#{msg.appl_name}"/>
      <h:inputText id="name" value="#{appl_sw_rcsMoSortFilter.name}"/>
      <h:outputLabel for="version" value="#{msg.appl_version}"/>
      <h:inputText id="version" value="#{appl_sw_rcsMoSortFilter.version}"/>
    </h:panelGrid>
    <t:dataList id="oss" value="#{filter_software.allFilterableOss}" var="os" layout="unorderedList">
      <h:selectBooleanCheckbox id="shown" value="#{os.shown}"/>
      <h:outputText value="#{os.name} #{os.version}"/>
    </t:dataList>
    <h:commandLink id="apply" actionListener="#{filter_software.setFilterState}">
      <h:outputText value="#{msg.appl_filter_apply}"/>
      <f:param name="nav_page" value="#{gen_navigationHelper.currentPage}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="reset" actionListener="#{filter_software.resetFilter}">
      <h:outputText value="#{msg.appl_filter_reset}"/>
      <f:param name="nav_page" value="#{gen_navigationHelper.currentPage}"/>
    </h:commandLink>
  </h:panelGroup>
</h:panelGroup>
</f:subview>
