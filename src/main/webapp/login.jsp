<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<html>
<head><title>SmartMan - Login</title></head>
<body>
  <h:outputText styleClass="error" value="Wrong customer, user name or password."
                rendered="#{param.error == 'wrongcredentials'}"/>
  <h:outputText styleClass="error" value="This user is disabled."
                rendered="#{param.error == 'userdisabled'}"/>
  <h:outputText styleClass="error" value="This customer is disabled."
                rendered="#{param.error == 'customerdisabled'}"/>
  <f:verbatim>
  <form method="post" action="${pageContext.request.contextPath}/servlets/LoginServlet">
    <p><label for="j_username">User (customer:login)</label>
       <input type="text" id="j_username" name="j_username"/></p>
    <p><label for="j_password">Password</label>
       <input type="password" id="j_password" name="j_password"/></p>
    <p><input type="submit" value="Login"/></p>
  </form>
  </f:verbatim>
</body>
</html>
</f:view>
