/*
 * Puts a new random request id into each rendered form as a hidden field and stores the same id as
 * the expected id on the session's RequestController, creating one under "requestController" when
 * the session has none.
 */
package com.tornebex.jsf.component.requestcontrol;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class RequestIdTag
  extends TagSupport
{
  // Fields ****************************************************************

  private static final long serialVersionUID = -4613763092198996665L;
  private String paramName = "requestId";
  private static Random random = new SecureRandom();

  
  
  public String getParamName() 
  {
    return this.paramName;
  }

  public void setParamName(String name) 
  {
    this.paramName = name;
  }

  
  @Override
  public int doStartTag() throws JspException
  {
    JspWriter out = this.pageContext.getOut();
    try 
    {
      RequestController rc = null;
      rc = (RequestController)this.pageContext.getSession().getAttribute("requestController");
      if (rc == null)
      {
        rc = new RequestController();
        pageContext.getSession().setAttribute("requestController", rc);
      }
      // Zero is rejected because RequestController passes a request through unchecked when both
      // the submitted and expected ids are 0. A missing parameter counts as 0, so an expected id
      // of 0 would let any request without an id through.
      long nextRequestId = 0;
      while (nextRequestId == 0)
      {
        nextRequestId = random.nextLong();
      }
      rc.setExpectedRequestId(nextRequestId);      
      out.write("<input type=\"hidden\" name=\"" + 
                this.paramName + "\" value=\"" + rc.getExpectedRequestId() + 
                "\" />");
    } 
    catch (IOException e) 
    {
      throw new JspException ("RequestIdTag", e);
    }
     
    return SKIP_BODY;
  }

  
  public int doEndTag ()
  {
    return EVAL_PAGE;
  }
}
