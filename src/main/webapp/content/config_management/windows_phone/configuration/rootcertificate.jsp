<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- A root certificate of a Windows Phone profile: the uploaded certificate file
     (the upload needs the console's form sent as multipart/form-data); Apply keeps it. --%>
<f:subview id="page_windows_phone_configuration_rootcertificate">
<h:outputText value="#{msg.general_rootCertificate}" styleClass="title"/>
<h:panelGrid id="certificate" columns="2">
  <h:outputText value="#{msg.config_windowsphone_certificate}"/>
  <h:outputText id="name" value="#{windows_phone_profiles_profileBean.certificateName}"/>
  <h:outputLabel for="file" value="#{msg.config_windowsphone_certificateFile}" rendered="#{!windows_phone_profiles_profileBean.noEdit}"/>
  <h:panelGroup rendered="#{!windows_phone_profiles_profileBean.noEdit}">
    <t:inputFileUpload id="file" value="#{windows_phone_profiles_profileBean.uploadedFile}" storage="memory"/>
    <h:commandButton id="upload" value="#{msg.config_page_upload}" actionListener="#{windows_phone_profiles_profileBean.onUploadCertificate}"/>
  </h:panelGroup>
</h:panelGrid>
<h:commandButton id="save" value="#{msg.config_page_apply}" actionListener="#{windows_phone_profiles_profileBean.onSaveRootCertificate}" rendered="#{!windows_phone_profiles_profileBean.noEdit}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
<h:commandButton id="back" value="#{windows_phone_profiles_profileBean.noEdit ? msg.config_page_back : msg.config_page_cancel}" actionListener="#{gen_navigationHelper.handleNavigation}">
  <f:param name="nav_page" value="/content/config_management/windows_phone/profiles/showProfile.jsp"/>
  <f:param name="nav_filter" value="/content/noFilter.jsp"/>
</h:commandButton>
</f:subview>
