<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- The command to add to the bundle, among those the enabled platforms support (included in the
     console's form). A command without parameters is added at once; the others go on to their
     parameters. --%>
<f:subview id="commandbundlesChooseCommand">
<h:outputText value="#{msg.cmdbundles_chooseCommand}" styleClass="title"/>
<tr:selectOneRadio id="command" value="#{cmdbundles_bundles_bundleBean.chosenCommandName}" layout="vertical" valuePassThru="true">
  <tr:forEach var="c" items="#{cmdbundles_bundles_bundleBean.commands}">
    <tr:selectItem label="#{c.name}" value="#{c.name}"/>
  </tr:forEach>
</tr:selectOneRadio>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{cmdbundles_bundles_bundleBean.onBackFromCommandSelection}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundle.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="next" actionListener="#{cmdbundles_bundles_bundleBean.onSelectCommand}">
    <h:outputText value="#{msg.appl_next}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
