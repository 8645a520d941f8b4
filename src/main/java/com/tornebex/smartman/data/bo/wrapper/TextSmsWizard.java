package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

import com.tornebex.smartman.communication.sms.SmsGateway;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceInfo2;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.exception.CreateException;

/**
 * Creates the tasks that send a text SMS to devices, named "textsms: ". A plain SMS whose
 * scheduled date has come is handed to the SMS gateway at once (state send notify, SMS id =
 * task id), and the gateway's delivery report moves the task on; a device without a phone
 * number cannot be reached. A text sent as an encrypted command waits for the device's agent.
 */
public class TextSmsWizard extends TransitionWizard
{
  private String smsText;
  private boolean encryptAsCommand;

  @Override
  protected String getPrefix()
  {
    return "textsms: ";
  }

  @Override
  protected boolean needsPackage()
  {
    return false;
  }

  public void setSmsText(String smsText)
  {
    this.smsText = smsText;
  }

  /** Whether the text goes to the device's agent as an encrypted command instead of an SMS. */
  public void setEncryptAsCommand(boolean encryptAsCommand)
  {
    this.encryptAsCommand = encryptAsCommand;
  }

  @Override
  protected void validate() throws CreateException
  {
    // An empty text is refused before any task is created.
    if (this.smsText == null || this.smsText.length() == 0)
    {
      throw new CreateException("no text to send");
    }
  }

  @Override
  protected Integer check(Device device)
  {
    String phone = new DeviceInfo2(device).getPhoneNumber();
    // Only a plain SMS needs a phone number, and a blank one counts as missing. Null lets the
    // device through.
    return (!this.encryptAsCommand && (phone == null || phone.trim().length() == 0)) ? Integer.valueOf(ERROR_PHONE_NUMBER_NOT_FOUND) : null;
  }

  @Override
  protected Map<String, String> getTaskProperties()
  {
    Map<String, String> p = super.getTaskProperties();
    // Text and mode are stored with each task, so whoever handles it later reads them there.
    p.put("smsText", this.smsText);
    p.put("encryptAsCommand", String.valueOf(this.encryptAsCommand));
    return p;
  }

  @Override
  protected void created(Connection c, Integer transitionId, Device device) throws SQLException
  {
    // Only a plain SMS with no scheduled date, or one already passed, is sent now; the others stay
    // as created.
    if (!this.encryptAsCommand && (getScheduledDate() == null || !getScheduledDate().after(new Date())))
    {
      // The state is set before sending, in the task's transaction.
      SchedulerBO.changeStatus(c, transitionId, Transition.STATUS_SEND_NOTIFY, null, null);
      // The task id goes out as the SMS id, so the gateway's delivery report leads back to this
      // task.
      SmsGateway.getInstance().send(new DeviceInfo2(device).getPhoneNumber(), this.smsText, String.valueOf(transitionId));
    }
  }
}
