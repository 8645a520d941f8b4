<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The base device whose settings the command's parameters are taken from (included in the
     console's form). --%>
<f:subview id="commandbundlesChooseBaseDevice">
<h:outputText value="#{msg.cmdbundles_chooseBaseDevice}" styleClass="title"/>
<h:outputText id="chosen" value="#{msg.cmdbundles_baseDevice}: #{cmdbundles_bundles_bundleBean.basedevice.name}"
              rendered="#{cmdbundles_bundles_bundleBean.basedevice != null}"/>
<t:dataTable id="devices" value="#{data_devices.devices}" var="d" binding="#{cmdbundles_bundles_bundleBean.tableBaseDevice}"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_wizard_device}"/></f:facet>
    <h:commandLink id="choose" actionListener="#{cmdbundles_bundles_bundleBean.onSelectBaseDevice}">
      <h:outputText value="#{d.name}"/>
      <f:param name="item_id" value="#{d.id}"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_wizard_os}"/></f:facet>
    <h:outputText value="#{d.osName}"/>
  </h:column>
</t:dataTable>
<t:dataScroller id="scroller" for="devices" paginator="true" paginatorMaxPages="#{gen_dataScrollerSettings.maxPages}"
                renderFacetsIfSinglePage="false"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/chooseParameterInputMethod.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_no_jspinit" value="true"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="next" actionListener="#{gen_navigationHelper.handleNavigation}">
    <h:outputText value="#{msg.appl_next}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommand.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
