package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.DeviceSortFilter;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.dao.DeviceDTO;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.FindException;
import com.tornebex.smartman.data.dao.exception.SelectException;

/**
 * Base of the transfer wizards: creates, for every device of the device map (with the group it
 * was chosen through, or null) and every member of the device groups, one task that carries the
 * wizard's package (or the values of its command), named by the wizard's prefix and the package
 * name, in the state new for the scheduler, with a history entry. A device the task cannot be
 * made for is reported with one of the ERROR_* codes.
 */
public abstract class TransitionWizard
{
  private static final Log logger = LogFactory.getLog(TransitionWizard.class);

  // The codes are the server's error codes (gui.converters.ServerErrorToDescrConverter).
  /** The device is gone or belongs to another customer (object unknown). */
  public static final int ERROR_DEVICE_NOT_FOUND = -12;
  /** The task is not for the device's platform (task object type unknown). */
  public static final int ERROR_PLATFORM_NOT_SUPPORTED = -11;
  /** A text SMS for a device without a phone number. */
  public static final int ERROR_PHONE_NUMBER_NOT_FOUND = -17;
  /** An iOS MDM command for a device without a push token (APNs not available). */
  public static final int ERROR_APNS_NOT_AVAILABLE = -43;
  /** The task could not be stored (internal error). */
  public static final int ERROR_NOT_STORED = -13;

  private Integer customerId;
  private Map<Device, DeviceGroup> deviceMap;
  /**
   * Never null: setDeviceGroups turns null into an empty array, and prepare relies on its length.
   */
  private DeviceGroup[] deviceGroups = new DeviceGroup[0];
  private RcsMo rcsMo;
  /**
   * Empty by default, so getTaskName falls back to the package's name and version.
   */
  private String packageName = "";
  private String createdBy;
  private Date scheduledDate;
  private boolean enforce;

  /** The start of the name of each task the wizard makes, e.g. "install: ". */
  protected abstract String getPrefix();

  /** Whether the wizard's tasks carry a package (setRcsMo). */
  protected boolean needsPackage()
  {
    return true;
  }

  /**
   * The platforms (Device.PLATFORM_*) whose devices can take the task; null for any. By default
   * those of the OSs of the package the tasks carry (none: any).
   */
  protected String[] getPlatforms()
  {
    // A set, so several OSs of one platform give that platform once, in the order first met.
    Set<String> platforms = new LinkedHashSet<String>();
    for (Os os : (this.rcsMo == null) ? new Os[0] : this.rcsMo.getOs())
    {
      platforms.add(os.getPlatform());
    }
    // No OS means no restriction. It returns null rather than an empty array, because check would
    // reject every device against an empty list.
    return platforms.isEmpty() ? null : platforms.toArray(new String[platforms.size()]);
  }

  /** Checks the wizard's own settings before any task is made. */
  protected void validate() throws CreateException
  {
  }

  /** Null when the task can be made for the device (as stored now), or the ERROR_* code. */
  protected Integer check(Device device)
  {
    // In Job.create the device is the one re-read from the database, so this compares the platform
    // as stored now.
    if (getPlatforms() != null && !Arrays.asList(getPlatforms()).contains(device.getOsPlatform()))
    {
      return ERROR_PLATFORM_NOT_SUPPORTED;
    }
    return null;
  }

  /** What the task carries besides its package, stored as its properties. */
  protected Map<String, String> getTaskProperties()
  {
    return new LinkedHashMap<String, String>();
  }

  /** Called in the task's transaction once the task is stored with its history entry. */
  protected void created(Connection c, Integer transitionId, Device device) throws SQLException
  {
  }

  public Integer getCustomerId()
  {
    return this.customerId;
  }

  public void setCustomerId(Integer customerId)
  {
    this.customerId = customerId;
  }

  public void setDeviceMap(Map<Device, DeviceGroup> deviceMap)
  {
    this.deviceMap = deviceMap;
  }

  /** The devices of the device map, or null without one. */
  public Device[] getDevices()
  {
    return (this.deviceMap == null) ? null : this.deviceMap.keySet().toArray(new Device[this.deviceMap.size()]);
  }

  /** Groups whose every member gets a task. */
  public void setDeviceGroups(DeviceGroup[] deviceGroups)
  {
    this.deviceGroups = (deviceGroups == null) ? new DeviceGroup[0] : deviceGroups;
  }

  /** The package the tasks carry. */
  public RcsMo getMo()
  {
    return this.rcsMo;
  }

