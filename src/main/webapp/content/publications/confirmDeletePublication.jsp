<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): delete the publication? Its folder stays. --%>
<h:outputText value="#{msg.publ_delete_title}" styleClass="title"/>
<h:panelGroup layout="block">
  <h:outputFormat value="#{msg.publ_delete_question}">
    <f:param value="#{publ_publicationBean.tmpPublication.name}"/>
  </h:outputFormat>
</h:panelGroup>
<h:commandButton id="publDelConfirm" value="#{msg.admin_delete}" actionListener="#{publ_publicationBean.onDeletePublication}">
  <f:param name="nav_page" value="/content/publications/showPublications.jsp"/>
</h:commandButton>
<h:commandButton id="publDelCancel" value="#{msg.admin_cancel}" actionListener="#{publ_publicationBean.onSetMasterCheckboxState}" immediate="true"/>
