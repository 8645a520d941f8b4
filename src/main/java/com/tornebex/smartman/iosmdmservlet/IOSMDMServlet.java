/*
 * Handles device check-ins that arrive as HTTP PUT requests carrying an XML property list. Each
 * request is read in full, checked for entity declarations, parsed, and must carry a UDID, which
 * is the key for a per-device session handler in a static cache shared by all requests. The
 * request is then passed to that handler, and its reply is written back as XML or the exchange is
 * closed. init must fill the cache before doPut can serve. On most failures the existing HTTP
 * session is invalidated and a status is chosen by error kind: 400, 401 or 503.
 */
package com.tornebex.smartman.iosmdmservlet;

import com.tornebex.smartman.data.bo.exception.DeviceNotFoundException;
import com.tornebex.smartman.data.bo.exception.MultipleDevicesFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.UnauthorizedDeviceException;
import com.tornebex.smartman.iosmdm.IOSMDMRequest;
import com.tornebex.smartman.iosmdm.IOSMDMResponse;
import com.tornebex.smartman.iosmdm.IOSMDMSessionHandler;
import com.tornebex.smartman.iosmdm.IOSMDMSessionHandlerCache;
import com.tornebex.smartman.iosmdm.exception.ProtocolException;
import com.tornebex.smartman.iosmdm.exception.RequestParseException;
import com.tornebex.smartman.iosmdm.exception.ResponseCreationException;
import com.tornebex.smartman.servletutil.ServletUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.configuration.plist.XMLPropertyListConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Servlet implementation class IOSMDMServlet
 */

public class IOSMDMServlet extends HttpServlet {

  /**
   * Version id for Java serialization, since HttpServlet is Serializable.
   */
  private static final long serialVersionUID = 768032869585480811L;

  /**
   * Marked transient so the logger is left out of the serialized form of the servlet.
   */
  private transient Log logger = LogFactory.getLog(this.getClass());

  /**
   * Charset used to decode the request plist in createMDMRequest.
   */
  private static final String CHARSET_REQUEST = "UTF-8";

  /**
   * Charset used to turn the reply plist into bytes before its length is measured.
   */
  private static final String CHARSET_RESPONSE = "UTF-8";

  private static final String MIME_TYPE_RESPONSE = "application/xml";

  private static final String HEADER_CACHE_CONTROL = "Cache-Control";

  /**
   * "private" lets only the client cache the reply, not shared caches.
   */
  private static final String VALUE_CACHE_CONTROL_PRIVATE = "private";

  // http header for mdm signature
  private static final String HEADER_MDM_SIGNATURE = "mdm-signature";

  /**
   * Static, so a single cache is shared by every servlet instance and request thread; doPut
   * depends on init having set it.
   */
  private static IOSMDMSessionHandlerCache sessionHandlerCache;

  /**
   * @see javax.servlet.GenericServlet#init()
   */
  public void init() throws ServletException {
    // The parent init runs first so GenericServlet setup is complete before the cache is fetched.
    super.init();
    try {
      // If the cache cannot be obtained, a ServletException is thrown so the container does not
      // put the servlet in service.
      sessionHandlerCache = IOSMDMSessionHandlerCache.getInstance();
    } catch (Exception e) {
      logger.error("could not get session handler instance", e);
      // The new ServletException gets only a message, which is why the cause is logged on the line
      // above.
      throw new ServletException("could not get session handler instance");
    }

  }

  /*
   * (non-Javadoc)
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest , javax.servlet.http.HttpServletResponse)
   */
  protected void doGet(final HttpServletRequest request, final HttpServletResponse response)
      throws ServletException, IOException {

    // Liveness probe: replies with a plain line holding the current time in epoch milliseconds.
    PrintWriter out = response.getWriter();

    out.println("IOSMDMServlet running, timestamp=" + System.currentTimeMillis());

  }

