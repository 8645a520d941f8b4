/*
 * Stand-in: part of the Windows Phone enrollment protocol engine, which is not part of this
 * code base. Answers the three SOAP steps of an enrollment: discovery (the addresses of the
 * policy and enrollment services), the certificate policy, and enrollment (a provisioning
 * document naming this server's MDM address; no certificate is issued for the phone's
 * request). Policy and enrollment need the user's name and password (auth policy
 * "OnPremise"); they are not checked against a user store. Each answer refers to the
 * request's message id and comes in the content type of the request.
 */
package com.tornebex.smartman.winphone.enroll;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletResponse;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.tornebex.smartman.data.bo.exception.UnauthorizedDeviceException;

public class WinPhoneEnrollmentSessionHandler
{
  private static final String NS_SOAP = "http://www.w3.org/2003/05/soap-envelope";
  private static final String NS_WSA = "http://www.w3.org/2005/08/addressing";
  private static final String NS_WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
  private static final String NS_DISCOVERY = "http://schemas.microsoft.com/windows/management/2012/01/enrollment";
  private static final String NS_POLICY = "http://schemas.microsoft.com/windows/pki/2009/01/enrollmentpolicy";
  private static final String NS_ENROLL = "http://schemas.microsoft.com/windows/pki/2009/01/enrollment";
  private static final String NS_TRUST = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
  private static final String MIME_TYPE = "application/soap+xml";

  private static final Log logger = LogFactory.getLog(WinPhoneEnrollmentSessionHandler.class);

  private final String sessionId;
  private volatile long lastUse = System.currentTimeMillis();

  public WinPhoneEnrollmentSessionHandler(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  /** When the session was last used (milliseconds). */
  public long getLastUse()
  {
    return this.lastUse;
  }

  public WinPhoneEnrollmentResponse processMessage(WinPhoneEnrollmentRequest request) throws UnauthorizedDeviceException
  {
    this.lastUse = System.currentTimeMillis();
    String contentType = (request.getContentType() == null) ? MIME_TYPE : request.getContentType();
    Element root;
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      root = f.newDocumentBuilder().parse(new ByteArrayInputStream(request.getData())).getDocumentElement();
    }
    catch (Exception e)
    {
      return fault(null, "message is not XML", contentType);
    }
    Element header = child(root, NS_SOAP, "Header");
    Element body = child(root, NS_SOAP, "Body");
    Element operation = (body == null) ? null : child(body, null, null);
    String messageId = text(header, NS_WSA, "MessageID");
    if (!NS_SOAP.equals(root.getNamespaceURI()) || operation == null)
    {
      return fault(messageId, "message is not a SOAP 1.2 request", contentType);
    }
    String to = text(header, NS_WSA, "To");
    String server = serverRoot(to != null && to.matches("(?i)https?://.*") ? to : request.getRequestedUri());
    String op = operation.getLocalName();
    logger.info("enrollment session " + this.sessionId + ": " + op + " at " + request.getRequestedUri() + ", message " + messageId);
    if ("Discover".equals(op))
    {
      String version = text(child(operation, NS_DISCOVERY, "request"), NS_DISCOVERY, "RequestVersion");
      return answer(NS_DISCOVERY + "/IDiscoveryService/DiscoverResponse", messageId,
        "<DiscoverResponse xmlns=\"" + NS_DISCOVERY + "\"><DiscoverResult><AuthPolicy>OnPremise</AuthPolicy>"
          + (version == null ? "" : "<EnrollmentVersion>" + esc(version) + "</EnrollmentVersion>")
          + "<EnrollmentPolicyServiceUrl>" + esc(server + "/EnrollmentServer/Policy.svc") + "</EnrollmentPolicyServiceUrl>"
          + "<EnrollmentServiceUrl>" + esc(server + "/EnrollmentServer/Enrollment.svc") + "</EnrollmentServiceUrl>"
          + "</DiscoverResult></DiscoverResponse>", contentType);
    }
    if ("GetPolicies".equals(op))
    {
      requireUser(header);
      return answer(NS_POLICY + "/IPolicy/GetPoliciesResponse", messageId,
        "<GetPoliciesResponse xmlns=\"" + NS_POLICY + "\"><response><policyID/><policies><policy>"
          + "<policyOIDReference>0</policyOIDReference><attributes><policySchema>3</policySchema>"
          + "<privateKeyAttributes><minimalKeyLength>2048</minimalKeyLength></privateKeyAttributes>"
          + "<hashAlgorithmOIDReference>0</hashAlgorithmOIDReference></attributes></policy></policies></response>"
          + "<oIDs><oID><value>2.16.840.1.101.3.4.2.1</value><group>1</group><oIDReferenceID>0</oIDReferenceID>"
          + "<defaultName>sha256</defaultName></oID></oIDs></GetPoliciesResponse>", contentType);
    }
    if ("RequestSecurityToken".equals(op))
    {
      String user = requireUser(header);
      String doc = "<wap-provisioningdoc version=\"1.1\"><characteristic type=\"APPLICATION\">"
        + "<parm name=\"APPID\" value=\"w7\"/><parm name=\"PROVIDER-ID\" value=\"MDM\"/>"
        + "<parm name=\"ADDR\" value=\"" + esc(server + "/servlets/WinPhoneMDMServlet") + "\"/>"
        + "<parm name=\"USERNAME\" value=\"" + esc(user) + "\"/></characteristic></wap-provisioningdoc>";
      return answer("http://schemas.microsoft.com/windows/pki/2009/01/enrollment/RSTRC/wstep", messageId,
        "<RequestSecurityTokenResponseCollection xmlns=\"" + NS_TRUST + "\"><RequestSecurityTokenResponse>"
          + "<TokenType>http://schemas.microsoft.com/5.0.0.0/ConfigurationManager/Enrollment/DeviceEnrollmentToken</TokenType>"
          + "<RequestedSecurityToken><BinarySecurityToken xmlns=\"" + NS_WSSE + "\" ValueType=\"http://schemas.microsoft.com/5.0.0.0/"
          + "ConfigurationManager/Enrollment/DeviceEnrollmentProvisionDoc\" EncodingType=\"" + NS_WSSE + "#base64binary\">"
          + Base64.encodeBase64String(bytes(doc)) + "</BinarySecurityToken></RequestedSecurityToken>"
          + "<RequestID xmlns=\"" + NS_ENROLL + "\">0</RequestID></RequestSecurityTokenResponse>"
          + "</RequestSecurityTokenResponseCollection>", contentType);
    }
    return fault(messageId, "unknown operation " + op, contentType);
  }

