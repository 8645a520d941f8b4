<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The dialog asking whether the VPP redemption code is to be available again (included in the
     console's form). --%>
<f:subview id="applSoftwareConfirmResetVppCode">
<h:outputFormat value="#{msg.appl_software_vppCodes_confirmReset}">
  <f:param value="#{appl_sw_softwareBean.tmpVppCode}"/>
</h:outputFormat>
<h:panelGroup id="buttons" layout="block">
  <h:commandLink id="yes" actionListener="#{appl_sw_softwareBean.onResetVppCode}" immediate="true">
    <h:outputText value="#{msg.appl_software_vppCodes_reset}"/>
  </h:commandLink>
  <h:outputText value=" "/>
  <h:commandLink id="no" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true">
    <h:outputText value="#{msg.appl_cancel}"/>
  </h:commandLink>
</h:panelGroup>
</f:subview>
