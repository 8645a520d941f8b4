<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- How the command's parameters are given: typed in, or taken from a base device (included in
     the console's form). --%>
<f:subview id="commandbundlesChooseParameterInputMethod">
<h:outputText value="#{msg.cmdbundles_chooseInputMethod} #{cmdbundles_bundles_bundleBean.selectedCommand.name}" styleClass="title"/>
<h:selectOneRadio id="method" value="#{cmdbundles_bundles_bundleBean.chosenParameterInputMethod}" layout="pageDirection">
  <f:selectItem itemValue="manual" itemLabel="#{msg.cmdbundles_inputManual}"/>
  <f:selectItem itemValue="basedevice" itemLabel="#{msg.cmdbundles_inputBaseDevice}"/>
</h:selectOneRadio>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="back" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/chooseCommand.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    <f:param name="nav_no_jspinit" value="true"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="next" actionListener="#{cmdbundles_bundles_bundleBean.onSelectInputMethod}">
    <h:outputText value="#{msg.appl_next}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
