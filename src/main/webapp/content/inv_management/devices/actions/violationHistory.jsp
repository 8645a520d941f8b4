<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- A remark in the history of a compliance violation (included in the console's form;
     inv_devices_deviceBean.tmpViolationHistory): a stored one shown, a new one typed and saved,
     which goes back to the page it was started from. --%>
<h:outputText value="#{msg.inv_devices_violationHistory}: #{inv_devices_deviceBean.tmpDeviceViolation.type}" styleClass="title"/>
<h:panelGrid id="violationEntryFields" columns="2">
  <h:outputText value="#{msg.inv_devices_violationBy}" rendered="#{inv_devices_deviceBean.tmpViolationHistory.id != null}"/>
  <h:outputText id="violationEntryBy" value="#{inv_devices_deviceBean.tmpViolationHistory.createdBy}" rendered="#{inv_devices_deviceBean.tmpViolationHistory.id != null}"/>
  <h:outputLabel for="violationRemark" value="#{msg.inv_devices_violationRemark}"/>
  <h:inputTextarea id="violationRemark" value="#{inv_devices_deviceBean.tmpViolationHistory.remark}" rows="4" cols="60"
                   disabled="#{inv_devices_deviceBean.tmpViolationHistory.id != null}"/>
</h:panelGrid>
<h:panelGrid id="violationEntryActions" columns="2">
  <h:commandLink id="saveViolationEntry" value="#{msg.inv_save}" actionListener="#{inv_devices_deviceBean.onSaveDeviceViolationHistory}"
                 rendered="#{inv_devices_deviceBean.tmpViolationHistory.id == null}"/>
  <h:commandLink id="violationEntryBack" value="#{msg.inv_back}" actionListener="#{gen_navigationHelper.handleNavigateBack}" immediate="true"/>
</h:panelGrid>
