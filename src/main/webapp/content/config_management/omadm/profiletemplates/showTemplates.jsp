<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The Symbian (OMA DM) profile templates: show, edit, delete, new. --%>
<f:subview id="page_omadm_profiletemplates_showTemplates">
<h:outputText value="#{msg.config_omadm_templates_title}" styleClass="title"/>
<t:dataTable id="templates" value="#{omadm_templates_profiletemplateBean.templates}" var="tpl" binding="#{omadm_templates_profiletemplateBean.tableTemplates}">
  <h:column id="c1">
    <f:facet name="header"><h:outputText value="#{msg.config_page_name}"/></f:facet>
    <h:commandLink id="show" actionListener="#{omadm_templates_profiletemplateBean.onShowTemplate}">
      <h:outputText value="#{tpl.name}"/>
      <f:param name="item_id" value="#{tpl.id}"/>
      <f:param name="nav_page" value="/content/config_management/omadm/profiletemplates/showTemplate.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column id="c2">
    <f:facet name="header"><h:outputText value="#{msg.config_page_version}"/></f:facet>
    <h:outputText value="#{tpl.version}"/>
  </h:column>
  <h:column id="c3">
    <f:facet name="header"><h:outputText value="#{msg.config_page_os}"/></f:facet>
    <t:dataList id="os" value="#{tpl.os}" var="os" layout="simple"><h:outputText value="#{os.name} "/></t:dataList>
  </h:column>
  <h:column id="c4">
    <h:commandLink id="edit" actionListener="#{omadm_templates_profiletemplateBean.onEditTemplate}" value="#{msg.config_page_edit}">
      <f:param name="item_id" value="#{tpl.id}"/>
      <f:param name="nav_page" value="/content/config_management/omadm/profiletemplates/showTemplate.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="delete" actionListener="#{omadm_templates_profiletemplateBean.onConfirmDeleteTemplate}" value="#{msg.config_page_delete}">
      <f:param name="item_id" value="#{tpl.id}"/>
      <f:param name="modal_dialog_url" value="/content/config_management/omadm/profiletemplates/deleteTemplate.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:commandButton id="new" value="#{msg.config_page_newTemplate}" actionListener="#{omadm_templates_profiletemplateBean.onNewTemplate}">
  <f:param name="nav_page" value="/content/config_management/omadm/profiletemplates/showTemplate.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