  /**
   * Runs one check-in round: parse the body, find or create the device's handler, let it process
   * the message, then either send the next plist or end the session. Parse and protocol failures
   * give 400, device identity failures give 401, and other failures give 503.
   */
  protected void doPut(final HttpServletRequest httpRequest, final HttpServletResponse httpResponse)
      throws ServletException, IOException {

    // Renames the worker thread so log lines from this request can be told apart.
    Thread.currentThread().setName("IOSMDMServlet");
    if (logger.isDebugEnabled()) {
      logHttpHeaders(httpRequest);
    }
    IOSMDMRequest mdmRequest = null;
    IOSMDMResponse mdmResponse = null;

    try {
      mdmRequest = createMDMRequest(httpRequest);
      // A null result only comes from a body with Content-Length 0, and it is answered the same
      // way as a parse failure.
      if (mdmRequest == null) {
        httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
        // getSession(false) invalidates a session if one exists, but never creates a new one.
        HttpSession session = httpRequest.getSession(false);
        if (session != null) {
          session.invalidate();
        }
        return;
      }
    } catch (RequestParseException e) {
      httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
      return;
    } catch (ProtocolException e) {
      httpResponse.setStatus(HttpServletResponse.SC_BAD_REQUEST);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
      return;
    }

    // The handler keeps state across the several PUTs of one device session, until the device is
    // told there are no more commands.
    IOSMDMSessionHandler handler = sessionHandlerCache.getHandler(mdmRequest.getDeviceUDID());

    if (handler == null) {
      // With no local handler, the cache may name another server for this device; the device is
      // redirected to that URL with "/servlets/IOSMDMServlet" appended.
      String redirectUrl =
          sessionHandlerCache.getRedirectUrlForSerialNumber(mdmRequest.getDeviceUDID());

      if (redirectUrl != null) {
        logger.debug("redirecting device with serial number \"" + mdmRequest.getDeviceUDID()
            + "\" to \"" + redirectUrl + "\"");
        httpResponse.sendRedirect(httpResponse.encodeRedirectURL(redirectUrl
            + "/servlets/IOSMDMServlet"));
        return;
      }

      try {
        // No redirect is known, so a new handler is made here; if that fails the reply is 503 and
        // the session is left as it is.
        handler = createSessionHandler(mdmRequest.getDeviceUDID());
      } catch (Exception e) {
        logger.error("Could not get session handler", e);
        httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
        return;
      }
    }

    // A non-empty mdm-signature header resets the handler's count of unsigned attempts. A missing
    // or empty header leaves the count unchanged.
    if (mdmRequest.getSignature() != null && !mdmRequest.getSignature().isEmpty()) {
      handler.resetAttemptsWithoutSignature();
    }

    try {
      // Exceptions from processMessage are mapped below; each branch logs, sets a status,
      // invalidates any session and returns without a body.
      mdmResponse = handler.processMessage(mdmRequest);
    } catch (PersistenceException e) {
      logger.error("could not process mdm message", e);
      httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
      return;
    } catch (DeviceNotFoundException e) {
      logger.warn("could not process mdm message, unkown device: " + e.getMessage());
      // Unknown, ambiguous and unauthorized devices all get 401, while storage and response
      // failures further down get 503.
      httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
      return;
    } catch (MultipleDevicesFoundException e) {
      logger.error("could not process mdm message, multiple devices", e);
      httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
      return;
    } catch (UnauthorizedDeviceException e) {
      logger.error("could not process mdm message, device is unauthorized", e);
      httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
      return;
    } catch (ResponseCreationException e) {
      logger.error("could not process mdm message, response creation failed", e);
      httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
      return;
    } catch (ProtocolException e) {
      logger.error("could not process mdm message, protocol is invalid", e);
      httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
      return;
    } catch (RequestParseException e) {
      // A parse or protocol error raised during processing gives 503, unlike the same errors in
      // createMDMRequest, which give 400.
      logger.error("could not process mdm message, could not parse request", e);
      httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
      return;
    } catch (Exception e) {
      logger.error("could not process message", e);
      httpResponse.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
      return;
    }

    // When no commands remain, the handler is closed and removed from the cache, so the device's
    // next check-in starts with a fresh handler.
    if (mdmResponse.isNoMoreCommands()) {

      httpResponse.sendError(HttpServletResponse.SC_OK);
      releaseHandler(handler);
      HttpSession session = httpRequest.getSession(false);
      if (session != null) {
        session.invalidate();
      }
    } else {
      // Encoding happens first so Content-Length counts bytes, not characters; for example "é" is
      // one character but two UTF-8 bytes.
      byte[] msgToReturn = mdmResponse.getPlist().getBytes(CHARSET_RESPONSE);
      logger.debug("return message: " + new String(msgToReturn));
      OutputStream out = null;

      try {

        // Length, type and cache headers are set before the first write so they are sent with the
        // body.
        out = httpResponse.getOutputStream();
        httpResponse.setContentLength(msgToReturn.length);
        httpResponse.setContentType(MIME_TYPE_RESPONSE);
        httpRequest.setCharacterEncoding(CHARSET_REQUEST);
        httpResponse.setHeader(HEADER_CACHE_CONTROL, VALUE_CACHE_CONTROL_PRIVATE);
        out.write(msgToReturn);
        out.flush();
      } catch (Exception e) {
        // A failed write is only logged and the session dropped; the status is left alone because
        // the response may already be committed.
        logger.error("Could not write response", e);
        HttpSession session = httpRequest.getSession(false);
        if (session != null) {
          session.invalidate();
        }
      } finally {
        // Closed in finally whether or not the write succeeded.
        if (out != null) {
          out.close();
        }
      }

    }
  }

