<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One command bundle (included in the console's form): shown read-only, or edited with its
     operating systems and its commands in the order the agent runs them. --%>
<f:subview id="commandbundlesShowCommandBundle">
<h:outputText value="#{msg.cmdbundles_bundle}" styleClass="title"/>
<h:panelGrid id="fields" columns="2">
  <h:outputLabel for="name" value="#{msg.appl_name}"/>
  <h:inputText id="name" value="#{cmdbundles_bundles_bundleBean.tmpBundle.name}" disabled="#{cmdbundles_bundles_bundleBean.noEdit}"/>
  <h:outputLabel for="version" value="#{msg.appl_version}"/>
  <h:inputText id="version" value="#{cmdbundles_bundles_bundleBean.tmpBundle.version}" disabled="#{cmdbundles_bundles_bundleBean.noEdit}"/>
  <h:outputLabel for="description" value="#{msg.appl_description}"/>
  <h:inputTextarea id="description" value="#{cmdbundles_bundles_bundleBean.tmpBundle.description}" disabled="#{cmdbundles_bundles_bundleBean.noEdit}"/>
</h:panelGrid>

<h:outputText value="#{msg.appl_oss}" styleClass="subtitle"/>
<t:dataList id="oss" value="#{cmdbundles_bundles_bundleBean.allSelectableOss}" var="os" layout="unorderedList">
  <h:selectBooleanCheckbox id="selected" value="#{os.selected}" disabled="#{cmdbundles_bundles_bundleBean.noEdit}"/>
  <h:outputText value="#{os.name} #{os.version}"/>
</t:dataList>

<h:outputText value="#{msg.cmdbundles_commands}" styleClass="subtitle"/>
<t:dataTable id="commands" value="#{cmdbundles_bundles_bundleBean.tmpCommands}" var="command" rowIndexVar="index"
             binding="#{cmdbundles_bundles_bundleBean.tableCommands}" rendered="#{cmdbundles_bundles_bundleBean.tableCommandsRows > 0}">
  <h:column>
    <h:outputText value="#{index + 1}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.cmdbundles_command}"/></f:facet>
    <h:commandLink id="show" actionListener="#{cmdbundles_bundles_bundleBean.onShowCommand}">
      <h:outputText value="#{command.name}"/>
      <f:param name="item_id" value="#{index}"/>
      <f:param name="no_edit" value="#{cmdbundles_bundles_bundleBean.noEdit ? 'true' : 'false'}"/>
      <f:param name="nav_page" value="/content/commandbundles/bundles/showCommand.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.cmdbundles_parameters}"/></f:facet>
    <t:dataList id="params" value="#{command.parameters}" var="parameter" layout="simple" rowIndexVar="i">
      <h:outputText value="; " rendered="#{i > 0}"/><h:outputText value="#{parameter.name}=#{parameter.value}"/>
    </t:dataList>
  </h:column>
  <h:column rendered="#{!cmdbundles_bundles_bundleBean.noEdit}">
    <h:commandLink id="top" actionListener="#{cmdbundles_bundles_bundleBean.onMoveCommandToTop}">
      <h:outputText value="#{msg.appl_moveTop}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="up" actionListener="#{cmdbundles_bundles_bundleBean.onMoveCommandOneUp}">
      <h:outputText value="#{msg.appl_moveUp}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="down" actionListener="#{cmdbundles_bundles_bundleBean.onMoveCommandOneDown}">
      <h:outputText value="#{msg.appl_moveDown}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="bottom" actionListener="#{cmdbundles_bundles_bundleBean.onMoveCommandToBottom}">
      <h:outputText value="#{msg.appl_moveBottom}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="remove" actionListener="#{cmdbundles_bundles_bundleBean.onRemoveCommand}">
      <h:outputText value="#{msg.appl_remove}"/>
      <f:param name="item_id" value="#{index}"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:commandLink id="newCommand" actionListener="#{cmdbundles_bundles_bundleBean.onNewCommand}" rendered="#{!cmdbundles_bundles_bundleBean.noEdit}">
  <h:outputText value="#{msg.cmdbundles_newCommand}"/>
  <f:param name="nav_page" value="/content/commandbundles/bundles/chooseCommand.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandLink>

<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="save" actionListener="#{cmdbundles_bundles_bundleBean.onSaveBundle}" rendered="#{!cmdbundles_bundles_bundleBean.noEdit}">
    <h:outputText value="#{msg.appl_save}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="cancel" actionListener="#{cmdbundles_bundles_bundleBean.onCancelBundleCreation}" immediate="true"
                 rendered="#{!cmdbundles_bundles_bundleBean.noEdit}">
    <h:outputText value="#{msg.appl_cancel}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:commandLink id="edit" actionListener="#{cmdbundles_bundles_bundleBean.onSwitchToEditMode}"
                 rendered="#{cmdbundles_bundles_bundleBean.noEdit and !cmdbundles_bundles_bundleBean.tmpBundle.assignedFromMta}">
    <h:outputText value="#{msg.appl_edit}"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="duplicate" actionListener="#{cmdbundles_bundles_bundleBean.onDuplicateBundle}" rendered="#{cmdbundles_bundles_bundleBean.noEdit}">
    <h:outputText value="#{msg.appl_duplicate}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="back" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true" rendered="#{cmdbundles_bundles_bundleBean.noEdit}">
    <h:outputText value="#{msg.appl_back}"/>
    <f:param name="nav_page" value="/content/commandbundles/bundles/showCommandBundles.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_software.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
