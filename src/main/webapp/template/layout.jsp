<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<%@ taglib uri="http://www.tornebex.com/jsf/requestcontrol" prefix="rc" %>
<%-- The console's shell: the menu, the filter page and the content page NavigationHelper names,
     and the modal dialog when one is set. All of it is one form with one request id (the
     double-submit guard accepts only the id rendered last), so the included pages have no form
     of their own. --%>
<f:view>
<html>
<head>
  <title>SmartMan</title>
  <style type="text/css">
    .active { font-weight: bold; }
    .modalBackground { position: fixed; top: 0; left: 0; width: 100%; height: 100%; background: rgba(0,0,0,0.3); }
    .modalDialog { position: fixed; top: 15%; left: 25%; width: 50%; background: #fff; padding: 1em; border: 1px solid #888; }
  </style>
</head>
<body>
<h:form id="console" enctype="multipart/form-data">
  <rc:requestId/>
  <h:panelGroup layout="block" id="header">
    <h:outputText value="#{msg.layout_signedInAs} #{facesContext.externalContext.userPrincipal.name}"/>
    <%-- the multi-tenant administrator works in one customer at a time; the switch is immediate, so the
         open page's inputs, posted with the shell's one form, are not written into the beans the
         switch drops (User.reloadUser) --%>
    <h:panelGroup id="mta" rendered="#{gen_user.multiTenantAdmin}">
      <h:outputText value=" "/>
      <h:outputLabel for="mtaCustomer" value="#{msg.layout_customer}"/>
      <h:selectOneMenu id="mtaCustomer" value="#{gen_user.selectedMultiTenantAdminCustomer}">
        <f:selectItems value="#{gen_user.selectableMultiTenantAdminCustomers}"/>
      </h:selectOneMenu>
      <h:commandButton id="switchCustomer" value="#{msg.admin_switchCustomer}" immediate="true">
        <f:setPropertyActionListener target="#{gen_user.selectedMultiTenantAdminCustomer}" value="#{param['console:mtaCustomer']}"/>
      </h:commandButton>
    </h:panelGroup>
    <%-- the user's own settings and data, the manual, the language and the sign-out (User.logout
         leaves the redirect to the caller: the navigation case "logout" goes to logout.jsp) --%>
    <h:outputText value=" | "/>
    <h:commandLink id="userSettings" actionListener="#{gen_navigationHelper.handleNavigation}">
      <h:outputText value="#{msg.layout_settings}"/>
      <f:param name="nav_page" value="/content/settings/userSettings.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="ownUserData" actionListener="#{gen_navigationHelper.handleNavigation}">
      <h:outputText value="#{msg.layout_ownUserData}"/>
      <f:param name="nav_page" value="/content/user_management/password/changeOwnUserData.jsp"/>
      <f:param name="nav_filter" value="/content/noFilter.jsp"/>
    </h:commandLink>
    <h:outputText value=" "/>
    <h:outputLink id="help" value="#{gen_user.multiTenantAdmin ? gen_helpBean.helpUrlMta : gen_helpBean.helpUrl}" target="_blank">
      <h:outputText value="#{msg.layout_help}"/>
    </h:outputLink>
    <h:outputText value=" | "/>
    <h:commandLink id="german" action="#{gen_localeChanger.setGerman}"><h:outputText value="#{msg.layout_german}"/></h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="english" action="#{gen_localeChanger.setEnglish}"><h:outputText value="#{msg.layout_english}"/></h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="french" action="#{gen_localeChanger.setFrench}"><h:outputText value="#{msg.layout_french}"/></h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="italian" action="#{gen_localeChanger.setItalian}"><h:outputText value="#{msg.layout_italian}"/></h:commandLink>
    <h:outputText value=" "/>
    <h:commandLink id="chinese" action="#{gen_localeChanger.setChinese}"><h:outputText value="#{msg.layout_chinese}"/></h:commandLink>
    <h:outputText value=" | "/>
    <h:commandLink id="logout" actionListener="#{gen_user.logout}" action="logout">
      <h:outputText value="#{msg.layout_logout}"/>
      <f:param name="loggedOut" value="true"/>
    </h:commandLink>
  </h:panelGroup>
  <h:messages globalOnly="true" showDetail="true"/>

  <h:panelGroup layout="block" id="menu">
    <t:dataList id="top" value="#{gen_menu['menu']}" var="item" layout="unorderedList">
      <h:commandLink actionListener="#{gen_navigationHelper.handleNavigation}" rendered="#{not empty item.page}"
                     styleClass="#{item.name == gen_navigationHelper.activeMenuItem ? 'active' : ''}">
        <h:outputText value="#{msg[item.name]}"/>
        <f:param name="nav_page" value="#{item.page}"/>
        <f:param name="nav_filter" value="#{item.filter}"/>
        <f:param name="nav_menu_item" value="#{item.name}"/>
      </h:commandLink>
      <h:outputText value="#{msg[item.name]}" rendered="#{empty item.page}"/>
      <t:dataList id="sub" value="#{gen_menu[item.name]}" var="child" layout="unorderedList"
                  rendered="#{not empty gen_menu[item.name]}">
        <h:commandLink actionListener="#{gen_navigationHelper.handleNavigation}"
                       styleClass="#{child.name == gen_navigationHelper.activeMenuItem ? 'active' : ''}">
          <h:outputText value="#{msg[child.name]}"/>
          <f:param name="nav_page" value="#{child.page}"/>
          <f:param name="nav_filter" value="#{child.filter}"/>
          <f:param name="nav_menu_item" value="#{child.name}"/>
        </h:commandLink>
      </t:dataList>
    </t:dataList>
  </h:panelGroup>

  <f:subview id="filter">
    <jsp:include page="${gen_navigationHelper.currentFilter}"/>
  </f:subview>
  <f:subview id="content">
    <jsp:include page="${gen_navigationHelper.currentPage}"/>
  </f:subview>

  <%-- an include runs whether or not its panel renders, so without a dialog the empty page is taken --%>
  <h:panelGroup layout="block" styleClass="modalBackground" rendered="#{gen_navigationHelper.showModalDialog}">
    <h:panelGroup layout="block" styleClass="modalDialog">
      <f:subview id="dialog">
        <jsp:include page="${gen_navigationHelper.showModalDialog ? gen_navigationHelper.modalDialogUrl : '/content/noFilter.jsp'}"/>
      </f:subview>
    </h:panelGroup>
  </h:panelGroup>
  <h:panelGroup layout="block" styleClass="modalBackground" rendered="#{gen_navigationHelper.showModalDialogForChangePassword}">
    <h:panelGroup layout="block" styleClass="modalDialog">
      <f:subview id="passwordDialog">
        <jsp:include page="${gen_navigationHelper.showModalDialogForChangePassword ? gen_navigationHelper.modalDialogForChangePasswordUrl : '/content/noFilter.jsp'}"/>
      </f:subview>
    </h:panelGroup>
  </h:panelGroup>

  <h:panelGroup layout="block" id="footer">
    <h:outputText value="#{msg.layout_version} #{gen_applicationInfoBean.guiVersion}, #{msg.layout_coreVersion} #{gen_applicationInfoBean.coreVersion}"/>
  </h:panelGroup>
  <%-- the browser and the screen resolution go to the statistics log with the next click --%>
  <h:inputHidden id="browser" value="#{gen_statisticsBean.browser}" valueChangeListener="#{gen_statisticsBean.browserChanged}"/>
  <h:inputHidden id="resolution" value="#{gen_statisticsBean.resolution}" valueChangeListener="#{gen_statisticsBean.resolutionChanged}"/>
  <f:verbatim><script type="text/javascript">
    document.getElementById('console:browser').value = navigator.userAgent;
    document.getElementById('console:resolution').value = screen.width + 'x' + screen.height;
  </script></f:verbatim>
</h:form>
</body>
</html>
</f:view>