  /**
   * Builds the request object from the HTTP body. It returns null only when Content-Length is 0;
   * -1 (header absent) still goes on to read the stream. Read and parse failures become
   * RequestParseException, and a missing UDID becomes ProtocolException.
   */
  private IOSMDMRequest createMDMRequest(final HttpServletRequest httpRequest)
      throws RequestParseException, ProtocolException {
    int contentLength = httpRequest.getContentLength();

    String contentType = httpRequest.getContentType();

    if (contentType != null) {
      // Drops parameters, so "text/xml; charset=UTF-8" becomes "text/xml"; the result is only
      // logged.
      String[] contentTypeParts = contentType.split(";");
      contentType = contentTypeParts[0];
    }

    logger.debug("contentLength: " + contentLength);
    logger.debug("contentType: " + contentType);

    if (contentLength == 0) {
      logger.info("content length is 0, ignoring request");
      return null;
    }
    byte[] data = null;
    InputStream in = null;
    try {
      in = httpRequest.getInputStream();

      // The whole body is read into memory before any parsing.
      data = ServletUtil.readData(in);

      if (logger.isDebugEnabled()) {
        logger.debug("received data: " + new String(data));
      }
    } catch (Exception e) {
      throw new RequestParseException("Could not read request data", e);
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } catch (Exception e) {
        // A failure to close the stream is also reported as a parse failure.
        throw new RequestParseException("Could not close input stream", e);
      }
      in = null;
    }

    // A mismatch only causes a warning; parsing uses the bytes actually received, not the header
    // value.
    if (contentLength != -1 && contentLength != data.length) {
      logger.warn("contentLength from header (" + contentLength
          + ") and actual content length (" + data.length + ") don't match");
    }

    // The byte array is kept as raw content, and the plist is parsed from this separate stream
    // over the same bytes.
    ByteArrayInputStream bais = new ByteArrayInputStream(data);

    XMLPropertyListConfiguration plist = new XMLPropertyListConfiguration();
    try {
      // A separate SAX pass runs first; any entity declaration or skipped entity reference aborts
      // with an exception, so the plist load runs only on documents that have none.
      rejectEntityDeclarations(data);
      plist.load(bais, CHARSET_REQUEST);
    } catch (Exception e) {
      throw new RequestParseException("could not parse content", e);
    }
    String udid = plist.getString("UDID");
    if (udid == null || udid.length() == 0) {
      // A missing or empty UDID is reported as a protocol error, which doPut answers with 400.
      throw new ProtocolException("property UDID not found in plist");
    }

    // The header may be absent, in which case the signature is null.
    String signature = httpRequest.getHeader(HEADER_MDM_SIGNATURE);

