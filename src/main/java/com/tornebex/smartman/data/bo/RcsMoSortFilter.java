package com.tornebex.smartman.data.bo;

import java.util.Arrays;

import com.tornebex.smartman.data.dao.Filter;

/**
 * Selects and sorts packages: by type, name and version (case-insensitive, with % as
 * wildcard), by operating system (packages that run on any of the given OS ids) and by
 * visibility (null: visible and invisible ones). Sort fields: 1 name, 2 version; anything else
 * the package id.
 */
public class RcsMoSortFilter extends Filter
{
  private String type;
  private String name;
  private String version;
  private Integer[] os;
  private Boolean invisible;

  public String getType()
  {
    return this.type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getVersion()
  {
    return this.version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public Integer[] getOs()
  {
    return this.os;
  }

  public void setOs(Integer[] os)
  {
    this.os = os;
  }

  public Boolean getInvisible()
  {
    return this.invisible;
  }

  /**
   * The setter takes a primitive, so once it is called, invisible can no longer go back to null
   * (visible and invisible alike) through it.
   */
  public void setInvisible(boolean invisible)
  {
    this.invisible = invisible;
  }

  /** The ORDER BY and row range of the query, for the package table aliased r. */
  public String getOrderAndRange()
  {
    // Name and version sort through LOWER so case does not split the order; e.g. sort field 1
    // gives orderAndRange("LOWER(r.name)").
    switch (getSortField())
    {
      case 1:
        return orderAndRange("LOWER(r.name)");
      case 2:
        return orderAndRange("LOWER(r.version)");
      default:
        return orderAndRange("r.rcsmoid");
    }
  }

  @Override
  public String toString()
  {
    // Arrays.toString prints the OS ids, or "null" when none are set.
    return "RcsMoSortFilter[type=" + this.type + ", name=" + this.name + ", version=" + this.version + ", os=" + Arrays.toString(this.os)
      + ", invisible=" + this.invisible + "]";
  }
}
