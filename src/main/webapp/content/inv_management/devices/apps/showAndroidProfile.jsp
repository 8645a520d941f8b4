<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%-- An Android profile installed on the device shown (included in the console's form): its sections
     (inv_devices_deviceBean.androidProfileSections), each opened on its own page. --%>
<h:outputText value="#{msg.inv_devices_profileSections}: #{inv_devices_deviceBean.tmpdevice.name}" styleClass="title"/>
<t:dataTable id="androidProfileSectionList" var="section" value="#{inv_devices_deviceBean.androidProfileSections}" rowIndexVar="sectionIndex">
  <h:column>
    <h:commandLink id="androidProfileSection" actionListener="#{inv_devices_deviceBean.onShowAndroidProfileSection}">
      <h:outputText value="#{section.section.type}"/>
      <f:param name="item_id" value="#{sectionIndex}"/>
      <f:param name="nav_page" value="/content/inv_management/devices/apps/showAndroidProfileSection.jsp"/>
    </h:commandLink>
  </h:column>
</t:dataTable>
<h:commandLink id="androidProfileBack" actionListener="#{gen_navigationHelper.handleNavigation}">
  <h:outputText value="#{msg.inv_back}"/>
  <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
</h:commandLink>
