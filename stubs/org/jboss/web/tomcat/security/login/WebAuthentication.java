/*
 * Stand-in for JBoss' org.jboss.web.tomcat.security.login.WebAuthentication (JBoss, the host the
 * console was written for, is not rebuilt here): signs the user in through the servlet container
 * for the current request (Servlet 3 request.login, i.e. the realm of context.xml); the container
 * keeps the principal in the session for the session's next requests. The current request is
 * the one that RequestFilter (mapped in web.xml before the caller) holds for its thread.
 */
package org.jboss.web.tomcat.security.login;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WebAuthentication
{
  private static final Log logger = LogFactory.getLog(WebAuthentication.class);

  private static final ThreadLocal<HttpServletRequest> ACTIVE_REQUEST = new ThreadLocal<HttpServletRequest>();

  /** Signs the user in for the current request and its session; false when the container refuses. */
  public boolean login(String username, String password)
  {
    HttpServletRequest request = ACTIVE_REQUEST.get();
    if (request == null)
    {
      throw new IllegalStateException("no current request: WebAuthentication$RequestFilter is not mapped");
    }
    // the container keeps the principal only in a session that exists when signing in
    request.getSession(true);
    try
    {
      if (request.getUserPrincipal() != null)
      {
        request.logout();
      }
      request.login(username, password);
      return true;
    }
    catch (ServletException e)
    {
      logger.info("sign-in of \"" + username + "\" refused: " + e.getMessage());
      return false;
    }
  }

  /** Holds the request for WebAuthentication while the chain runs on this thread. */
  public static class RequestFilter implements Filter
  {
    public void init(FilterConfig config)
    {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException
    {
      ACTIVE_REQUEST.set((HttpServletRequest) request);
      try
      {
        chain.doFilter(request, response);
      }
      finally
      {
        ACTIVE_REQUEST.remove();
      }
    }

    public void destroy()
    {
    }
  }
}
