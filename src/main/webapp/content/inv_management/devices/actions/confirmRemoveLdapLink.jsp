<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): removes the device's link to its directory entry; the device page then
     is in edit mode, and saving keeps the change. --%>
<h:outputText value="#{msg.inv_devices_confirmRemoveLdapLink} #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="removeLdapLinkActions" columns="2">
  <h:commandLink id="removeLdapLinkConfirm" value="#{msg.inv_devices_removeLdapLink}" actionListener="#{inv_devices_deviceBean.onRemoveLdapLink}"/>
  <h:commandLink id="removeLdapLinkCancel" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
