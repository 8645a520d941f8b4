<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): where devices are imported from, a CSV file or the
     customer's BlackBerry Enterprise Server; opens the import page of the choice. --%>
<h:outputText value="#{msg.inv_devices_importMethod}"/>
<h:selectOneRadio id="importMethod" value="#{inv_devices_deviceBean.selectedImportMethod}" layout="pageDirection">
  <f:selectItems value="#{inv_devices_deviceBean.selectableImportMethods}"/>
</h:selectOneRadio>
<h:panelGrid id="importMethodActions" columns="2">
  <h:commandLink id="selectImportMethod" value="#{msg.inv_next}" actionListener="#{inv_devices_deviceBean.onImportMethodSelected}"/>
  <h:commandLink id="cancelImportMethod" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
