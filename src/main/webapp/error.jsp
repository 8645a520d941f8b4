<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%-- The console's error page (shown by gui.error.ErrorPageHandler when a console request fails):
     gen_errorBean mails the report when exception mails are on and sets the console back to the
     home page, which the link opens. --%>
<f:view>
<html>
<head><title>SmartMan</title></head>
<body>
  <h:outputText value="" rendered="#{gen_errorBean.handleError}"/>
  <h:outputText value="#{msg.error_occurred}" styleClass="title"/>
  <p><h:outputText value="#{msg.error_occurred_detail}"/></p>
  <h:outputLink id="backToConsole" value="#{facesContext.externalContext.requestContextPath}/template/layout.jsf">
    <h:outputText value="#{msg.error_backToConsole}"/>
  </h:outputLink>
</body>
</html>
</f:view>
