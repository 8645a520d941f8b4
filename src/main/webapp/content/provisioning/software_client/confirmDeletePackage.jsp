<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The dialog asking whether the package is to be deleted (included in the console's form). --%>
<f:subview id="provisioningSoftwareclientConfirmDeletePackage">
<h:outputText value="#{msg.appl_software_confirmDelete} #{appl_sw_softwareBean.tmprcsmofile.name} #{appl_sw_softwareBean.tmprcsmofile.version}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="yes" actionListener="#{appl_sw_softwareBean.onDeletePackage}" immediate="true">
    <h:outputText value="#{msg.appl_delete}"/>
    <f:param name="nav_page" value="/content/provisioning/software_client/showPackages.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="no" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
