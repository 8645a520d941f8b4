<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The filter of the package and profile lists: name, version and the operating systems shown;
     Filter and Show all reload the page. --%>
<f:subview id="page_filter_filter_software">
<h:panelGrid id="softwareFilter" columns="2">
  <h:outputLabel for="name" value="#{msg.config_page_name}"/>
  <h:inputText id="name" value="#{appl_sw_rcsMoSortFilter.name}"/>
  <h:outputLabel for="version" value="#{msg.config_page_version}"/>
  <h:inputText id="version" value="#{appl_sw_rcsMoSortFilter.version}"/>
</h:panelGrid>
<t:dataList id="oss" value="#{filter_software.allFilterableOss}" var="os" layout="simple">
  <h:selectBooleanCheckbox id="shown" value="#{os.shown}"/>
  <h:outputText value="#{os.name} "/>
</t:dataList>
<h:commandButton id="filter" value="#{msg.config_page_filter}" actionListener="#{filter_software.setFilterState}">
  <f:param name="nav_page" value="#{gen_navigationHelper.currentPage}"/>
  <f:param name="nav_filter" value="#{gen_navigationHelper.currentFilter}"/>
</h:commandButton>
<h:commandButton id="reset" value="#{msg.config_page_resetFilter}" actionListener="#{filter_software.resetFilter}">
  <f:param name="nav_page" value="#{gen_navigationHelper.currentPage}"/>
  <f:param name="nav_filter" value="#{gen_navigationHelper.currentFilter}"/>
</h:commandButton>
</f:subview>
