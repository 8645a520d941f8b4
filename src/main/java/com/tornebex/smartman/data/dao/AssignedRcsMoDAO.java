/*
 * Maps rows of assignedrcsmo joined with their rcsmo package to AssignedRcsMoDTO through one
 * shared row mapper, running every statement on the factory's connection. The select builds its
 * SQL from the filter with a matching parameter list; setAction works as an upsert, trying an
 * update first and inserting only when no row matched. Only the select wraps SQLException into
 * SelectException; the other methods pass it on unchanged.
 */
package com.tornebex.smartman.data.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.tornebex.smartman.data.bo.AssignedRcsMoSortFilter;
import com.tornebex.smartman.data.dao.exception.SelectException;

/** Reads and writes the packages assigned to devices, inside the transaction of its factory. */
public class AssignedRcsMoDAO
{
  private final SmDAOFactory factory;

  public AssignedRcsMoDAO(SmDAOFactory factory)
  {
    this.factory = factory;
  }

  /**
   * Reads columns by name, so each query using it must return a.* together with r.type, r.name and
   * r.version; getInt turns SQL NULL into 0.
   */
  private static final Sql.Row<AssignedRcsMoDTO> ROW = new Sql.Row<AssignedRcsMoDTO>()
  {
    public AssignedRcsMoDTO map(ResultSet rs) throws SQLException
    {
      AssignedRcsMoDTO dto = new AssignedRcsMoDTO();
      dto.setId(rs.getInt("assignedrcsmoid"));
      dto.setDeviceId(rs.getInt("deviceid"));
      dto.setRcsMoId(rs.getInt("rcsmoid"));
      dto.setRcsMoType(rs.getString("type"));
      dto.setRcsMoName(rs.getString("name"));
      dto.setRcsMoVersion(rs.getString("version"));
      dto.setAction(rs.getString("action"));
      dto.setCreatedBy(rs.getString("createdby"));
      dto.setUpdateDate(rs.getTimestamp("updatedate"));
      return dto;
    }
  };

  /** The assignments the filter selects, each with its package's type, name and version. */
  public AssignedRcsMoDTO[] selectAssignedRcsMo(AssignedRcsMoSortFilter filter) throws SelectException
  {
    // A null filter is replaced by a default one, so no device condition is added and the default
    // order and range apply.
    AssignedRcsMoSortFilter f = (filter == null) ? new AssignedRcsMoSortFilter() : filter;
    List<Object> params = new ArrayList<Object>();
    // "WHERE 1=1" lets every optional condition be appended as " AND ...".
    StringBuilder sql = new StringBuilder("SELECT a.*, r.type, r.name, r.version FROM assignedrcsmo a JOIN rcsmo r ON r.rcsmoid = a.rcsmoid WHERE 1=1");
    if (f.getDeviceId() != null)
    {
      sql.append(" AND a.deviceid = ?");
      params.add(f.getDeviceId());
    }
    // Order and range come from the filter as SQL text and must follow all conditions.
    sql.append(f.getOrderAndRange());
    try
    {
      List<AssignedRcsMoDTO> list = Sql.list(this.factory.getConnection(), sql.toString(), ROW, params.toArray());
      return list.toArray(new AssignedRcsMoDTO[list.size()]);
    }
    catch (SQLException e)
    {
      throw new SelectException("could not select assigned packages", e);
    }
  }

  /** The package's assignment to the device, or null. */
  public AssignedRcsMoDTO findAssignedRcsMo(Integer deviceId, Integer rcsMoId) throws SQLException
  {
    return Sql.one(this.factory.getConnection(), "SELECT a.*, r.type, r.name, r.version FROM assignedrcsmo a JOIN rcsmo r ON r.rcsmoid = a.rcsmoid"
      + " WHERE a.deviceid = ? AND a.rcsmoid = ?", ROW, deviceId, rcsMoId);
  }

  /** Assigns the package to the device with the action, or changes the action of its assignment. */
  public void setAction(Integer deviceId, Integer rcsMoId, String action, String user) throws SQLException
  {
    Date now = new Date();
    // A count of 0 means the device has no assignment for this package yet, so one is inserted;
    // insertdate is written only on insert. Example: the first call inserts with insertdate =
    // updatedate = now, and a second call changes only action, createdby and updatedate.
    if (Sql.update(this.factory.getConnection(), "UPDATE assignedrcsmo SET action = ?, createdby = ?, updatedate = ? WHERE deviceid = ? AND rcsmoid = ?",
      action, user, now, deviceId, rcsMoId) == 0)
    {
      Sql.update(this.factory.getConnection(), "INSERT INTO assignedrcsmo (deviceid, rcsmoid, action, createdby, insertdate, updatedate)"
        + " VALUES (?, ?, ?, ?, ?, ?)", deviceId, rcsMoId, action, user, now, now);
    }
  }

  /** Drops the package's assignment to the device. */
  public void deleteAssignedRcsMo(Integer deviceId, Integer rcsMoId) throws SQLException
  {
    // The affected row count is ignored, so deleting a missing assignment raises no error.
    Sql.update(this.factory.getConnection(), "DELETE FROM assignedrcsmo WHERE deviceid = ? AND rcsmoid = ?", deviceId, rcsMoId);
  }
}
