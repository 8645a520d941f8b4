/*
 * Reads the controller from the session attribute "requestController", where RequestControlFilter
 * stores it, and copies its captured bytes into this response.
 */
package com.tornebex.jsf.component.requestcontrol;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The "/loopBack" target RequestController forwards to: writes the response content the
 * session's controller captured last (nothing when there is none).
 */
public class LoopBackServlet extends HttpServlet
{
  private static final long serialVersionUID = 1L;

  @Override
  protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    // Passing false keeps a request without a session from creating one; such a request then gets
    // an empty answer.
    HttpSession session = request.getSession(false);
    RequestController controller = (session == null) ? null : (RequestController) session.getAttribute("requestController");
    byte[] content = (controller == null) ? null : controller.getResponseContent();
    if (content != null)
    {
      // A content type already set on the response is kept; only otherwise is UTF-8 HTML assumed.
      if (response.getContentType() == null)
      {
        response.setContentType("text/html; charset=UTF-8");
      }
      response.setContentLength(content.length);
      response.getOutputStream().write(content);
    }
  }
}
