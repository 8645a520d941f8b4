<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The devices a publication goes to (included in the console's form), page by page; the choices of
     other pages are kept. --%>
<h:outputText value="#{msg.publ_publication} #{publ_publicationBean.tmpPublication.name}: #{msg.publ_devices}" styleClass="title"/>
<t:dataTable id="publDevs" value="#{data_devices.devices}" var="d" binding="#{publ_publicationBean.tableDevices}"
             rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <h:selectBooleanCheckbox id="selected" value="#{d.selected}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_name}"/></f:facet>
    <h:outputText value="#{d.name}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.config_page_os}"/></f:facet>
    <h:outputText value="#{d.osName}"/>
  </h:column>
</t:dataTable>
<h:panelGroup id="publDevsPages" layout="block">
  <h:commandButton id="publDevsPrevious" value="#{msg.config_wizard_previousPage}" rendered="#{publ_publicationBean.tableDevices.first > 0}">
    <f:setPropertyActionListener target="#{publ_publicationBean.tableDevices.first}"
                                 value="#{publ_publicationBean.tableDevices.first - publ_publicationBean.tableDevices.rows}"/>
  </h:commandButton>
  <h:commandButton id="publDevsNext" value="#{msg.config_wizard_nextPage}"
                   rendered="#{publ_publicationBean.tableDevices.first + publ_publicationBean.tableDevices.rows lt data_devices.devicesLength}">
    <f:setPropertyActionListener target="#{publ_publicationBean.tableDevices.first}"
                                 value="#{publ_publicationBean.tableDevices.first + publ_publicationBean.tableDevices.rows}"/>
  </h:commandButton>
</h:panelGroup>
<h:commandButton id="publDevsSelect" value="#{msg.admin_apply}" actionListener="#{publ_publicationBean.onSelectDevices}">
  <f:param name="nav_page" value="/content/publications/showPublication.jsp"/>
</h:commandButton>
<h:commandButton id="publDevsCancel" value="#{msg.admin_cancel}" actionListener="#{publ_publicationBean.onCancelDeviceEditing}" immediate="true">
  <f:param name="nav_page" value="/content/publications/showPublication.jsp"/>
</h:commandButton>
