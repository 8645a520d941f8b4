package com.tornebex.smartman.data.bo;

/** A short code in a device's download link, standing for the task's full URL. */
public class DownloadCode
{
  private Integer id;
  private Integer transitionId;
  private String code;
  /**
   * The full URL the short code stands for; only the code appears in the device's link.
   */
  private String url;

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public Integer getTransitionId()
  {
    return this.transitionId;
  }

  public void setTransitionId(Integer transitionId)
  {
    this.transitionId = transitionId;
  }

  public String getCode()
  {
    return this.code;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  /** Where the code leads. */
  public String getUrl()
  {
    return this.url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }
}
