<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The dialog saying that some commands of the bundle are not supported on its operating
     systems, and asking whether to save it anyway (included in the console's form). --%>
<f:subview id="commandbundlesConfirmConsistencyCheck">
<h:outputText value="#{msg.cmdbundles_inconsistent}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="yes" actionListener="#{cmdbundles_bundles_bundleBean.onSaveBundle}">
    <h:outputText value="#{msg.appl_saveAnyway}"/>
    <f:param name="override_check" value="true"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="no" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
