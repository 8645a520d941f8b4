/*
 * Stand-in: part of the device-management protocol engine (OMA DM/DS and Windows Phone MDM),
 * which is not part of this code base. Reads the header of a SyncML message (XML form) and
 * writes the server's answer to it: the same session, a status for the client's header with
 * a reference to its message, and Final.
 */
package com.tornebex.smartman.oma;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.tornebex.smartman.oma.exception.RequestParseException;

public class SyncMLMessage
{
  /** Header status: the header was accepted. */
  public static final int STATUS_OK = 200;
  /** Header status: the DTD version is not supported. */
  public static final int STATUS_DTD_VERSION_NOT_SUPPORTED = 505;

  private String namespace;
  private String verDtd;
  private String verProto;
  private String sessionId;
  private String msgId;
  private String targetUri;
  private String sourceUri;
  private boolean fin;

  /** Reads the message; a message that is not SyncML with a session and message id is refused. */
  public static SyncMLMessage parse(byte[] data) throws RequestParseException
  {
    Document doc;
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      f.setFeature("http://xml.org/sax/features/external-general-entities", false);
      f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(data));
    }
    catch (Exception e)
    {
      throw new RequestParseException("message is not XML", e);
    }
    Element root = doc.getDocumentElement();
    Element hdr = child(root, "SyncHdr");
    if (!"SyncML".equals(root.getLocalName()) || hdr == null)
    {
      throw new RequestParseException("message is not SyncML");
    }
    SyncMLMessage m = new SyncMLMessage();
    m.namespace = root.getNamespaceURI();
    m.verDtd = text(hdr, "VerDTD");
    m.verProto = text(hdr, "VerProto");
    m.sessionId = text(hdr, "SessionID");
    m.msgId = text(hdr, "MsgID");
    m.targetUri = text(child(hdr, "Target"), "LocURI");
    m.sourceUri = text(child(hdr, "Source"), "LocURI");
    m.fin = child(child(root, "SyncBody"), "Final") != null;
    if (m.sessionId == null || m.msgId == null)
    {
      throw new RequestParseException("SyncML header without SessionID or MsgID");
    }
    return m;
  }

  private static Element child(Element parent, String name)
  {
    if (parent == null)
    {
      return null;
    }
    NodeList nodes = parent.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++)
    {
      if (nodes.item(i) instanceof Element && name.equals(nodes.item(i).getLocalName()))
      {
        return (Element) nodes.item(i);
      }
    }
    return null;
  }

  private static String text(Element parent, String name)
  {
    Element e = child(parent, name);
    return (e == null) ? null : e.getTextContent().trim();
  }

  /** The status this server gives the message's header. */
  public int getHeaderStatus()
  {
    return ("1.1".equals(this.verDtd) || "1.2".equals(this.verDtd)) ? STATUS_OK : STATUS_DTD_VERSION_NOT_SUPPORTED;
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  public String getMsgId()
  {
    return this.msgId;
  }

  /** The server address the client sent the message to. */
  public String getTargetUri()
  {
    return this.targetUri;
  }

  /**
   * The address for the client's next message of the session: the server address it used
   * with the session id as parameter "sid"; null when that address is not an HTTP URL.
   */
  public String respUri(String serverSessionId)
  {
    if (this.targetUri == null || !this.targetUri.matches("(?i)https?://.*"))
    {
      return null;
    }
    int q = this.targetUri.indexOf('?');
    return ((q < 0) ? this.targetUri : this.targetUri.substring(0, q)) + "?sid=" + serverSessionId;
  }

  /** Whether this is the client's last message of the package. */
  public boolean isFinal()
  {
    return this.fin;
  }

  /**
   * The answer: header with the client's session, the server's message id and, when given,
   * the URI the client sends its next message to; a status for the client's header; Final.
   */
  public byte[] reply(int serverMsgId, String respUri)
  {
    StringBuilder sb = new StringBuilder();
    sb.append("<SyncML xmlns=\"").append(esc(this.namespace == null ? "SYNCML:SYNCML1.2" : this.namespace)).append("\">");
    sb.append("<SyncHdr>");
    element(sb, "VerDTD", this.verDtd);
    element(sb, "VerProto", this.verProto);
    element(sb, "SessionID", this.sessionId);
    element(sb, "MsgID", String.valueOf(serverMsgId));
    sb.append("<Target>");
    element(sb, "LocURI", this.sourceUri);
    sb.append("</Target><Source>");
    element(sb, "LocURI", this.targetUri);
    sb.append("</Source>");
    element(sb, "RespURI", respUri);
    sb.append("</SyncHdr><SyncBody><Status>");
    element(sb, "CmdID", "1");
    element(sb, "MsgRef", this.msgId);
    element(sb, "CmdRef", "0");
    element(sb, "Cmd", "SyncHdr");
    element(sb, "TargetRef", this.targetUri);
    element(sb, "SourceRef", this.sourceUri);
    element(sb, "Data", String.valueOf(getHeaderStatus()));
    sb.append("</Status><Final/></SyncBody></SyncML>");
    try
    {
      return sb.toString().getBytes("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static void element(StringBuilder sb, String name, String value)
  {
    if (value != null)
    {
      sb.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
    }
  }

  private static String esc(String s)
  {
    return StringEscapeUtils.escapeXml(s);
  }
}
