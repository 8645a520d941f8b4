<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- A command of the bundle with its parameters (included in the console's form); the package
     of an install or copy command is chosen from the packages. --%>
<f:subview id="commandbundlesShowCommand">
<h:outputText value="#{msg.cmdbundles_command}: #{cmdbundles_bundles_bundleBean.selectedCommand.name}" styleClass="title"/>
<t:dataTable id="parameters" value="#{cmdbundles_bundles_bundleBean.selectedCommand.parameters}" var="parameter"
             binding="#{cmdbundles_bundles_bundleBean.tableParameters}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.cmdbundles_parameter}"/></f:facet>
    <h:outputText value="#{parameter.name}"/>
    <h:outputText value=" *" rendered="#{parameter.mandatory}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.cmdbundles_value}"/></f:facet>
    <h:inputText id="value" value="#{parameter.value}" size="50" disabled="#{cmdbundles_bundles_bundleBean.noEdit or parameter.readOnly}"/>
  </h:column>
</t:dataTable>
<h:commandLink id="choosePackage" actionListener="#{cmdbundles_bundles_bundleBean.onPreparePackageToInstallSelection}"
               rendered="#{!cmdbundles_bundles_bundleBean.noEdit and (cmdbundles_bundles_bundleBean.isInstallPackageCommand or cmdbundles_bundles_bundleBean.isCopyFileCommand)}">
  <h:outputText value="#{msg.cmdbundles_choosePackage}"/>
  <f:param name="nav_page" value="/content/commandbundles/bundles/choosePackage.jsp"/>
  <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
</h:commandLink>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{cmdbundles_bundles_bundleBean.onBackFromShowCommand}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundle.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="save" actionListener="#{cmdbundles_bundles_bundleBean.onSaveCommand}" rendered="#{!cmdbundles_bundles_bundleBean.noEdit}">
    <h:outputText value="#{msg.cmdbundles_saveCommand}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundle.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
