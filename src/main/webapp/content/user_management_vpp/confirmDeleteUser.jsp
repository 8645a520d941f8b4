<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): delete the VPP user chosen in the list? --%>
<h:outputText value="#{msg.admin_user_delete_title}" styleClass="title"/>
<h:panelGroup layout="block">
  <h:outputFormat value="#{msg.admin_user_delete_question}">
    <f:param value="#{users_vppUserBean.tmpVppUser.email}"/>
  </h:outputFormat>
</h:panelGroup>
<h:commandButton id="vppUserDelConfirm" value="#{msg.admin_delete}" actionListener="#{users_vppUserBean.onDeleteUser}"/>
<h:commandButton id="vppUserDelCancel" value="#{msg.admin_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
