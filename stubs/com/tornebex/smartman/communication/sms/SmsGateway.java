/*
 * Stand-in for the SMS gateway that delivers text messages to phones, which can't be had here:
 * it takes each message with its SMS id (the task id, which the gateway's delivery report to
 * SMSStateServlet names), logs it and keeps the latest ones until their report comes.
 */
package com.tornebex.smartman.communication.sms;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmsGateway
{
  private static final Log logger = LogFactory.getLog(SmsGateway.class);
  private static final int KEPT = 1000;
  private static final SmsGateway instance = new SmsGateway();

  private final Map<String, String> messages = new LinkedHashMap<String, String>()
  {
    private static final long serialVersionUID = 1L;

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, String> eldest)
    {
      return size() > KEPT;
    }
  };

  public static SmsGateway getInstance()
  {
    return instance;
  }

  /** Takes the text for the phone number; the delivery report will name the SMS id. */
  public synchronized void send(String phoneNumber, String text, String smsId)
  {
    if (phoneNumber == null || phoneNumber.trim().length() == 0)
    {
      throw new IllegalArgumentException("no phone number for SMS " + smsId);
    }
    this.messages.put(smsId, "to=" + phoneNumber.trim() + " text=" + text);
    logger.info("SMS " + smsId + " to " + phoneNumber.trim() + ": " + text);
  }

  /** The message with that SMS id as taken ("to=... text=..."), or null. */
  public synchronized String getMessage(String smsId)
  {
    return this.messages.get(smsId);
  }
}
