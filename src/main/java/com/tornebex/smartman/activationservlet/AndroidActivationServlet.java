package com.tornebex.smartman.activationservlet;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives and processes Android activation requests.
 *
 */
public class AndroidActivationServlet extends HttpServlet
{
  /** serialVersionUID. */
  private static final long serialVersionUID = -3379023691236770385L;

  /** logger. */
  private transient Log logger = LogFactory.getLog(getClass());

  /*
   * (non-Javadoc)
   *
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
    // Log lines from this request carry this thread name. The name stays on the thread after the
    // request ends.
    Thread.currentThread().setName("AndroidActivationServlet");
    logger.debug("doGet()");

    // log incoming HTTP headers and parameters.
    if (logger.isDebugEnabled())
    {
      logHttpHeaders(request);
      logParameters(request);
    }

    // check if we got "cfg" parameter
    String config = request.getQueryString();

    // A missing or empty query string gives a 400 with no body.
    if ((config != null) && (config.length() != 0))
    {
      // remove leading "cfg="
      config = config.replaceAll("cfg=", "");

      // remove trailing "x=0"
      config = config.replaceAll("&x=0", "");

      // found config, generate response
      logger.info("found config, rendering link in response, config=\"" + config + "\"");

      // generate html response containing link that will configure the MDM agent
      StringBuilder link = new StringBuilder();
      // The page holds one link. The config text is placed after the query mark of the smcmdm URL.
      link.append("<html><body>");
      link.append("<font size=\"11\">");
      link.append("<a href=\"");
      // The link target uses the custom smcmdm scheme rather than http. Opening it is meant to
      // hand the config to the MDM agent on the device.
      link.append("smcmdm://smc.mdm.agent/config.smc?");
      // The config comes straight from the query string and is written inside a quoted href, so it
      // must be escaped first.
      link.append(escapeHtml(config));
      link.append("\">");
      link.append("Configure MDM agent");
      link.append("</a>");
      link.append("</font>");
      link.append("</body></html>");

      // send info
      response.setContentType("text/html");
      response.getWriter().write(link.toString());
    }
    else
    {
      // No content type or body is written on this path.
      response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
    }
  } // doGet

  /**
   * Escapes characters that are special inside an HTML attribute value.
   *
   * @param value the raw value
   * @return the escaped value
   */
  private static String escapeHtml(String value)
  {
    // The ampersand must be replaced first. Otherwise the ampersands in the entities added by the
    // later replacements would be escaped again, so "<" would become "&amp;lt;" instead of "&lt;".
    return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  } // escapeHtml

  /**
   * Logs http headers.
   *
   * @param request incoming http request
   */
  private void logHttpHeaders(HttpServletRequest request)
  {
    // log incoming headers
    Enumeration<String> enumeration = request.getHeaderNames();
    String headerName = null;
    logger.debug("Http header: ");
    while (enumeration.hasMoreElements())
    {
      headerName = enumeration.nextElement();
      logger.debug(headerName + ": " + request.getHeader(headerName));
    }
  } // logHttpHeaders

  /**
   * Logs parameters.
   *
   * @param request incoming http request
   */
  private void logParameters(HttpServletRequest request)
  {
    // log incoming params.
    Enumeration<String> enumeration = request.getParameterNames();
    String paramName = null;
    logger.debug("Http Params: ");
    while (enumeration.hasMoreElements())
    {
      paramName = enumeration.nextElement();
      logger.debug(paramName + ": " + request.getParameter(paramName));
    }
  } // logParameters
} // class
