package com.tornebex.smartman.activationservlet;

import java.io.StringWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Represents an activation response that will be XML-serialized and sent to device.
 *
 */
@Root(name="ActivationResponse")
public class ActivationResponse
{
  /** the logger. */
  private static Log logger = LogFactory.getLog(ActivationResponse.class);

  @Attribute
  private String xmlCommUrl;

  @Attribute
  private String username;

  @Attribute
  private String password;

  @Attribute
  private Integer deviceId;

  /**
   * Default constructor.
   */
  public ActivationResponse()
  {
  } // ActivationResponse

  /**
   * Constructor.
   *
   * @param xmlCommUrl XmlComm servlet URL
   * @param username username for XmlComm servlet URL
   * @param password password for XmlComm servlet URL
   * @param deviceId device ID in smcmdm database
   */
  public ActivationResponse(
      String xmlCommUrl,
      String username,
      String password,
      Integer deviceId)
  {
    // Nothing is checked here. Any of the values may be null, and the check only happens when
    // toXml() writes them.
    this.xmlCommUrl = xmlCommUrl;
    this.username = username;
    this.password = password;
    this.deviceId = deviceId;
  } // ActivationResponse

  /**
   * Getter.
   *
   * @return the value of xmlCommUrl
   */
  public String getXmlCommUrl()
  {
    return xmlCommUrl;
  } // getXmlCommUrl

  /**
   * Setter.
   *
   * @param xmlCommUrl the xmlCommUrl to set
   */
  public void setXmlCommUrl(String xmlCommUrl)
  {
    this.xmlCommUrl = xmlCommUrl;
  } // setXmlCommUrl

  /**
   * Getter.
   *
   * @return the value of username
   */
  public String getUsername()
  {
    return username;
  } // getUsername

  /**
   * Setter.
   *
   * @param username the username to set
   */
  public void setUsername(String username)
  {
    this.username = username;
  } // setUsername

  /**
   * Getter.
   *
   * @return the value of password
   */
  public String getPassword()
  {
    return password;
  } // getPassword

  /**
   * Setter.
   *
   * @param password the password to set
   */
  public void setPassword(String password)
  {
    this.password = password;
  } // setPassword

  /**
   * Getter.
   *
   * @return the value of deviceId
   */
  public Integer getDeviceId()
  {
    return deviceId;
  } // getDeviceId

  /**
   * Setter.
   *
   * @param deviceId the deviceId to set
   */
  public void setDeviceId(Integer deviceId)
  {
    this.deviceId = deviceId;
  } // setDeviceId

  /**
   * Converts activation response to XML.
   *
   * @return activation response in XML format
   */
  public String toXml()
  {
    // Write failures are logged, not thrown. The caller then gets whatever reached the writer
    // before the failure, which may be an empty string.
    StringWriter sw = new StringWriter();
    try
    {
      Serializer s = new Persister();
      s.write(this, sw);
    }
    catch (Exception e)
    {
      logger.error("could not write activation response object to xml", e);
    }
    finally
    {
      // Closing a StringWriter has no effect on its buffer, so the text can still be read after
      // the close.
      try
      {
        sw.close();
      }
      catch (Exception e)
      {
      }
    }

    return sw.toString();
  } // toXml

} // ActivationResponse
