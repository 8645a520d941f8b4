<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- Dialog (included in the console's form): the package or profile chosen for the device shown is
     installed (a task) or, on Windows Phone, assigned for its next session; the button is the one
     for the package's type. --%>
<h:outputText value="#{msg.inv_devices_confirmInstall} #{inv_devices_deviceBean.chosenRcsMo.name} #{inv_devices_deviceBean.chosenRcsMo.version} - #{inv_devices_deviceBean.tmpdevice.name}"/>
<h:panelGrid id="confirmInstallPackageActions" columns="6">
  <h:commandLink id="confirmInstallApp" value="#{msg.inv_devices_install}" actionListener="#{inv_devices_deviceBean.onInstallApp}"
                 rendered="#{inv_devices_deviceBean.chosenRcsMo.type == 'File' and !inv_devices_deviceBean.tmpdevice.winPhoneDevice}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="confirmInstallWinPhoneApp" value="#{msg.inv_devices_install}" actionListener="#{inv_devices_deviceBean.onInstallWinPhoneApp}"
                 rendered="#{inv_devices_deviceBean.chosenRcsMo.type == 'File' and inv_devices_deviceBean.tmpdevice.winPhoneDevice}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="confirmInstallIosProfile" value="#{msg.inv_devices_install}" actionListener="#{inv_devices_deviceBean.onInstallIosProfil}"
                 rendered="#{inv_devices_deviceBean.chosenRcsMo.type == 'IphoneProfile' or inv_devices_deviceBean.chosenRcsMo.type == 'IphoneProvisioningProfile'}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="confirmInstallAndroidProfile" value="#{msg.inv_devices_install}" actionListener="#{inv_devices_deviceBean.onInstallAndroidProfil}"
                 rendered="#{inv_devices_deviceBean.chosenRcsMo.type == 'AndroidProfile'}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="confirmInstallWinPhoneProfile" value="#{msg.inv_devices_install}" actionListener="#{inv_devices_deviceBean.onInstallWinPhoneProfile}"
                 rendered="#{inv_devices_deviceBean.chosenRcsMo.type == 'WinPhoneProfile'}">
    <f:param name="nav_page" value="/content/inv_management/devices/showDevice.jsp"/>
  </h:commandLink>
  <h:commandLink id="cancelInstallPackage" value="#{msg.inv_cancel}" actionListener="#{gen_navigationHelper.resetShowModalDialog}" immediate="true"/>
</h:panelGrid>
