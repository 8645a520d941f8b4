<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- One publication (included in the console's form): shown, edited or created with its folder below
     the customer's publication folder, its notification and the devices it goes to. --%>
<h:outputText value="#{msg.publ_publication}" styleClass="title"/>
<h:panelGrid id="publForm" columns="2">
  <h:outputLabel for="publName" value="#{msg.admin_name}"/>
  <h:inputText id="publName" value="#{publ_publicationBean.tmpPublication.name}" disabled="#{publ_publicationBean.noEdit}"/>
  <h:outputLabel for="publDescription" value="#{msg.admin_description}"/>
  <h:inputTextarea id="publDescription" value="#{publ_publicationBean.tmpPublication.description}" disabled="#{publ_publicationBean.noEdit}"/>
  <h:outputLabel for="publPath" value="#{msg.publ_path}"/>
  <h:panelGroup>
    <h:outputText value="#{publ_publicationBean.basePath}"/>
    <h:inputText id="publPath" value="#{publ_publicationBean.tmpPath}" disabled="#{publ_publicationBean.noEdit}"/>
  </h:panelGroup>
  <h:outputLabel for="publPush" value="#{msg.publ_pushChanges}"/>
  <h:selectBooleanCheckbox id="publPush" value="#{publ_publicationBean.tmpPublication.pushChanges}" disabled="#{publ_publicationBean.noEdit}"/>
  <h:outputLabel for="publNotify" value="#{msg.publ_sendNotification}"/>
  <h:selectBooleanCheckbox id="publNotify" value="#{publ_publicationBean.tmpPublication.sendNotification}" disabled="#{publ_publicationBean.noEdit}"/>
  <h:outputLabel for="publNotificationText" value="#{msg.publ_notificationText}"/>
  <h:inputText id="publNotificationText" value="#{publ_publicationBean.tmpPublication.notificationText}" size="60" disabled="#{publ_publicationBean.noEdit}"/>
  <h:outputText value="#{msg.publ_devices}"/>
  <h:panelGroup>
    <h:outputText id="publDeviceCount" value="#{publ_publicationBean.tmpAssignedDevicesCount} "/>
    <h:commandLink id="publEditDevices" actionListener="#{publ_publicationBean.onEditDevices}" rendered="#{!publ_publicationBean.noEdit}">
      <h:outputText value="#{msg.publ_editDevices}"/>
      <f:param name="nav_page" value="/content/publications/editDevices.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <t:dataList id="publDevices" value="#{publ_publicationBean.tmpPublication.devices}" var="d" layout="unorderedList">
      <h:outputText value="#{d.name}"/>
    </t:dataList>
  </h:panelGroup>
</h:panelGrid>
<h:panelGroup layout="block" id="publButtons">
  <h:commandButton id="publSave" value="#{msg.admin_save}" actionListener="#{publ_publicationBean.onSavePublication}" rendered="#{!publ_publicationBean.noEdit}">
    <f:param name="nav_page" value="/content/publications/showPublications.jsp"/>
  </h:commandButton>
  <h:commandButton id="publCancelNew" value="#{msg.admin_cancel}" actionListener="#{publ_publicationBean.onCancelPublicationCreation}" immediate="true"
                   rendered="#{!publ_publicationBean.noEdit && publ_publicationBean.newPublication}">
    <f:param name="nav_page" value="/content/publications/showPublications.jsp"/>
  </h:commandButton>
  <h:commandButton id="publCancelEdit" value="#{msg.admin_cancel}" actionListener="#{publ_publicationBean.onBackToNotEditablePublication}" immediate="true"
                   rendered="#{!publ_publicationBean.noEdit && !publ_publicationBean.newPublication}"/>
  <h:commandButton id="publEdit" value="#{msg.admin_edit}" actionListener="#{publ_publicationBean.onSwitchToEditMode}" rendered="#{publ_publicationBean.noEdit}"/>
  <h:commandButton id="publBack" value="#{msg.admin_back}" actionListener="#{gen_navigationHelper.handleNavigation}" immediate="true" rendered="#{publ_publicationBean.noEdit}">
    <f:param name="nav_page" value="/content/publications/showPublications.jsp"/>
  </h:commandButton>
</h:panelGroup>
