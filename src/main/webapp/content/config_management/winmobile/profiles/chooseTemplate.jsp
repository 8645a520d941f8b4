<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- A new Windows Mobile profile: the template it starts from. --%>
<f:subview id="page_winmobile_profiles_chooseTemplate">
<h:outputText value="#{msg.config_winmobile_chooseTemplate_title}" styleClass="title"/>
<h:selectOneRadio id="template" value="#{winmobile_profiles_profileBean.rcsMoTemplateSelectionIdString}" layout="pageDirection">
  <tr:forEach items="#{winmobile_profiles_profileBean.rcsMosForTemplateSelection}" var="tpl">
    <f:selectItem itemValue="#{tpl.idAsString}" itemLabel="#{tpl.name} #{tpl.version}"/>
  </tr:forEach>
</h:selectOneRadio>
<h:outputText value="#{msg.config_page_noEntries}" rendered="#{empty winmobile_profiles_profileBean.rcsMosForTemplateSelection}"/>
<h:commandButton id="next" value="#{msg.config_page_next}" actionListener="#{winmobile_profiles_profileBean.onSelectTemplate}">
  <f:param name="nav_page" value="/content/config_management/winmobile/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="cancel" value="#{msg.config_page_cancel}" actionListener="#{winmobile_profiles_profileBean.onCancelProfileCreation}">
  <f:param name="nav_page" value="/content/config_management/winmobile/profiles/showProfiles.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
</h:commandButton>
</f:subview>
