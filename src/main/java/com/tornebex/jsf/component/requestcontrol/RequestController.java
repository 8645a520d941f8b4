package com.tornebex.jsf.component.requestcontrol;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RequestController
{
  private static transient Log logger = LogFactory.getLog(RequestController.class);
  
  private long expectedRequestId;
  private long previousRequestId;
  private byte[] responseContent;
  
  public long getExpectedRequestId() 
  {
    return this.expectedRequestId;
  }

  public void setExpectedRequestId(long expectedRequestId) 
  {
    this.expectedRequestId = expectedRequestId;
  }

  public long getPreviousRequestId() 
  {
    return this.previousRequestId;
  }

  public void setPreviousRequestId(long previousRequestId) 
  {
    this.previousRequestId = previousRequestId;
  }

  public byte[] getResponseContent() 
  {
    return this.responseContent;
  }

  public void setResponseContent(byte[] responseContent) 
  {
    this.responseContent = responseContent;
  }

  
  /**
   * Controls incoming requests.
   * The request parameter "requestId" must match "expectedRequestId".
   * 
   * If the value does not match the expected value the request is ignored.
   * A request is also ignored if its requestId is identical to 
   * "previousRequestId", unless "ignore_request_control" is given.
   */
  public void control(HttpServletRequest request, HttpServletResponse response, FilterChain chain, FilterConfig config) throws IOException, ServletException
  {
    // The startApplet.jsf page bypasses all requestId checks; the match is case-insensitive and on
    // the whole URI below the context path, ignoring trailing path parameters.
    String requestUri = request.getRequestURI();
    if (requestUri != null)
    {
      requestUri = requestUri.toLowerCase();
      int paramStart = requestUri.indexOf(';');
      if (paramStart >= 0)
      {
        requestUri = requestUri.substring(0, paramStart);
      }
      if (requestUri.equals((request.getContextPath() + "/content/inv_management/devices/smartcontrol/startApplet.jsf").toLowerCase()))
      {
        logger.info("is request for /content/inv_management/devices/smartcontrol/startApplet.jsf, ignoring requestId");
        chain.doFilter(request, response);
        return;        
      }
    }
    
    // A missing requestId parameter counts as 0, the same value the logon check below looks for.
    long currentRequestId = 0L;
    boolean ignoreDuplicateRequest = false;
    String requestId = request.getParameter("requestId");
    if (requestId != null)
    {
      try
      {
        currentRequestId = Long.parseLong(requestId);
      } 
      catch (NumberFormatException e)
      {
        logger.warn("could not parse requestId \"" + requestId + "\"");
        // An unparsable requestId ends the request with nothing written and no forward to
        // /loopBack, because the finally block is not reached from here.
        return;
      }
    }
    
    String ignore = request.getParameter("ignore_request_control");
    if (ignore != null)
    {
      ignoreDuplicateRequest = true;
    }
    
    boolean loggedOut = false;
    String loggedOutParm = request.getParameter("loggedOut");
    if (loggedOutParm != null)
    {
      loggedOut = true;
      logger.debug("request param loggedOut found");
    }
    
    // if this is logon
    if (currentRequestId == 0L && this.expectedRequestId == 0L)
    {
      logger.debug("is login, ignoring requestId");
      chain.doFilter(request, response);
      return;
    }
    
    try
    {
      // Locks on the session's controller, so two requests from the same session are checked and
      // processed one at a time.
      synchronized(this)
      {      
        // check if the request must be ignored
        if (currentRequestId != this.expectedRequestId)
        {
          logger.warn("ignoring request for requestId=" + currentRequestId +
                       ", expected id=" + this.expectedRequestId);
        }
        // check if the request is a duplicate request;
        // if ignoreDuplicateRequest is true, the duplicate is processed anyway
        else if (currentRequestId == this.previousRequestId && !ignoreDuplicateRequest)
        {
          logger.debug("ignoring duplicate request for requestId=" + currentRequestId);
        }
        // process the request if this is the expected request
        else
        {
          // clear the requestServletContent to avoid sending a old responseServletContent
          // in case of a exception before a new content is ready
          setResponseContent(null);
          
          // process the request and memorize the response-content 
          ResponseWrapper responseWrapper = new ResponseWrapper(response);
          // The chain writes into the wrapper, so the real response is normally still uncommitted
          // afterwards and the finally block forwards to /loopBack.
          chain.doFilter(request, responseWrapper);
          byte[] responseContent = responseWrapper.getResponseContent(); 
          setResponseContent(responseContent);
          
          // memorize the requestId so a repeated request will be ignored.
          setPreviousRequestId(currentRequestId);
        } 
      } // synchronized(this)
    }
    catch(Exception ex)
    {
      // Exceptions from the chain are printed and not rethrown; the forward in finally still runs.
      ex.printStackTrace();
    }
    finally
    {
      // if the user has not been logged out, but the response has not been 
      // sent yet -> forward the request to "/loopBack"
      if (!loggedOut && !response.isCommitted())
      {
        ServletContext servletContext = config.getServletContext();
        RequestDispatcher requestDispatcher = servletContext.getRequestDispatcher("/loopBack");
        requestDispatcher.forward(request, response);
      }
    }
  }

}
