<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Link the device shown to a directory entry, step 2 (included in the console's form): the entries
     found; the one chosen (by its GUID) gives the fields to take. --%>
<h:outputText value="#{msg.inv_devices_addLdapLink}: #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<t:dataTable id="ldapResults" var="result" value="#{inv_devices_deviceBean.ldapSearchResults}" binding="#{inv_devices_deviceBean.tableLdapResults}"
             rendered="#{inv_devices_deviceBean.tableLdapResultsRows > 0}">
  <h:column>
    <%-- one choice a row, whose click unchecks the other rows; the rows not chosen send an empty
         value, which the bean ignores --%>
    <h:selectOneRadio id="ldapChosenEntry" value="#{inv_devices_deviceBean.chosenGuid}"
                      onclick="for (var e = this.form.elements, i = 0; i < e.length; i++) if (e[i] != this && e[i].name.indexOf('ldapChosenEntry') > 0) e[i].checked = false;">
      <f:selectItem itemValue="#{result.guid}" itemLabel=""/>
    </h:selectOneRadio>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_ldapCommonName}"/></f:facet>
    <h:outputText value="#{result.commonName}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_email}"/></f:facet>
    <h:outputText value="#{result.emailAddressesAsArray[0]}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.inv_devices_ldapDn}"/></f:facet>
    <h:outputText value="#{result.distinguishedName}"/>
  </h:column>
</t:dataTable>
<h:outputText id="ldapNothingFound" value="#{msg.inv_devices_ldapNothingFound}" rendered="#{inv_devices_deviceBean.tableLdapResultsRows == 0}"/>
<h:panelGrid id="ldapResultsActions" columns="3">
  <h:commandLink id="ldapSelectResult" value="#{msg.inv_next}" actionListener="#{inv_devices_deviceBean.onSelectLdapResult}"
                 rendered="#{inv_devices_deviceBean.tableLdapResultsRows > 0}">
    <f:param name="nav_page" value="/content/inv_management/devices/actions/ldapDetails.jsp"/>
  </h:commandLink>
  <h:commandLink id="ldapBackToSearch" value="#{msg.inv_back}" actionListener="#{inv_devices_deviceBean.onBackToLdapSearchParams}" immediate="true">
    <f:param name="nav_page" value="/content/inv_management/devices/actions/ldapSearch.jsp"/>
  </h:commandLink>
  <h:commandLink id="ldapResultsCancel" value="#{msg.inv_cancel}" actionListener="#{inv_devices_deviceBean.onCancelAddLdapLink}" immediate="true">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
</h:panelGrid>
