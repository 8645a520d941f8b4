package com.tornebex.jsf.component.requestcontrol;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The double-submit guard of the console's pages: hands each request to the session's
 * RequestController (the one RequestIdTag fills, made here when missing). The login page
 * and page loads (GET) always pass. An answer that is not a page (a download) leaves the page
 * and its request id as they were, so that id is forgotten: the page's next click is processed.
 */
public class RequestControlFilter implements Filter
{
  private static final String LOGIN_PAGE = "/login.jsf";

  private FilterConfig config;

  public void init(FilterConfig filterConfig)
  {
    this.config = filterConfig;
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException
  {
    HttpServletRequest httpRequest = (HttpServletRequest) request;
    // a GET submits no form, so there is nothing to guard: it loads (or reloads) the page
    if (LOGIN_PAGE.equals(httpRequest.getServletPath()) || "GET".equals(httpRequest.getMethod()))
    {
      chain.doFilter(request, response);
      return;
    }
    // getSession() creates a session when there is none, so every guarded request gets a
    // controller.
    HttpSession session = httpRequest.getSession();
    RequestController controller = (RequestController) session.getAttribute("requestController");
    if (controller == null)
    {
      controller = new RequestController();
      session.setAttribute("requestController", controller);
    }
    controller.control(httpRequest, (HttpServletResponse) response, chain, this.config);
    // Read after the chain has run. A null type counts as a page and keeps the request id.
    String type = response.getContentType();
    if (type != null && !type.startsWith("text/html"))
    {
      // Resetting to 0 makes the old page's next submit count as new rather than as a repeat.
      controller.setPreviousRequestId(0);
    }
  }

  public void destroy()
  {
  }
}
