<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- One section of an Android profile installed on the device shown (included in the console's form;
     inv_devices_deviceBean.tmpAndroidProfileSection): its type and settings. --%>
<h:outputText value="#{msg.inv_devices_profileSections}: #{inv_devices_deviceBean.tmpAndroidProfileSection.section.type}" styleClass="title"/>
<h:panelGrid id="androidProfileSectionFields" columns="1">
  <h:outputText id="androidProfileSectionSettings" value="#{inv_devices_deviceBean.tmpAndroidProfileSection.section.settings}"/>
</h:panelGrid>
<h:commandLink id="androidProfileSectionBack" actionListener="#{gen_navigationHelper.handleNavigation}">
  <h:outputText value="#{msg.inv_back}"/>
  <f:param name="nav_page" value="/content/inv_management/devices/apps/showAndroidProfile.jsp"/>
</h:commandLink>
