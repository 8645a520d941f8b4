<% response.sendRedirect("login.jsf"); %>
