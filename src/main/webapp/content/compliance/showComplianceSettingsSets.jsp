<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- Compliance (included in the console's form): the customer's compliance criteria sets with the
     device groups using each, the links to show, edit, delete and create a set, the check of all
     devices, and when and to whom the administrator's violation mails go. --%>
<h:outputText value="#{msg.admin_compliance_title}" styleClass="title"/>

<h:panelGroup layout="block" id="cmplActions">
  <h:commandLink id="cmplNewSet" actionListener="#{compliance_complianceSettingsBean.onNewComplianceCriteriaSet}">
    <h:outputText value="#{msg.admin_compliance_new}"/>
    <f:param name="no_edit" value="false"/>
    <f:param name="nav_page" value="/content/compliance/showComplianceSettingsSet.jsp"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="cmplCheckNow" actionListener="#{compliance_complianceSettingsBean.onCheckCompliance}">
    <h:outputText value="#{msg.admin_compliance_checkNow}"/>
  </h:commandLink>
</h:panelGroup>

<t:dataTable id="cmplSets" value="#{compliance_complianceSettingsBean.criteriaSetWithExtendedInfo}" var="s">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_name}"/></f:facet>
    <h:commandLink id="cmplShow" actionListener="#{compliance_complianceSettingsBean.onShowComplianceCriteriaSet}">
      <h:outputText value="#{s.criteriaSet.name}"/>
      <f:param name="item_id" value="#{s.criteriaSet.id}"/>
      <f:param name="no_edit" value="true"/>
      <f:param name="nav_page" value="/content/compliance/showComplianceSettingsSet.jsp"/>
    </h:commandLink>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_compliance_platforms}"/></f:facet>
    <h:outputText value="Android " rendered="#{s.criteriaSet.androidEnabled}"/>
    <h:outputText value="BlackBerry " rendered="#{s.criteriaSet.blackBerryEnabled}"/>
    <h:outputText value="iOS " rendered="#{s.criteriaSet.IOSEnabled}"/>
    <h:outputText value="Symbian " rendered="#{s.criteriaSet.symbianEnabled}"/>
    <h:outputText value="Windows Mobile " rendered="#{s.criteriaSet.winMobileEnabled}"/>
    <h:outputText value="Windows Phone" rendered="#{s.criteriaSet.winPhoneEnabled}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_compliance_corporateGroups}"/></f:facet>
    <h:outputText value="#{s.assignedCorporateDeviceGroups}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_compliance_employeeGroups}"/></f:facet>
    <h:outputText value="#{s.assignedPrivateDeviceGroups}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.admin_actions}"/></f:facet>
    <h:commandLink id="cmplEdit" actionListener="#{compliance_complianceSettingsBean.onShowComplianceCriteriaSet}">
      <h:outputText value="#{msg.admin_edit}"/>
      <f:param name="item_id" value="#{s.criteriaSet.id}"/>
      <f:param name="no_edit" value="false"/>
      <f:param name="nav_page" value="/content/compliance/showComplianceSettingsSet.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="cmplDelete" actionListener="#{compliance_complianceSettingsBean.onConfirmDeleteComplianceCriteriaSet}"
                   rendered="#{compliance_complianceSettingsBean.deleteCriteriaSetAvailable}">
      <h:outputText value="#{msg.admin_delete}"/>
      <f:param name="item_id" value="#{s.criteriaSet.id}"/>
      <f:param name="modal_dialog_url" value="/content/compliance/confirmDeleteComplianceSet.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>

<h:outputText value="#{msg.admin_compliance_adminMail}" styleClass="title"/>
<h:panelGrid id="cmplAdminMail" columns="2">
  <h:outputLabel for="cmplRecipients" value="#{msg.admin_compliance_adminMailRecipients}"/>
  <h:inputText id="cmplRecipients" value="#{compliance_complianceSettingsBean.sendAdminMailRecipients}" size="60"/>
  <h:outputText value="#{msg.admin_compliance_adminMailTimes}"/>
  <t:dataList id="cmplTimes" value="#{compliance_complianceSettingsBean.selectedTimesForAdminMail}" var="time" layout="simple">
    <h:selectBooleanCheckbox id="cmplTime" value="#{time.selected}"/>
    <h:outputText value="#{time.label} "/>
  </t:dataList>
</h:panelGrid>
<h:commandButton id="cmplSaveMail" value="#{msg.admin_save}" actionListener="#{compliance_complianceSettingsBean.onSaveComplianceAdminMailSettings}"/>
