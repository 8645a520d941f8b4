package com.tornebex.smartman.data.bo;

import java.util.Date;

/**
 * A user of the console. The password is the stored hash as read; setPassword puts a new plain
 * password in its place, which SmartManUserBO.setDetailed checks and stores hashed.
 */
public class SmartManUser
{
  private Integer id;
  private Integer customerId;
  private String loginName;
  private String password;
  /**
   * True only after setPassword and false after setPasswordHash; tells whether password holds a
   * plain password or the stored hash.
   */
  private boolean passwordSet;
  private String firstName;
  private String lastName;
  private String email;
  private SmartManRole role;
  private boolean disabled;
  private boolean passwordChangeNeeded;
  private Date insertDate;
  private Date updateDate;
  /**
   * Starts empty rather than null, so a new user has no settings.
   */
  private SmartManUserProperty[] properties = new SmartManUserProperty[0];

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public Integer getCustomerId()
  {
    return this.customerId;
  }

  public void setCustomerId(Integer customerId)
  {
    this.customerId = customerId;
  }

  public String getLoginName()
  {
    return this.loginName;
  }

  public void setLoginName(String loginName)
  {
    this.loginName = loginName;
  }

  /** The stored password hash, or the new plain password after setPassword. */
  public String getPassword()
  {
    return this.password;
  }

  /** A new plain password, to be stored hashed by the next setDetailed. */
  public void setPassword(String password)
  {
    this.password = password;
    // Marks the value as plain, so it is hashed when stored rather than written as it is.
    this.passwordSet = true;
  }

  /** Whether setPassword gave a new password since the user was read. */
  public boolean isPasswordSet()
  {
    return this.passwordSet;
  }

  /** The stored hash, as read from the database. */
  public void setPasswordHash(String hash)
  {
    this.password = hash;
    // Clears the flag, so a user read back never has its hash taken for a new password and hashed
    // again.
    this.passwordSet = false;
  }

  public String getFirstName()
  {
    return this.firstName;
  }

  public void setFirstName(String firstName)
  {
    this.firstName = firstName;
  }

  public String getLastName()
  {
    return this.lastName;
  }

  public void setLastName(String lastName)
  {
    this.lastName = lastName;
  }

  public String getEmail()
  {
    return this.email;
  }

  public void setEmail(String email)
  {
    this.email = email;
  }

  public SmartManRole getRole()
  {
    return this.role;
  }

  public void setRole(SmartManRole role)
  {
    this.role = role;
  }

  /** The name of the user's role, or null without a role. */
  public String getRoleName()
  {
    return (this.role == null) ? null : this.role.getName();
  }

  public boolean isDisabled()
  {
    return this.disabled;
  }

  public void setDisabled(boolean disabled)
  {
    this.disabled = disabled;
  }

  public boolean isPasswordChangeNeeded()
  {
    return this.passwordChangeNeeded;
  }

  public void setPasswordChangeNeeded(boolean passwordChangeNeeded)
  {
    this.passwordChangeNeeded = passwordChangeNeeded;
  }

  public Date getInsertDate()
  {
    return this.insertDate;
  }

  public void setInsertDate(Date insertDate)
  {
    this.insertDate = insertDate;
  }

  public Date getUpdateDate()
  {
    return this.updateDate;
  }

  public void setUpdateDate(Date updateDate)
  {
    this.updateDate = updateDate;
  }

  /** The user's settings; setDetailed stores exactly these. */
  public SmartManUserProperty[] getProperties()
  {
    return this.properties;
  }

  public void setProperties(SmartManUserProperty[] properties)
  {
    // Stored as given, with no null check: null replaces the empty default.
    this.properties = properties;
  }

  @Override
  public String toString()
  {
    // The password is left out, so printing a user shows neither the hash nor a plain password.
    return "SmartManUser[id=" + this.id + ", customerId=" + this.customerId + ", loginName=" + this.loginName + "]";
  }
}
