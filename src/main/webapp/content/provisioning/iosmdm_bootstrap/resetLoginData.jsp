<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog of the iOS MDM bootstrap: reset the device's MDM sign-in data? (The reset leaves the
     dialog open; Close closes it.) --%>
<f:subview id="page_provisioning_iosmdm_bootstrap_resetLoginData">
<h:outputText value="#{msg.config_iosmdm_resetLoginData}: #{ios_mdm_bootstrapBean.tmpdevice.name}"/>
<h:panelGroup layout="block">
  <h:commandButton id="yes" value="#{msg.config_iosmdm_reset}" actionListener="#{ios_mdm_bootstrapBean.onResetLoginData}"/>
  <h:commandButton id="no" value="#{msg.config_page_close}" actionListener="#{gen_navigationHelper.resetShowModalDialog}"/>
</h:panelGroup>
</f:subview>
