<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- A new Symbian profile: the template it starts from. --%>
<f:subview id="page_omadm_profiles_chooseTemplate">
<h:outputText value="#{msg.config_omadm_chooseTemplate_title}" styleClass="title"/>
<h:selectOneRadio id="template" value="#{omadm_profiles_profileBean.rcsMoTemplateSelectionIdString}" layout="pageDirection">
  <tr:forEach items="#{omadm_profiles_profileBean.rcsMosForTemplateSelection}" var="tpl">
    <f:selectItem itemValue="#{tpl.idAsString}" itemLabel="#{tpl.name} #{tpl.version}"/>
  </tr:forEach>
</h:selectOneRadio>
<h:outputText value="#{msg.config_page_noEntries}" rendered="#{empty omadm_profiles_profileBean.rcsMosForTemplateSelection}"/>
<h:commandButton id="next" value="#{msg.config_page_next}" actionListener="#{omadm_profiles_profileBean.onSelectTemplate}">
  <f:param name="nav_page" value="/content/config_management/omadm/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{omadm_profiles_profileBean.onCancelProfileCreation}">
  <f:param name="nav_page" value="/content/config_management/omadm/profiles/showProfiles.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
</h:commandButton>
</f:subview>
