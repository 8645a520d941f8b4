<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Link the device shown to a directory entry, step 3 (included in the console's form): the entry's
     fields that give the device its e-mail address, phone number and user name; taking them opens
     the device in edit mode, and saving it keeps the link. --%>
<h:outputText value="#{msg.inv_devices_addLdapLink}: #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<h:panelGrid id="ldapDetailFields" columns="2">
  <h:outputLabel for="ldapEmailField" value="#{msg.inv_devices_email}"/>
  <h:selectOneMenu id="ldapEmailField" value="#{inv_devices_deviceBean.tmpLdapEmailAddressField}">
    <f:selectItems value="#{inv_devices_deviceBean.selectitemsLdapEmailAddresses}"/>
  </h:selectOneMenu>
  <h:outputLabel for="ldapPhoneField" value="#{msg.inv_devices_phonenumber}"/>
  <h:selectOneMenu id="ldapPhoneField" value="#{inv_devices_deviceBean.tmpLdapPhoneNumberField}">
    <f:selectItems value="#{inv_devices_deviceBean.selectitemsLdapPhoneNumbers}"/>
  </h:selectOneMenu>
  <h:outputLabel for="ldapUserNameField" value="#{msg.inv_devices_ldapUserName}"/>
  <h:selectOneMenu id="ldapUserNameField" value="#{inv_devices_deviceBean.tmpLdapUserNameField}">
    <f:selectItems value="#{inv_devices_deviceBean.selectitemsLdapUserNames}"/>
  </h:selectOneMenu>
</h:panelGrid>
<h:panelGrid id="ldapDetailActions" columns="2">
  <h:commandLink id="ldapSelectDetails" value="#{msg.inv_ok}" actionListener="#{inv_devices_deviceBean.onSelectLdapDetails}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="ldapBackToResults" value="#{msg.inv_back}" actionListener="#{inv_devices_deviceBean.onBackToLdapResults}" immediate="true">
    <f:param name="nav_page" value="/content/inv_management/devices/actions/ldapResults.jsp"/>
  </h:commandLink>
</h:panelGrid>
