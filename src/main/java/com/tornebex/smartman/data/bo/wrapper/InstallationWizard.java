package com.tornebex.smartman.data.bo.wrapper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.exception.CreateException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;

/**
 * Creates the tasks that install a package on devices: one per device of the device map
 * (each with the group it was chosen through, or null), named "install: " and the package
 * name, in the state new, for the scheduler to pick up at the scheduled date.
 */
public class InstallationWizard
{
  private static final Log logger = LogFactory.getLog(InstallationWizard.class);

  /** The start of the name of every install task. */
  public static final String PACKAGE_NAME_PREFIX = "install: ";

  private Integer customerId;
  private Map<Device, DeviceGroup> deviceMap;
  private RcsMo rcsMo;
  private String packageName;
  private String createdBy;
  private Date scheduledDate;

  public void setCustomerId(Integer customerId)
  {
    this.customerId = customerId;
  }

  public void setDeviceMap(Map<Device, DeviceGroup> deviceMap)
  {
    this.deviceMap = deviceMap;
  }

  public void setRcsMo(RcsMo rcsMo)
  {
    this.rcsMo = rcsMo;
  }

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

  public void setScheduledDate(Date scheduledDate)
  {
    this.scheduledDate = scheduledDate;
  }

  /** Creates the tasks; the ids of those made (a device of another customer gets none). */
  public Integer[] createTransitions() throws CreateException
  {
    if (this.customerId == null || this.rcsMo == null || this.deviceMap == null)
    {
      throw new CreateException("customer, package and devices must be set");
    }
    String name = PACKAGE_NAME_PREFIX + ((this.packageName == null) ? this.rcsMo.getName() + " " + this.rcsMo.getVersion() : this.packageName);
    Date now = new Date();
    Date scheduled = (this.scheduledDate == null) ? now : this.scheduledDate;
    List<Integer> ids = new ArrayList<Integer>();
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      for (Map.Entry<Device, DeviceGroup> entry : this.deviceMap.entrySet())
      {
        Device device = entry.getKey();
        if (!this.customerId.equals(device.getCustomerId()))
        {
          logger.warn("device " + device + " is not a device of customer " + this.customerId + ", no task made");
          continue;
        }
        Integer groupId = (entry.getValue() == null) ? null : entry.getValue().getId();
        ids.add(Sql.insert(c, "INSERT INTO transition (customerid, deviceid, groupid, rcsmoid, packagename, status, createdby,"
          + " scheduleddate, insertdate, updatedate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
          this.customerId, device.getId(), groupId, this.rcsMo.getId(), name, Transition.STATUS_NEW, this.createdBy, scheduled, now, now));
      }
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new CreateException("could not create install tasks for " + this.rcsMo, e);
    }
    logger.info("install tasks " + ids + " for " + this.rcsMo + " created by " + this.createdBy);
    return ids.toArray(new Integer[ids.size()]);
  }
}
