package com.tornebex.smartman.data.bo;

/**
 * A publication of a customer: a folder (path, under the publication base path setting) whose
 * files go to the publication's devices, with whether changes are pushed and whether the
 * devices are sent a notification text.
 */
public class Publication
{
  private Integer id;
  private String name;
  private String description;
  private String path;
  private boolean pushChanges;
  private boolean sendNotification;
  /**
   * Starts empty, but the setter still accepts null.
   */
  private String notificationText = "";
  /**
   * Never null: it starts empty and the setter turns null into an empty array.
   */
  private Device[] devices = new Device[0];

  public Integer getId()
  {
    return this.id;
  }

  public void setId(Integer id)
  {
    this.id = id;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /** The publication's folder. */
  public String getPath()
  {
    return this.path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  /** Whether changed files are sent to the devices at once. */
  public boolean getPushChanges()
  {
    return this.pushChanges;
  }

  public void setPushChanges(boolean pushChanges)
  {
    this.pushChanges = pushChanges;
  }

  public boolean getSendNotification()
  {
    return this.sendNotification;
  }

  public void setSendNotification(boolean sendNotification)
  {
    this.sendNotification = sendNotification;
  }

  public String getNotificationText()
  {
    return this.notificationText;
  }

  public void setNotificationText(String notificationText)
  {
    this.notificationText = notificationText;
  }

  public Device[] getDevices()
  {
    return this.devices;
  }

  public void setDevices(Device[] devices)
  {
    // Null becomes an empty array, so callers can loop over getDevices without a check.
    this.devices = (devices == null) ? new Device[0] : devices;
  }

  @Override
  public String toString()
  {
    // Holds only id, name and path, for use in messages.
    return "Publication[id=" + this.id + ", name=" + this.name + ", path=" + this.path + "]";
  }
}
