package com.tornebex.smartman.data.bo;

import java.util.Date;

/**
 * A rule of its compliance set that a device broke: its type (the rule), details, when it
 * was found and, once the device meets the rule again, when it was resolved; with the
 * history of what administrators noted about it.
 */
public class ComplianceViolation
{
  private Integer id;
  private Integer deviceId;
  private String type;
  private String details;
  private Date insertDate;
  private Date resolvedDate;
  /**
   * Empty by default; addHistory needs it non-null, so after setHistory(null) the next addHistory
   * throws NullPointerException.
   */
  private ComplianceViolationHistory[] history = new ComplianceViolationHistory[0];

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public Integer getDeviceId()
  {
    return this.deviceId;
  }

  public void setDeviceId(Integer deviceId)
  {
    this.deviceId = deviceId;
  }

  /** The rule broken, e.g. "passwordRequired"; the console shows it as violation_&lt;type&gt;. */
  public String getType()
  {
    return this.type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getDetails()
  {
    return this.details;
  }

  public void setDetails(String details)
  {
    this.details = details;
  }

  public Date getInsertDate()
  {
    return this.insertDate;
  }

  public void setInsertDate(Date insertDate)
  {
    this.insertDate = insertDate;
  }

  /** When the device met the rule again; null while the violation is open. */
  public Date getResolvedDate()
  {
    return this.resolvedDate;
  }

  public void setResolvedDate(Date resolvedDate)
  {
    this.resolvedDate = resolvedDate;
  }

  /** The history, oldest first. */
  public ComplianceViolationHistory[] getHistory()
  {
    return this.history;
  }

  public void setHistory(ComplianceViolationHistory[] history)
  {
    this.history = history;
  }

  /** Adds an entry; setDetailed stores it. */
  public void addHistory(ComplianceViolationHistory entry)
  {
    // Builds a new array one longer, e.g. 2 entries become 3 with the new one at index 2. Each
    // call copies every entry, so adding n entries one by one costs about n²/2 copies.
    ComplianceViolationHistory[] more = new ComplianceViolationHistory[this.history.length + 1];
    System.arraycopy(this.history, 0, more, 0, this.history.length);
    more[this.history.length] = entry;
    // The old array is not changed, so an array a caller got from getHistory keeps only its
    // earlier entries.
    this.history = more;
  }

  @Override
  public String toString()
  {
    return "ComplianceViolation[id=" + this.id + ", device=" + this.deviceId + ", type=" + this.type + "]";
  }
}