  /** The address of this application as the phone calls it: the part before the servlet's path. */
  private static String serverRoot(String address)
  {
    String lower = (address == null) ? "" : address.toLowerCase();
    int end = lower.indexOf("/enrollmentserver/");
    if (end < 0)
    {
      end = lower.indexOf("/servlets/");
    }
    return (end < 0) ? "" : address.substring(0, end);
  }

  /** The user name of the request's security header; the request is refused without name and password. */
  private static String requireUser(Element header) throws UnauthorizedDeviceException
  {
    Element token = child(child(header, NS_WSSE, "Security"), NS_WSSE, "UsernameToken");
    String user = text(token, NS_WSSE, "Username");
    String password = text(token, NS_WSSE, "Password");
    if (user == null || user.length() == 0 || password == null || password.length() == 0)
    {
      throw new UnauthorizedDeviceException("enrollment request without user name and password");
    }
    return user;
  }

  private static WinPhoneEnrollmentResponse answer(String action, String relatesTo, String body, String contentType)
  {
    return new WinPhoneEnrollmentResponse(HttpServletResponse.SC_OK, envelope(action, relatesTo, body), contentType);
  }

  private static WinPhoneEnrollmentResponse fault(String relatesTo, String reason, String contentType)
  {
    logger.warn("enrollment request refused: " + reason);
    return new WinPhoneEnrollmentResponse(HttpServletResponse.SC_BAD_REQUEST, envelope(NS_WSA + "/soap/fault", relatesTo,
      "<s:Fault><s:Code><s:Value>s:Sender</s:Value></s:Code><s:Reason><s:Text xml:lang=\"en-US\">" + esc(reason)
        + "</s:Text></s:Reason></s:Fault>"), contentType);
  }

  private static byte[] envelope(String action, String relatesTo, String body)
  {
    return bytes("<s:Envelope xmlns:s=\"" + NS_SOAP + "\" xmlns:a=\"" + NS_WSA + "\"><s:Header>"
      + "<a:Action s:mustUnderstand=\"1\">" + esc(action) + "</a:Action>"
      + (relatesTo == null ? "" : "<a:RelatesTo>" + esc(relatesTo) + "</a:RelatesTo>")
      + "</s:Header><s:Body>" + body + "</s:Body></s:Envelope>");
  }

  /** The first child element with the namespace and local name (any, where null). */
  private static Element child(Element parent, String ns, String name)
  {
    for (Node n = (parent == null) ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && (ns == null || ns.equals(n.getNamespaceURI())) && (name == null || name.equals(n.getLocalName())))
      {
        return (Element) n;
      }
    }
    return null;
  }

  private static String text(Element parent, String ns, String name)
  {
    Element e = child(parent, ns, name);
    return (e == null) ? null : e.getTextContent().trim();
  }

  private static String esc(String s)
  {
    return StringEscapeUtils.escapeXml(s);
  }

  private static byte[] bytes(String s)
  {
    try
    {
      return s.getBytes("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public String toString()
  {
    return "WinPhoneEnrollmentSessionHandler[" + this.sessionId + "]";
  }
}
