package com.tornebex.smartman.data.bo;

import java.io.Serializable;

import com.tornebex.smartman.communication.applevpp.entities.VPPUserWithLicenses;

/**
 * A user of a customer for Apple's Volume Purchase Program: known to the VPP service by the
 * client user id the server gave it; an internal (LDAP) user is linked by its GUID. Once
 * registered with the service, the user has a status there ("Registered", "Associated" when it
 * accepted the invitation, "Retired") and holds licences.
 */
public class VppUser implements Serializable
{
  private static final long serialVersionUID = 1L;

  private Integer id;
  private String clientUserIdStr;
  private String email;
  private String firstName;
  private String lastName;
  private String guid;
  /**
   * Transient, so the licences are not serialized; a deserialized user has null here, and
   * getVppStatus then returns null as it does for an unregistered user.
   */
  private transient VPPUserWithLicenses vppUserWithLicenses;

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  /** The id the user is registered with at the VPP service; given when the user is stored. */
  public String getClientUserIdStr()
  {
    return this.clientUserIdStr;
  }

  public void setClientUserIdStr(String clientUserIdStr)
  {
    this.clientUserIdStr = clientUserIdStr;
  }

  public String getEmail()
  {
    return this.email;
  }

  public void setEmail(String email)
  {
    this.email = email;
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

  /** The GUID of the internal user this VPP user belongs to, or null. */
  public String getGuid()
  {
    return this.guid;
  }

  public void setGuid(String guid)
  {
    this.guid = guid;
  }

  /**
   * The user as the VPP service knows it, with its licences (a copy: changes take effect when
   * the user is stored), or null if it is not registered.
   */
  public VPPUserWithLicenses getVppUserWithLicenses()
  {
    return this.vppUserWithLicenses;
  }

  public void setVppUserWithLicenses(VPPUserWithLicenses vppUserWithLicenses)
  {
    this.vppUserWithLicenses = vppUserWithLicenses;
  }

  /** The user's status at the VPP service, or null if it is not registered. */
  public String getVppStatus()
  {
    // Worked out on each call from the attached service data, not stored on its own.
    return (this.vppUserWithLicenses == null) ? null : this.vppUserWithLicenses.getStatus();
  }

  @Override
  public String toString()
  {
    return "VppUser[id=" + this.id + ", email=" + this.email + "]";
  }
}
