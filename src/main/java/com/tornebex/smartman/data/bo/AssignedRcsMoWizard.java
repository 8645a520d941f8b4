package com.tornebex.smartman.data.bo;

import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.dao.AssignedRcsMoDAO;
import com.tornebex.smartman.data.dao.AssignedRcsMoDTO;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;

/**
 * Assigns packages to devices that take them at their next session (Windows Phone profiles and
 * apps) instead of through a task. Assigning makes a pending install (or keeps an installed
 * package); unassigning drops a pending install or makes a pending removal of an installed one,
 * so each undoes the other's pending action. Only Windows Phone devices take assignments; another
 * device is given none, as the transfer wizards give it no task (TransitionWizard's
 * ERROR_PLATFORM_NOT_SUPPORTED).
 */
public class AssignedRcsMoWizard
{
  private static final Log logger = LogFactory.getLog(AssignedRcsMoWizard.class);

  /** Assigns the package to the device. */
  public void assignRcsMo(Device device, RcsMo rcsMo, String user) throws RcsMoNotFoundException, PersistenceException
  {
    change(device, rcsMo, user, true);
  }

  /** Takes the package from the device. */
  public void unassignRcsMo(Device device, RcsMo rcsMo, String user) throws RcsMoNotFoundException, PersistenceException
  {
    change(device, rcsMo, user, false);
  }

  private void change(Device device, RcsMo rcsMo, String user, boolean assign) throws RcsMoNotFoundException, PersistenceException
  {
    // Only assigning is refused for other devices. Unassigning still runs, so an existing
    // assignment can always be taken back.
    if (assign && !device.isWinPhoneDevice())
    {
      logger.info(rcsMo + " not assigned to " + device + ": not a Windows Phone device");
      return;
    }
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      // The package must belong to the device's customer. The check runs inside the same
      // transaction as the change.
      if (Sql.number(factory.getConnection(), "SELECT COUNT(*) FROM rcsmo r JOIN device d ON d.customerid = r.customerid"
        + " WHERE r.rcsmoid = ? AND d.deviceid = ?", rcsMo.getId(), device.getId()) == 0)
      {
        // Roll back before throwing, because the catch below only handles SQLException.
        factory.rollbackTransaction();
        throw new RcsMoNotFoundException("package " + rcsMo + " is not one of the customer of device " + device);
      }
      AssignedRcsMoDAO dao = factory.getAssignedRcsMoDAO();
      AssignedRcsMoDTO current = dao.findAssignedRcsMo(device.getId(), rcsMo.getId());
      // No row means the package is neither assigned nor pending.
      String action = (current == null) ? null : current.getAction();
      if (assign && action == null)
      {
        dao.setAction(device.getId(), rcsMo.getId(), AssignedRcsMoDTO.ACTION_INSTALL, user);
      }
      else if (assign && AssignedRcsMoDTO.ACTION_REMOVE.equals(action))
      {
        // This cancels a pending removal: the installed package stays and is only verified.
        dao.setAction(device.getId(), rcsMo.getId(), AssignedRcsMoDTO.ACTION_VERIFY, user);
      }
      else if (!assign && AssignedRcsMoDTO.ACTION_INSTALL.equals(action))
      {
        // The package is not installed yet, so dropping the row undoes the assignment completely.
        dao.deleteAssignedRcsMo(device.getId(), rcsMo.getId());
      }
      else if (!assign && AssignedRcsMoDTO.ACTION_VERIFY.equals(action))
      {
        // The package is installed, so it is marked for removal at the next session.
        dao.setAction(device.getId(), rcsMo.getId(), AssignedRcsMoDTO.ACTION_REMOVE, user);
      }
      // Any other state (already assigned, or nothing to unassign) changes nothing but still
      // commits.
      factory.commitTransaction();
      logger.info((assign ? "assigned " : "unassigned ") + rcsMo + (assign ? " to " : " from ") + device + " by " + user);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not change the assignment of " + rcsMo + " to " + device, e);
    }
  }
}
