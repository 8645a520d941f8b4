<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- One customer (included in the console's form): shown, edited or created with its account,
     licences, platforms and directory settings. --%>
<h:outputText value="#{msg.admin_customer_title}" styleClass="title"/>

<h:panelGrid id="custForm" columns="2">
  <h:outputLabel for="custName" value="#{msg.admin_name}"/>
  <h:inputText id="custName" value="#{customers_customerBean.customer.name}" required="true"
               disabled="#{customers_customerBean.noEdit || customers_customerBean.customer.id != null}"/>
  <h:outputText value=""/>
  <h:message for="custName"/>
  <h:outputLabel for="custDescription" value="#{msg.admin_description}"/>
  <h:inputText id="custDescription" value="#{customers_customerBean.customer.description}" disabled="#{customers_customerBean.noEdit}"/>
  <h:outputLabel for="custExternalId" value="#{msg.admin_customer_externalId}"/>
  <h:inputText id="custExternalId" value="#{customers_customerBean.customer.externalId}" disabled="#{customers_customerBean.noEdit}"/>
  <h:outputLabel for="custDisabled" value="#{msg.admin_customers_disabled}"/>
  <h:selectBooleanCheckbox id="custDisabled" value="#{customers_customerBean.customer.accountDisabled}" disabled="#{customers_customerBean.noEdit}"/>

  <h:outputLabel for="custLicenses" value="#{msg.admin_customer_numberOfLicenses}"/>
  <h:panelGroup>
    <h:inputText id="custLicenses" value="#{customers_customerBean.numberOfLicenses}" disabled="#{customers_customerBean.noEdit}"/>
    <h:outputText value=" #{msg.admin_customer_emptyUnlimited}"/>
  </h:panelGroup>
  <h:outputLabel for="custValidUntil" value="#{msg.admin_customers_validUntil}"/>
  <h:panelGroup>
    <h:inputText id="custValidUntil" value="#{customers_customerBean.date}" disabled="#{customers_customerBean.noEdit}"/>
    <h:outputText value=" #{msg.admin_customer_dateFormat}"/>
  </h:panelGroup>
  <h:outputText value="#{msg.admin_customer_usedLicenses}" rendered="#{customers_customerBean.customer.id != null}"/>
  <h:outputText id="custUsedLicenses" value="#{customers_customerBean.usedLicenses}" rendered="#{customers_customerBean.customer.id != null}"/>
  <h:outputLabel for="custAdvanced" value="#{msg.admin_customer_advancedLicenseAllowed}" rendered="#{customers_customerBean.advancedLicenseAvailable}"/>
  <h:panelGroup rendered="#{customers_customerBean.advancedLicenseAvailable}">
    <h:selectBooleanCheckbox id="custAdvanced" value="#{customers_customerBean.advancedLicenseAllowed}" disabled="#{customers_customerBean.noEdit}"/>
    <h:outputText value=" #{customers_customerBean.usedAdvancedLicenses}" rendered="#{customers_customerBean.customer.id != null}"/>
  </h:panelGroup>

  <h:outputText value="#{msg.admin_customer_platforms}"/>
  <h:panelGrid columns="2">
    <h:selectBooleanCheckbox id="custAndroid" value="#{customers_customerBean.customer.platformAndroidEnabled}" disabled="#{customers_customerBean.noEdit}"/>
    <h:outputLabel for="custAndroid" value="Android"/>
    <h:selectBooleanCheckbox id="custIos" value="#{customers_customerBean.customer.platformIOSEnabled}" disabled="#{customers_customerBean.noEdit}"/>
    <h:outputLabel for="custIos" value="iOS"/>
    <h:selectBooleanCheckbox id="custBlackberry" value="#{customers_customerBean.customer.platformBlackberryEnabled}" disabled="#{customers_customerBean.noEdit}"/>
    <h:outputLabel for="custBlackberry" value="BlackBerry"/>
    <h:selectBooleanCheckbox id="custSymbian" value="#{customers_customerBean.customer.platformSymbianEnabled}" disabled="#{customers_customerBean.noEdit}"/>
    <h:outputLabel for="custSymbian" value="Symbian"/>
    <h:selectBooleanCheckbox id="custWinmobile" value="#{customers_customerBean.customer.platformWindowsMobileEnabled}" disabled="#{customers_customerBean.noEdit}"/>
    <h:outputLabel for="custWinmobile" value="Windows Mobile"/>
    <h:selectBooleanCheckbox id="custWinphone" value="#{customers_customerBean.customer.platformWindowsPhoneEnabled}" disabled="#{customers_customerBean.noEdit}"/>
    <h:outputLabel for="custWinphone" value="Windows Phone"/>
  </h:panelGrid>
  <h:outputLabel for="custLocateForAdmin" value="#{msg.admin_customer_locateForAdmin}"/>
  <h:selectBooleanCheckbox id="custLocateForAdmin" value="#{customers_customerBean.customer.locateForAdminAllowed}" disabled="#{customers_customerBean.noEdit}"/>
  <h:outputLabel for="custClone" value="#{msg.admin_customer_clone}" rendered="#{customers_customerBean.customer.id == null}"/>
  <h:selectBooleanCheckbox id="custClone" value="#{customers_customerBean.cloneSettingsAndAssignRcsMos}" rendered="#{customers_customerBean.customer.id == null}"/>

  <h:outputLabel for="custLdap" value="#{msg.admin_customers_directory}"/>
  <h:panelGroup>
    <h:selectOneMenu id="custLdap" value="#{customers_customerBean.selectedLdapConfiguration}" disabled="#{customers_customerBean.noEdit}">
      <f:selectItems value="#{customers_customerBean.selectableLdapSettings}"/>
    </h:selectOneMenu>
    <h:outputText value=" "/>
    <h:commandLink id="custEditLdap" actionListener="#{customers_customerBean.onEditLdapSettings}" rendered="#{!customers_customerBean.noEdit}">
      <h:outputText value="#{msg.admin_customer_editLdap}"/>
      <f:param name="nav_page" value="/content/customer_management/ldapServer.jsp"/>
    </h:commandLink>
  </h:panelGroup>
  <h:outputText value="#{msg.admin_customer_ldapServer}" rendered="#{customers_customerBean.selectedLdapConfiguration == 'external' && customers_customerBean.ldapConfig != null}"/>
  <h:outputText id="custLdapServer" value="#{customers_customerBean.ldapConfig.primaryUrl} (#{customers_customerBean.ldapConfig.lookupSearchBase})"
                rendered="#{customers_customerBean.selectedLdapConfiguration == 'external' && customers_customerBean.ldapConfig != null}"/>
  <h:outputText value="#{msg.admin_customer_ldapDevices}" rendered="#{customers_customerBean.customer.id != null}"/>
  <h:outputText value="#{customers_customerBean.numberOfLdapDevices}" rendered="#{customers_customerBean.customer.id != null}"/>
</h:panelGrid>

<h:panelGroup layout="block" id="custButtons">
  <h:commandButton id="custSave" value="#{msg.admin_save}" actionListener="#{customers_customerBean.onConfirmExternalLdapToNone}"
                   rendered="#{!customers_customerBean.noEdit}">
    <f:param name="nav_page" value="/content/customer_management/showCustomers.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_customer.jsp"/>
  </h:commandButton>
  <h:commandButton id="custEdit" value="#{msg.admin_edit}" actionListener="#{customers_customerBean.onSwitchToEditMode}"
                   rendered="#{customers_customerBean.noEdit}" immediate="true"/>
  <h:commandButton id="custCancel" value="#{msg.admin_back}" actionListener="#{customers_customerBean.onCancelCustomerCreation}" immediate="true">
    <f:param name="nav_page" value="/content/customer_management/showCustomers.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_customer.jsp"/>
  </h:commandButton>
  <h:commandButton id="custOnlyThis" value="#{msg.admin_customer_onlyThisInList}" actionListener="#{filter_customer.setFilterToFindOnlyThisCustomer}"
                   rendered="#{customers_customerBean.noEdit && customers_customerBean.customer.id != null}" immediate="true">
    <f:param name="item_id" value="#{customers_customerBean.customer.id}"/>
    <f:param name="nav_page" value="/content/customer_management/showCustomers.jsp"/>
    <f:param name="nav_filter" value="/content/filter/filter_customer.jsp"/>
  </h:commandButton>
</h:panelGroup>
