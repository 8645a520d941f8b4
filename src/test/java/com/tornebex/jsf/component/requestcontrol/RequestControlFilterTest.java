/*
 * Drives the request control filter with mocked servlet objects. A request carrying the expected
 * id runs the chain, and its output is captured into the controller. A repeat of that id skips the
 * chain, and both are answered by forwarding to the loop-back dispatcher. It then checks that a
 * download keeps the next id usable, and that a GET passes straight through.
 */
package com.tornebex.jsf.component.requestcontrol;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

public class RequestControlFilterTest
{
  @Test
  public void freshRequestIdPassesAndARepeatedOneIsAnsweredFromTheCapturedPage() throws Exception
  {
    RequestController controller = new RequestController();
    controller.setExpectedRequestId(42);
    HttpSession session = mock(HttpSession.class);
    when(session.getAttribute("requestController")).thenReturn(controller);
    HttpServletRequest request = mock(HttpServletRequest.class);
    when(request.getServletPath()).thenReturn("/template/layout.jsf");
    when(request.getSession()).thenReturn(session);
    when(request.getParameter("requestId")).thenReturn("42");
    HttpServletResponse response = mock(HttpServletResponse.class);
    when(response.getCharacterEncoding()).thenReturn("UTF-8");
    RequestDispatcher loopBack = mock(RequestDispatcher.class);
    ServletContext context = mock(ServletContext.class);
    when(context.getRequestDispatcher("/loopBack")).thenReturn(loopBack);
    FilterConfig config = mock(FilterConfig.class);
    when(config.getServletContext()).thenReturn(context);
    FilterChain chain = mock(FilterChain.class);
    // The chain writes "page" into whatever response it is given, so the captured content can be
    // compared afterwards.
    doAnswer(invocation -> {
      ((ServletResponse) invocation.getArgument(1)).getWriter().print("page");
      return null;
    }).when(chain).doFilter(any(ServletRequest.class), any(ServletResponse.class));

    RequestControlFilter filter = new RequestControlFilter();
    filter.init(config);
    filter.doFilter(request, response, chain);
    filter.doFilter(request, response, chain);

    // After two calls with id 42 the chain ran once, so the repeat was answered from what the
    // first call captured.
    verify(chain, times(1)).doFilter(eq(request), any(ServletResponse.class));
    assertEquals("page", new String(controller.getResponseContent(), "UTF-8"));
    // Both calls forward to /loopBack with the original request and response: the first after
    // capturing, the second without running the chain.
    verify(loopBack, times(2)).forward(request, response);

    // a download leaves the page (and its request id) as it was: the page's next click is processed
    controller.setExpectedRequestId(43);
    when(request.getParameter("requestId")).thenReturn("43");
    // With content type text/csv, both requests with id 43 reach the chain, which raises its count
    // from 1 to 3, so a download does not use up the id.
    when(response.getContentType()).thenReturn("text/csv");
    filter.doFilter(request, response, chain);
    filter.doFilter(request, response, chain);
    verify(chain, times(3)).doFilter(eq(request), any(ServletResponse.class));

    when(request.getMethod()).thenReturn("GET");
    FilterChain pageLoad = mock(FilterChain.class);
    // A separate chain mock shows the GET is handed on with the very request and response objects
    // rather than a capturing wrapper.
    filter.doFilter(request, response, pageLoad);
    verify(pageLoad).doFilter(request, response);
  }
}
