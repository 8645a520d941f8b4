<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): invite every directory user not yet in Apple's Volume
     Purchase Program? --%>
<h:outputText value="#{msg.admin_vpp_inviteAll}" styleClass="title"/>
<h:panelGroup layout="block">
  <h:outputText value="#{msg.admin_vpp_inviteAll_question}"/>
</h:panelGroup>
<h:commandButton id="ldapVppInviteConfirm" value="#{msg.admin_vpp_invite}" actionListener="#{ldapusers_userBean.onSendMultipleVppInvitations}"/>
<h:commandButton id="ldapVppInviteCancel" value="#{msg.admin_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
