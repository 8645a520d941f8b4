<%-- The sign-out's last step (the shell's sign-out link comes here after User.logout): ends the
     session, and with it the sign-in, and shows the login page. The page's own state goes to a
     new session, made before the redirect answers. --%>
<% session.invalidate(); request.getSession(true); response.sendRedirect("login.jsf"); %>