    // IOSMDMRequestImpl is a non-static inner class, so it is created through this servlet
    // instance.
    IOSMDMRequestImpl mdmRequest = this.new IOSMDMRequestImpl();
    mdmRequest.setDeviceUDID(udid);
    mdmRequest.setRawContent(data);
    mdmRequest.setSignature(signature);
    mdmRequest.setPlist(plist);

    return mdmRequest;
  }

  /**
   * Parses the bytes once and discards the content, only to fail on entity use. It turns on secure
   * processing, turns off external entities and external DTD loading, and uses a handler whose
   * entity callbacks throw on the first declaration or skipped reference.
   */
  private static void rejectEntityDeclarations(final byte[] data) throws Exception {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    SAXParser parser = factory.newSAXParser();
    DefaultHandler2 handler = new DefaultHandler2() {
      public void internalEntityDecl(final String name, final String value) throws SAXException {
        throw new SAXException("entity declarations are not supported");
      }

      public void externalEntityDecl(final String name, final String publicId,
          final String systemId) throws SAXException {
        throw new SAXException("entity declarations are not supported");
      }

      public void unparsedEntityDecl(final String name, final String publicId,
          final String systemId, final String notationName) throws SAXException {
        throw new SAXException("entity declarations are not supported");
      }

      // Fires for references the parser did not expand, such as entities declared in an external
      // DTD that was not loaded.
      public void skippedEntity(final String name) throws SAXException {
        throw new SAXException("entity references are not supported");
      }
    };
    // Registering the handler as the declaration handler is what makes internalEntityDecl and
    // externalEntityDecl get called; passing it to parse covers unparsedEntityDecl and
    // skippedEntity.
    parser.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
    parser.parse(new ByteArrayInputStream(data), handler);
  }

  /**
   * The session id passed in is the device UDID. The handler is added and then read back from the
   * cache, so the caller gets the instance the cache holds.
   */
  private IOSMDMSessionHandler createSessionHandler(final String sessionId) throws Exception {
    logger.trace("createSessionHandler()");

    if (logger.isDebugEnabled()) {
      logger.debug("cache size: " + sessionHandlerCache.getSize());
      logger.debug("cache: " + sessionHandlerCache.toString());
    }

    logger.debug("sessionId not found, creating new handler");
    IOSMDMSessionHandler handler = sessionHandlerCache.addNewHandler(sessionId);

    handler = sessionHandlerCache.getHandler(sessionId);
    return handler;

  }

  /**
   * A close failure is only logged, and the handler is removed from the cache in either case.
   */
  private void releaseHandler(final IOSMDMSessionHandler handler) {
    try {
      handler.close();
    } catch (Exception e) {
      logger.error("could close sessionHandler", e);
    }
    sessionHandlerCache.removeHandler(handler.getSessionId());
  }

  /**
   * Logs each header name with its value, one line per header, at debug level.
   */
  private void logHttpHeaders(final HttpServletRequest request) {
    Enumeration<String> enumeration = request.getHeaderNames();
    String headerName = null;
    logger.debug("Http header: ");
    while (enumeration.hasMoreElements()) {
      headerName = enumeration.nextElement();
      logger.debug(headerName + ": " + request.getHeader(headerName));
    }
  }

  /**
   * Plain holder filled by createMDMRequest; the byte array and the plist are stored and returned
   * as the same references, with no copy.
   */
  private class IOSMDMRequestImpl implements IOSMDMRequest {

    private String udid;

    private String signature;

    /**
     * The exact bytes received, kept beside the parsed plist.
     */
    private byte[] rawContent;

    private XMLPropertyListConfiguration plist;

    public String getDeviceUDID() {
      return udid;
    }

    public XMLPropertyListConfiguration getPlist() {
      return plist;
    }

    public void setDeviceUDID(final String udid) {
      this.udid = udid;
    }

    public void setPlist(final XMLPropertyListConfiguration plist) {
      this.plist = plist;
    }

    public String getSignature() {
      return signature;
    }

    public void setSignature(final String signature) {
      this.signature = signature;
    }

    public byte[] getRawContent() {
      return rawContent;
    }

    public void setRawContent(final byte[] rawContent) {
      this.rawContent = rawContent;
    }
  }

}
