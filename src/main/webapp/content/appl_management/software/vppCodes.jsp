<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- The VPP redemption codes of the package being edited (included in the console's form): the
     code list (.xls) of a purchase is uploaded here, a code is reset to available; the codes are
     stored when the package is saved. --%>
<f:subview id="applSoftwareVppCodes">
<h:outputText value="#{msg.appl_software_vppCodes_title}: #{appl_sw_softwareBean.tmprcsmofile.name} #{appl_sw_softwareBean.tmprcsmofile.version}" styleClass="title"/>
<h:panelGroup id="counts" layout="block">
  <h:outputFormat value="#{msg.appl_software_vppCodes_counts}">
    <f:param value="#{appl_sw_softwareBean.countVppCodesAvailable}"/>
    <f:param value="#{appl_sw_softwareBean.countVppCodesPending}"/>
    <f:param value="#{appl_sw_softwareBean.countVppCodesUsed}"/>
    <f:param value="#{appl_sw_softwareBean.countVppCodesInvalid}"/>
  </h:outputFormat>
</h:panelGroup>
<h:panelGroup id="upload" layout="block">
  <h:outputLabel for="codeList" value="#{msg.appl_software_vppCodes_file}"/>
  <t:inputFileUpload id="codeList" value="#{appl_sw_softwareBean.uploadedVppXlsFile}" storage="memory"/>
  <h:commandLink id="doUpload" actionListener="#{appl_sw_softwareBean.onUploadVppXls}">
    <h:outputText value="#{msg.appl_software_upload}"/>
  </h:commandLink>
</h:panelGroup>
<t:dataTable id="codes" value="#{appl_sw_softwareBean.redemptionCodes}" var="code" rendered="#{!appl_sw_softwareBean.redemptionCodeEmpty}">
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_software_vppCodes_code}"/></f:facet>
    <h:outputText value="#{code.code}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_software_vppCodes_status}"/></f:facet>
    <h:outputText value="#{code.status}"/>
  </h:column>
  <h:column>
    <f:facet name="header"><h:outputText value="#{msg.appl_software_vppCodes_udid}"/></f:facet>
    <h:outputText value="#{code.udid}"/>
  </h:column>
  <h:column>
    <h:commandLink id="reset" actionListener="#{appl_sw_softwareBean.onConfirmResetVppCode}" rendered="#{code.status != 'available'}">
      <h:outputText value="#{msg.appl_software_vppCodes_reset}"/>
      <f:param name="item_id" value="#{code.code}"/>
      <f:param name="modal_dialog_url" value="/content/appl_management/software/confirmResetVppCode.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:outputText value="#{msg.appl_software_vppCodes_none}" rendered="#{appl_sw_softwareBean.redemptionCodeEmpty}"/>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="apply" actionListener="#{appl_sw_softwareBean.onApplyRedemptionCode}">
    <h:outputText value="#{msg.appl_apply}"/>
    <f:param name="nav_page" value="/content/appl_management/software/editPackage.jsp"/>
    <f:param name="nav_filter" value="/content/noFilter.jsp"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
