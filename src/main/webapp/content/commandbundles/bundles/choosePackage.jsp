<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/trinidad" prefix="tr" %>
<%-- The package an install or copy command of the bundle refers to, among the software or the
     MDM agent packages (included in the console's form). --%>
<f:subview id="commandbundlesChoosePackage">
<h:outputText value="#{msg.cmdbundles_choosePackage}" styleClass="title"/>
<h:panelGroup id="mode" layout="block">
  <h:commandLink id="software" actionListener="#{cmdbundles_bundles_bundleBean.onSwitchToSoftwareMode}" immediate="true"
                 rendered="#{cmdbundles_bundles_bundleBean.clientPackageMode}">
    <h:outputText value="#{msg.appl_software_title}"/>
  </h:commandLink>
  <h:commandLink id="client" actionListener="#{cmdbundles_bundles_bundleBean.onSwitchToClientMode}" immediate="true"
                 rendered="#{!cmdbundles_bundles_bundleBean.clientPackageMode}">
    <h:outputText value="#{msg.appl_software_client_title}"/>
  </h:commandLink>
</h:panelGroup>
<tr:selectOneRadio id="chosen" value="#{cmdbundles_bundles_bundleBean.rcsMoPackageSelectionIdString}" layout="vertical" valuePassThru="true">
  <tr:forEach var="p" items="#{cmdbundles_bundles_bundleBean.rcsMosForPackageSelection}">
    <tr:selectItem label="#{p.name} #{p.version}" value="#{p.idAsString}"/>
  </tr:forEach>
</tr:selectOneRadio>
<h:outputText value="#{msg.appl_wizard_nothingToChoose}" rendered="#{cmdbundles_bundles_bundleBean.tableRcsMosPackageSelectionRows == 0}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommand.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_no_jspinit" value="true"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="install" actionListener="#{cmdbundles_bundles_bundleBean.onSelectPackageToInstall}"
                 rendered="#{cmdbundles_bundles_bundleBean.isInstallPackageCommand}">
    <h:outputText value="#{msg.appl_next}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommand.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
  <h:commandLink id="copy" actionListener="#{cmdbundles_bundles_bundleBean.onSelectPackageToCopyFile}"
                 rendered="#{cmdbundles_bundles_bundleBean.isCopyFileCommand}">
    <h:outputText value="#{msg.appl_next}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommand.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
