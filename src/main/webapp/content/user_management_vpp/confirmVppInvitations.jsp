<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): invite every user of Apple's Volume
     Purchase Program? --%>
<h:outputText value="#{msg.admin_vpp_inviteAll}" styleClass="title"/>
<h:panelGroup layout="block">
  <h:outputText value="#{msg.admin_vpp_inviteAll_question}"/>
</h:panelGroup>
<h:commandButton id="vppInviteConfirm" value="#{msg.admin_vpp_invite}" actionListener="#{users_vppUserBean.onSendMultipleVppInvitations}">
  <f:param name="nav_page" value="/content/user_management_vpp/showUsers.jsp"/>
</h:commandButton>
<h:commandButton id="vppInviteCancel" value="#{msg.admin_cancel}" actionListener="#{users_vppUserBean.onCancelMultipleVppInvitations}" immediate="true"/>
