<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- One VPP user (included in the console's form): shown, edited or created with name and e-mail
     address, its invitation state and, once associated, its apps. --%>
<h:outputText value="#{msg.admin_vppUser_title}" styleClass="title"/>
<h:panelGrid id="vppUserForm" columns="2">
  <h:outputLabel for="vppUserEmail" value="#{msg.admin_users_email}"/>
  <h:inputText id="vppUserEmail" value="#{users_vppUserBean.tmpVppUser.email}" disabled="#{users_vppUserBean.noEdit}"/>
  <h:outputLabel for="vppUserFirstName" value="#{msg.admin_users_firstName}"/>
  <h:inputText id="vppUserFirstName" value="#{users_vppUserBean.tmpVppUser.firstName}" disabled="#{users_vppUserBean.noEdit}"/>
  <h:outputLabel for="vppUserLastName" value="#{msg.admin_users_lastName}"/>
  <h:inputText id="vppUserLastName" value="#{users_vppUserBean.tmpVppUser.lastName}" disabled="#{users_vppUserBean.noEdit}"/>
  <h:outputText value="#{msg.admin_vpp_status}" rendered="#{!users_vppUserBean.newUser}"/>
  <h:panelGroup rendered="#{!users_vppUserBean.newUser}">
    <h:outputText value="#{users_vppUserBean.tmpVppUser.vppStatus} "/>
    <h:commandLink id="vppUserInvite" actionListener="#{users_vppUserBean.onInviteUserToVpp}">
      <h:outputText value="#{msg.admin_vpp_invite}"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="vppUserApps" actionListener="#{users_vppUserBean.onShowVppApps}" rendered="#{users_vppUserBean.showVppApps}">
      <h:outputText value="#{msg.admin_vpp_apps}"/>
      <f:param name="nav_page" value="/content/user_management_vpp/vppApps.jsp"/>
    </h:commandLink>
  </h:panelGroup>
</h:panelGrid>
<h:panelGroup layout="block" id="vppUserButtons">
  <h:commandButton id="vppUserSave" value="#{msg.admin_save}" actionListener="#{users_vppUserBean.onSaveUser}" rendered="#{!users_vppUserBean.noEdit}">
    <f:param name="nav_page" value="/content/user_management_vpp/showUsers.jsp"/>
  </h:commandButton>
  <h:commandButton id="vppUserEdit" value="#{msg.admin_edit}" actionListener="#{users_vppUserBean.onSwitchToEditMode}" rendered="#{users_vppUserBean.noEdit}" immediate="true"/>
  <h:commandButton id="vppUserBack" value="#{msg.admin_back}" actionListener="#{users_vppUserBean.onCancelShowUser}" immediate="true">
    <f:param name="nav_page" value="/content/user_management_vpp/showUsers.jsp"/>
  </h:commandButton>
</h:panelGroup>
