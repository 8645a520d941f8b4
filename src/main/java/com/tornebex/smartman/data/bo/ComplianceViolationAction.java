package com.tornebex.smartman.data.bo;

/**
 * What happens when a device breaks a compliance criterion: the action key (disallow_network_access,
 * disallow_sme, disallow_eas_traffic, email_admin, transfer_taskbundle) and its value ("1"/"0", or
 * the id of the task bundle to transfer, "---" for none).
 */
public class ComplianceViolationAction
{
  /**
   * Key and value are plain text; nothing here checks the key against the listed ones or the
   * value's form.
   */
  private String actionKey;
  private String value;

  public String getActionKey()
  {
    return this.actionKey;
  }

  public void setActionKey(String actionKey)
  {
    this.actionKey = actionKey;
  }

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }
}
