<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The dialog over the task archive asking to delete the selected tasks: tasks not done yet are
     cancelled (state deleted), tasks done are removed. --%>
<h:outputText value="#{msg.taskview_deleteDialog_title}" styleClass="title"/>
<h:panelGrid columns="1">
  <h:outputText id="tad_question" value="#{msg.taskview_deleteDialog_question} #{taskview_taskviewArchiveBean.transitionsToDeleteLength}"/>
  <h:outputText value="#{msg.taskview_deleteDialog_detail}"/>
</h:panelGrid>
<h:commandButton id="tad_confirmDelete" value="#{msg.taskview_deleteDialog_delete}" actionListener="#{taskview_taskviewArchiveBean.onDeleteTransitions}"/>
<h:commandButton id="tad_cancelDelete" value="#{msg.taskview_deleteDialog_cancel}" actionListener="#{taskview_taskviewArchiveBean.onCancelTransitionDeletion}"/>
