package com.tornebex.jaas;

import java.io.Serializable;
import java.security.Principal;

/**
 * One right of the signed-in user's role (e.g. DEVICE_UPDATE_NAME); the container answers
 * isUserInRole with these names.
 */
public class SmRolePrincipal implements Principal, Serializable
{
  private static final long serialVersionUID = 1L;

  private final String name;

  /**
   * Compared by identity, as no equals is defined; logout removes the instances commit added.
   */
  public SmRolePrincipal(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return this.name;
  }

  @Override
  public String toString()
  {
    return this.name;
  }
}