  public void setRcsMo(RcsMo rcsMo)
  {
    this.rcsMo = rcsMo;
  }

  /** The name the tasks are given after the prefix; empty for the package's name and version. */
  public String getPackageName()
  {
    return this.packageName;
  }

  public void setPackageName(String packageName)
  {
    this.packageName = packageName;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  public Date getScheduledDate()
  {
    return this.scheduledDate;
  }

  /** When the scheduler may start the tasks; null for now. */
  public void setScheduledDate(Date scheduledDate)
  {
    this.scheduledDate = scheduledDate;
  }

  public boolean isEnforce()
  {
    return this.enforce;
  }

  public void setEnforce(boolean enforce)
  {
    this.enforce = enforce;
  }

  /** The full name of the wizard's tasks. */
  protected String getTaskName()
  {
    // Example: with prefix "install: " and no package name, a package named App at version 1.2
    // gives "install: App 1.2". Package name "Mail" gives "install: Mail". With neither a package
    // name nor a package, the name is just the prefix.
    boolean named = this.packageName != null && this.packageName.length() > 0;
    if (named || this.rcsMo == null)
    {
      return getPrefix() + (named ? this.packageName : "");
    }
    return getPrefix() + this.rcsMo.getName() + " " + this.rcsMo.getVersion();
  }

  /** Creates the tasks now; the ids of those made (see createAsyncTransition for the errors). */
  public Integer[] createTransitions() throws CreateException
  {
    // All settings checks and the device lookup happen before the first task, so a CreateException
    // means no task was made.
    Job job = prepare();
    List<Integer> ids = new ArrayList<Integer>();
    for (Map.Entry<Device, DeviceGroup> target : job.targets.entrySet())
    {
      // Ids are positive and ERROR_* codes negative, so the sign tells them apart. Devices that
      // got no task are only logged here.
      int made = job.create(target.getKey(), target.getValue());
      if (made > 0)
      {
        ids.add(made);
      }
    }
    logger.info(getClass().getSimpleName() + " made tasks " + ids + " by " + this.createdBy);
    return ids.toArray(new Integer[ids.size()]);
  }

  /**
   * Creates the tasks in the background; the result tells how far it got and, once done, which
   * devices got no task and why.
   */
  public TransitionWizardAsyncResult createAsyncTransition() throws CreateException
  {
    final Job job = prepare();
    // The total is fixed from the prepared targets. After a close or an unexpected stop, the
    // created count plus the error map stay below it.
    final TransitionWizardAsyncResult result = new TransitionWizardAsyncResult(job.targets.size());
    Thread worker = new Thread(new Runnable()
    {
      public void run()
      {
        Map<Device, Integer> errors = new LinkedHashMap<Device, Integer>();
        try
        {
          for (Map.Entry<Device, DeviceGroup> target : job.targets.entrySet())
          {
            // Checked before each device only: a task already being made is finished and
            // committed.
            if (result.isClosed())
            {
              break;
            }
            int made = job.create(target.getKey(), target.getValue());
            if (made > 0)
            {
              result.created();
            }
            else
            {
              errors.put(target.getKey(), made);
            }
          }
        }
        catch (RuntimeException e)
        {
          // An unexpected failure ends the loop. The devices not reached appear neither in the
          // created count nor in the error map.
          logger.error("task creation stopped", e);
        }
        finally
        {
          // Always runs, so getErrorMap stops returning null even after a close or a failure.
          result.finish(errors);
        }
      }
    }, getClass().getSimpleName());
    // A daemon thread does not keep the JVM running; at shutdown the devices not yet reached get
    // no task.
    worker.setDaemon(true);
    worker.start();
    return result;
  }

  /** Checks the settings and finds the devices, in the caller's thread. */
  private Job prepare() throws CreateException
  {
    // customerId must be set because Job.create compares it with each device's customer.
    if (this.customerId == null || (this.deviceMap == null && this.deviceGroups.length == 0))
    {
      throw new CreateException("customer and devices must be set");
    }
    // The package must have an id, since that id goes into every task row.
    if (needsPackage() && (this.rcsMo == null || this.rcsMo.getId() == null))
    {
      throw new CreateException("a stored package must be set");
    }
    validate();
    Job job = new Job(BoUtil.getInstance().getCoreDaoFactory());
    job.name = getTaskName();
    job.properties = getTaskProperties();
    job.rcsMoId = needsPackage() ? this.rcsMo.getId() : null;
    // Fixed once, so every task of the run gets the same scheduled date. Null means the time of
    // preparation, not the time each task is made.
    job.scheduled = (this.scheduledDate == null) ? new Date() : this.scheduledDate;
    List<Integer> seen = new ArrayList<Integer>();
    if (this.deviceMap != null)
    {
      for (Map.Entry<Device, DeviceGroup> entry : this.deviceMap.entrySet())
      {
        // Chosen devices go in first, so a device that is also a group member keeps the group it
        // was chosen through, possibly null.
        job.targets.put(entry.getKey(), entry.getValue());
        seen.add(entry.getKey().getId());
      }
    }
    if (this.deviceGroups.length > 0)
    {
      try
      {
        // The groups are read in one transaction, committed before any task is made. Each task
        // later gets a transaction of its own.
        job.factory.beginTransaction();
        for (DeviceGroup group : this.deviceGroups)
        {
          DeviceSortFilter filter = new DeviceSortFilter();
          filter.setCustomer(this.customerId);
          filter.setGroups(new Integer[] { group.getId() });
          for (DeviceDTO dto : job.factory.getDeviceDAO().selectDevice(filter))
          {
            // A device in several groups gets one task, carrying the first of its groups in the
            // order given.
            if (!seen.contains(dto.getId()))
            {
              job.targets.put(new Device(dto), group);
              seen.add(dto.getId());
            }
          }
        }
        job.factory.commitTransaction();
      }
      catch (SQLException e)
      {
        job.factory.rollbackTransaction();
        throw new CreateException("could not read the groups' devices", e);
      }
      catch (SelectException e)
      {
        job.factory.rollbackTransaction();
        throw new CreateException("could not read the groups' devices", e);
      }
    }
    return job;
  }

  /** One run of the wizard: the devices and what their tasks get. */
  private final class Job
  {
    private final SmDAOFactory factory;
    private final Map<Device, DeviceGroup> targets = new LinkedHashMap<Device, DeviceGroup>();
    private String name;
    private Map<String, String> properties;
    private Integer rcsMoId;
    private Date scheduled;

    private Job(SmDAOFactory factory)
    {
      this.factory = factory;
    }

    /** Makes the device's task in a transaction of its own; its id, or the (negative) ERROR_* code. */
    private int create(Device chosen, DeviceGroup group)
    {
      Integer customer = TransitionWizard.this.customerId;
      try
      {
        this.factory.beginTransaction();
        Device device;
        try
        {
          // Re-read so the customer and platform checks see the device as stored now, not the
          // caller's copy.
          device = new Device(this.factory.getDeviceDAO().findDevice(chosen.getId()));
        }
        catch (FindException e)
        {
          device = null;
        }
        // A missing device and one of another customer get the same code.
        Integer error = (device == null || !customer.equals(device.getCustomerId())) ? Integer.valueOf(ERROR_DEVICE_NOT_FOUND) : check(device);
        if (error != null)
        {
          // Rolled back before returning, so the transaction begun above is closed on this path
          // too.
          this.factory.rollbackTransaction();
          logger.info("no task \"" + this.name + "\" for device " + chosen + ": error " + error);
          return error;
        }
        Connection c = this.factory.getConnection();
        Date now = new Date();
        Integer id = Sql.insert(c, "INSERT INTO transition (customerid, deviceid, groupid, rcsmoid, packagename, status, createdby, enforce,"
          + " scheduleddate, insertdate, updatedate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", customer, device.getId(),
          (group == null) ? null : group.getId(), this.rcsMoId, this.name, Transition.STATUS_NEW, TransitionWizard.this.createdBy,
          TransitionWizard.this.enforce, this.scheduled, now, now);
        // The properties, the history entry and the created hook share the task row's transaction.
        // A failure in any of them leaves no part of the task stored.
        for (Map.Entry<String, String> p : this.properties.entrySet())
        {
          Sql.update(c, "INSERT INTO transitionproperty (transitionid, propertykey, value) VALUES (?, ?, ?)", id, p.getKey(), p.getValue());
        }
        TransitionBO.recordHistory(c, id, TransitionWizard.this.createdBy);
        created(c, id, device);
        this.factory.commitTransaction();
        return id;
      }
      catch (SQLException e)
      {
        // An SQL failure rolls back this device's task only; the run goes on with the next device.
        this.factory.rollbackTransaction();
        logger.error("could not store task \"" + this.name + "\" for device " + chosen, e);
        return ERROR_NOT_STORED;
      }
    }
  }
}
