<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The customer's file publications (included in the console's form): the list with the folder of
     each, and the links to show, edit, delete and create a publication. --%>
<h:outputText value="#{msg.publ_title}" styleClass="title"/>
<h:panelGroup layout="block" id="publsActions">
  <h:commandLink id="publsNew" actionListener="#{publ_publicationBean.onNewPublication}">
    <h:outputText value="#{msg.publ_new}"/>
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/publications/showPublication.jsp"/>
  </h:commandLink>
</h:panelGroup>
<t:dataTable id="publsPublications" value="#{publ_publicationBean.publications}" var="p"
             binding="#{publ_publicationBean.tablePublications}" rows="#{gen_userSettingsBean.tablesItemsPerPage}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_name}"/></f:facet>
    <h:commandLink id="show" actionListener="#{publ_publicationBean.onShowPublication}">
      <h:outputText value="#{p.name}"/>
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/publications/showPublication.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_description}"/></f:facet>
    <h:outputText value="#{p.description}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.publ_path}"/></f:facet>
    <h:outputText value="#{p.path}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_actions}"/></f:facet>
    <h:commandLink id="edit" actionListener="#{publ_publicationBean.onShowPublication}">
      <h:outputText value="#{msg.admin_edit}"/>
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/publications/showPublication.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="delete" actionListener="#{publ_publicationBean.onConfirmDeletePublication}">
      <h:outputText value="#{msg.admin_delete}"/>
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="modal_dialog_url" value="/content/publications/confirmDeletePublication.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:panelGroup id="publsPages" layout="block">
  <h:commandButton id="publsPrevious" value="#{msg.config_wizard_previousPage}" rendered="#{publ_publicationBean.tablePublications.first > 0}">
    <f:setPropertyActionListener target="#{publ_publicationBean.tablePublications.first}"
                                 value="#{publ_publicationBean.tablePublications.first - publ_publicationBean.tablePublications.rows}"/>
  </h:commandButton>
  <h:commandButton id="publsNext" value="#{msg.config_wizard_nextPage}"
                   rendered="#{publ_publicationBean.tablePublications.first + publ_publicationBean.tablePublications.rows lt publ_publicationBean.tablePublicationsRows}">
    <f:setPropertyActionListener target="#{publ_publicationBean.tablePublications.first}"
                                 value="#{publ_publicationBean.tablePublications.first + publ_publicationBean.tablePublications.rows}"/>
  </h:commandButton>
</h:panelGroup>
