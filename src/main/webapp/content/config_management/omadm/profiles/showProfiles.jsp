<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The customer's Symbian (OMA DM) profiles: show, edit, delete, new from a template, transfer. --%>
<f:subview id="page_omadm_profiles_showProfiles">
<h:outputText value="#{msg.config_omadm_profiles_title}" styleClass="title"/>
<t:dataTable id="profiles" value="#{omadm_profiles_profileBean.profiles}" var="p" binding="#{omadm_profiles_profileBean.tableProfiles}">
  <h:column id="c1">
    <f:facet name="header"><h:outputText value="#{msg.config_page_name}"/></f:facet>
    <h:commandLink id="show" actionListener="#{omadm_profiles_profileBean.onShowProfile}">
      <h:outputText value="#{p.name}"/>
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/config_management/omadm/profiles/showProfile.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column id="c2">
    <f:facet name="header"><h:outputText value="#{msg.config_page_version}"/></f:facet>
    <h:outputText value="#{p.version}"/>
  </h:column>
  <h:column id="c3">
    <f:facet name="header"><h:outputText value="#{msg.config_page_os}"/></f:facet>
    <t:dataList id="os" value="#{p.os}" var="os" layout="simple"><h:outputText value="#{os.name} "/></t:dataList>
  </h:column>
  <h:column id="c4">
    <h:commandLink id="edit" actionListener="#{omadm_profiles_profileBean.onShowProfile}" value="#{msg.config_page_edit}">
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/config_management/omadm/profiles/showProfile.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="delete" actionListener="#{omadm_profiles_profileBean.onConfirmDeleteProfile}" value="#{msg.config_page_delete}">
      <f:param name="item_id" value="#{p.id}"/>
      <f:param name="modal_dialog_url" value="/content/config_management/omadm/profiles/deleteProfile.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:commandButton id="new" value="#{msg.config_omadm_profiles_new}" actionListener="#{omadm_profiles_profileBean.onNewProfile}">
  <f:param name="no_edit" value="false"/>
  <f:param name="nav_page" value="/content/config_management/omadm/profiles/chooseTemplate.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="transfer" value="#{msg.config_page_transfer}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/omadm/transfer/step1_groups.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
