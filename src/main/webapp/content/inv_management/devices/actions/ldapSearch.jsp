<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Link the device shown to a directory entry, step 1 (included in the console's form): the
     customer's LDAP server (choosing another takes its search base) and the search terms. --%>
<h:outputText value="#{msg.inv_devices_addLdapLink}: #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<h:panelGrid id="ldapSearchFields" columns="2">
  <h:outputLabel for="ldapServer" value="#{msg.inv_devices_ldapServer}"/>
  <h:selectOneMenu id="ldapServer" value="#{inv_devices_deviceBean.tmpLdapServerId}" valueChangeListener="#{inv_devices_deviceBean.onLdapServerChanged}"
                   onchange="this.form.submit()">
    <f:selectItems value="#{inv_devices_deviceBean.selectitemsLdapServers}"/>
  </h:selectOneMenu>
  <h:outputLabel for="ldapSearchBase" value="#{msg.inv_devices_ldapSearchBase}"/>
  <h:inputText id="ldapSearchBase" value="#{inv_devices_deviceBean.ldapSearchParamSearchBase}" size="50"/>
  <h:outputLabel for="ldapCommonName" value="#{msg.inv_devices_ldapCommonName}"/>
  <h:inputText id="ldapCommonName" value="#{inv_devices_deviceBean.ldapSearchParamCommonName}"/>
  <h:outputLabel for="ldapEmailAddress" value="#{msg.inv_devices_email}"/>
  <h:inputText id="ldapEmailAddress" value="#{inv_devices_deviceBean.ldapSearchParamEmailAddress}"/>
  <h:outputLabel for="ldapPhoneNumber" value="#{msg.inv_devices_phonenumber}"/>
  <h:inputText id="ldapPhoneNumber" value="#{inv_devices_deviceBean.ldapSearchParamPhoneNumber}"/>
</h:panelGrid>
<h:panelGrid id="ldapSearchActions" columns="2">
  <h:commandLink id="ldapLookup" value="#{msg.inv_devices_ldapLookup}" actionListener="#{inv_devices_deviceBean.onLookupInLdap}">
    <f:param name="nav_page" value="/content/inv_management/devices/actions/ldapResults.jsp"/>
  </h:commandLink>
  <h:commandLink id="ldapSearchCancel" value="#{msg.inv_cancel}" actionListener="#{inv_devices_deviceBean.onCancelAddLdapLink}" immediate="true">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
</h:panelGrid>
