/*
 * Stand-in: part of the device-management protocol engine (XML communication with the MDM
 * agent), which is not part of this code base. One conversation with an agent: each agent
 * message is an XML document whose root element carries its message id (attribute "msgId")
 * and, on the agent's last message, final="true". The answer names the session (for the
 * agent's next "sid"), refers to the message and gives its status; no commands are sent.
 */
package com.tornebex.smartman.communication.xml;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletResponse;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

public class SessionHandler
{
  private static final String MIME_TYPE = "text/xml";
  private static final Log logger = LogFactory.getLog(SessionHandler.class);

  private String sessionId;

  public String getSessionId()
  {
    return this.sessionId;
  }

  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public synchronized XmlCommunicationResponse processMessage(XmlCommunicationRequest request)
  {
    String mimeType = (request.getMimeType() == null) ? MIME_TYPE : request.getMimeType();
    Element root;
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      root = f.newDocumentBuilder().parse(new ByteArrayInputStream(request.getMessage())).getDocumentElement();
    }
    catch (Exception e)
    {
      logger.warn("session " + this.sessionId + ": message is not XML: " + e.getMessage());
      return new XmlCommunicationResponse(HttpServletResponse.SC_BAD_REQUEST,
        answer("<response sid=\"" + esc(this.sessionId) + "\" status=\"400\"/>"), mimeType, true);
    }
    boolean fin = "true".equals(root.getAttribute("final"));
    String xml = "<response sid=\"" + esc(this.sessionId) + "\" msgRef=\"" + esc(root.getAttribute("msgId"))
      + "\" request=\"" + esc(root.getTagName()) + "\" status=\"200\" final=\"" + fin + "\"/>";
    return new XmlCommunicationResponse(HttpServletResponse.SC_OK, answer(xml), mimeType, fin);
  }

  private static byte[] answer(String element)
  {
    try
    {
      return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + element).getBytes("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static String esc(String s)
  {
    return StringEscapeUtils.escapeXml(s);
  }

  public void close()
  {
    logger.debug("XML communication session " + this.sessionId + " closed");
  }

  @Override
  public String toString()
  {
    return "SessionHandler[" + this.sessionId + "]";
  }
}
