<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<html>
<head><title>SmartMan</title></head>
<body>
  <p><h:outputText value="Signed in as #{facesContext.externalContext.userPrincipal.name}"/></p>
</body>
</html>
</f:view>
