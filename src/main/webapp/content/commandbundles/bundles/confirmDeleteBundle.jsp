<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The dialog asking whether the command bundle is to be deleted (included in the console's form). --%>
<f:subview id="commandbundlesConfirmDeleteBundle">
<h:outputText value="#{msg.cmdbundles_confirmDelete} #{cmdbundles_bundles_bundleBean.tmpBundle.name}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="yes" actionListener="#{cmdbundles_bundles_bundleBean.onDeleteBundle}" immediate="true">
    <h:outputText value="#{msg.appl_delete}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundles.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="no" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
