/*
 * Reads, stores and removes a customer's packages in the core database and their files under the
 * package file folder. Rows become objects of their kind through ROW and the KINDS table. load
 * then adds OSs, settings, files, MTA assignment and, when detailed, commands, redemption codes
 * and tasks. Visibility covers the customer's own packages plus MTA packages assigned through
 * rcsmocustomer. setDetailed and remove each work in one transaction. They collect file changes on
 * the side and only touch disk for good once the commit has succeeded, or delete the files they
 * created when it has not.
 */
package com.tornebex.smartman.data.bo.wrapper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.ClientCommand;
import com.tornebex.smartman.data.bo.ClientCommandParameter;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.File;
import com.tornebex.smartman.data.bo.InstallationLink;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoBESOperation;
import com.tornebex.smartman.data.bo.RcsMoBackupConfig;
import com.tornebex.smartman.data.bo.RcsMoClientCommand;
import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.RcsMoIOSMDMBootstrap;
import com.tornebex.smartman.data.bo.RcsMoIOSMDMCommand;
import com.tornebex.smartman.data.bo.RcsMoIphoneProfile;
import com.tornebex.smartman.data.bo.RcsMoOmaDmBootstrap;
import com.tornebex.smartman.data.bo.RcsMoOmaDmCommand;
import com.tornebex.smartman.data.bo.RcsMoOmaDmProfile;
import com.tornebex.smartman.data.bo.RcsMoOmaDmProfileTemplate;
import com.tornebex.smartman.data.bo.RcsMoProperty;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.RcsMoTaskBundle;
import com.tornebex.smartman.data.bo.RcsMoWinMobileProfile;
import com.tornebex.smartman.data.bo.RcsMoWinMobileProfileTemplate;
import com.tornebex.smartman.data.bo.RcsMoWinPhoneEnrollment;
import com.tornebex.smartman.data.bo.RcsMoWinPhoneProfile;
import com.tornebex.smartman.data.bo.RedemptionCode;
import com.tornebex.smartman.data.bo.SSPProvisioningConfig;
import com.tornebex.smartman.data.bo.TaskBundleTask;
import com.tornebex.smartman.data.bo.TaskBundleTaskProperty;
import com.tornebex.smartman.data.bo.exception.IllegalObjectAccessException;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.PackageReferenceExistException;
import com.tornebex.smartman.data.bo.exception.ParseException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.bo.exception.ReferencedFromComplianceViolationActionException;
import com.tornebex.smartman.data.bo.exception.ReferencedFromSSPException;
import com.tornebex.smartman.data.bo.exception.TaskBundleInvalidForComplianceViolationActionException;
import com.tornebex.smartman.data.bo.exception.TaskBundleInvalidForSSPException;
import com.tornebex.smartman.data.bo.exception.TransitionExistException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.data.dao.exception.DtoNotFoundException;
import com.tornebex.smartman.scheduler.Scheduler;
import com.tornebex.smartman.tools.StringUtilities;

/**
 * The packages of a customer: its own and those the multi-tenant administration (MTA)
 * assigned to it. A package's files are stored in the folder of the setting
 * core.packageFileDir, as {@code <rcsmoid>/<file name>}; its properties and the settings of
 * its kind in rcsmoproperty, command bundles' commands and task bundles' tasks in tables of
 * their own. A package that tasks refer to is kept (marked deleted) when it is removed, so that
 * the tasks can still carry and show it.
 */
public class RcsMoBO
{
  /**
   * Logs stores and removals at info level and failed installation-link reads at debug level.
   */
  private static final Log logger = LogFactory.getLog(RcsMoBO.class);

  /** The internal name of the device management agent's packages (client packages). */
  private static final String MDM_AGENT = "mdmagent";

  /** The customer property that holds the customer's self-service portal configurations. */
  static final String SSP_CONFIGS_PROPERTY = "ssp.provisioningConfigs";

  /**
   * Uses create with the row's type, so each row becomes an object of its kind before the common
   * columns are set.
   */
  private static final Sql.Row<RcsMo> ROW = new Sql.Row<RcsMo>()
  {
    public RcsMo map(ResultSet rs) throws SQLException
    {
      RcsMo mo = create(rs.getString("type"));
      mo.setId(rs.getInt("rcsmoid"));
      mo.setCustomerId(rs.getInt("customerid"));
      mo.setType(rs.getString("type"));
      mo.setName(rs.getString("name"));
      mo.setVersion(rs.getString("version"));
      mo.setDescription(rs.getString("description"));
      mo.setInternalName(rs.getString("internalname"));
      // getInt returns 0 for SQL NULL, so wasNull keeps a missing internal version as null instead
      // of 0.
      int internalVersion = rs.getInt("internalversion");
      mo.setInternalVersion(rs.wasNull() ? null : internalVersion);
      mo.setInvisible(rs.getBoolean("invisible"));
      return mo;
    }
  };

  /**
   * Maps the first column of a row to an Integer; used for id lists and single-id lookups.
   */
  private static final Sql.Row<Integer> INT = new Sql.Row<Integer>()
  {
    public Integer map(ResultSet rs) throws SQLException
    {
      return rs.getInt(1);
    }
  };

  /** The kind (subclass) of each package type. */
  private static final Map<String, Class<? extends RcsMo>> KINDS = new HashMap<String, Class<? extends RcsMo>>();

  /**
   * Each kind is instantiated once to ask its type, which becomes the key. Every listed class
   * therefore needs a usable no-argument constructor, or class initialization fails with the
   * IllegalStateException from newInstance. If two kinds report the same type, the later one in
   * the list wins.
   */
  static
  {
    List<Class<? extends RcsMo>> kinds = Arrays.<Class<? extends RcsMo>> asList(RcsMoFile.class, RcsMoIphoneProfile.class,
      RcsMoWinPhoneProfile.class, RcsMoClientCommand.class, RcsMoIOSMDMCommand.class, RcsMoIOSMDMBootstrap.class, RcsMoOmaDmProfile.class,
      RcsMoOmaDmProfileTemplate.class, RcsMoOmaDmBootstrap.class, RcsMoOmaDmCommand.class, RcsMoWinMobileProfile.class,
      RcsMoWinMobileProfileTemplate.class, RcsMoWinPhoneEnrollment.class, RcsMoBackupConfig.class, RcsMoTaskBundle.class,
      RcsMoBESOperation.class);
    for (Class<? extends RcsMo> kind : kinds)
    {
      KINDS.put(newInstance(kind).getType(), kind);
    }
  }

  private static RcsMo newInstance(Class<? extends RcsMo> kind)
  {
    try
    {
      return kind.newInstance();
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot create a " + kind, e);
    }
  }

  /** An empty package of the kind the type names (a plain RcsMo for other types). */
  static RcsMo create(String type)
  {
    // A type that is not in KINDS, or is null, gives a plain RcsMo with that type set.
    Class<? extends RcsMo> kind = KINDS.get(type);
    RcsMo mo = (kind == null) ? new RcsMo() : newInstance(kind);
    mo.setType(type);
    return mo;
  }

  /** Where the package's file of that name is stored. */
  static java.io.File storedFile(Integer rcsMoId, String fileName)
  {
    java.io.File folder = new java.io.File(BoUtil.getInstance().getCorePackageFileDir(), String.valueOf(rcsMoId));
    // getName keeps only the last element of the given name. "dir/app.apk" and "app.apk" both map
    // to <package file dir>/<id>/app.apk.
    return new java.io.File(folder, new java.io.File(fileName).getName());
  }

  /** The SQL condition that the package r is the customer's own or assigned to it by the MTA. */
  private static String visibleTo(Integer customerId, List<Object> params)
  {
    // The parameters are added in the order of the placeholders in the returned text: customer,
    // MTA id, customer. A caller must add this condition's parameters before those of any later
    // placeholder.
    params.add(customerId);
    params.add(Customer.MTA_CUSTOMER_ID);
    params.add(customerId);
    return "(r.customerid = ? OR (r.customerid = ? AND EXISTS (SELECT 1 FROM rcsmocustomer a WHERE a.rcsmoid = r.rcsmoid AND a.customerid = ?)))";
  }

  /**
   * The customer's packages that the filter selects (not removed ones).
   *
   * @param clientPackages true: only the packages of the device management agent (internal name
   *          mdmAgent); false: all others
   * @param detailed the packages come with the contents of their kind (commands, tasks,
   *          redemption codes) as getDetailed reads them; else with their common data, OSs,
   *          properties and files
   */
  public RcsMo[] getList(Integer customerId, RcsMoSortFilter filter, boolean clientPackages, boolean detailed) throws PersistenceException
  {
    RcsMoSortFilter f = (filter == null) ? new RcsMoSortFilter() : filter;
    List<Object> params = new ArrayList<Object>();
    // Packages marked deleted are left out; the visibility condition comes first, so its three
    // parameters lead params.
    StringBuilder sql = new StringBuilder("SELECT r.* FROM rcsmo r WHERE r.deleted = FALSE AND ").append(visibleTo(customerId, params));
    if (f.getType() != null)
    {
      sql.append(" AND r.type = ?");
      params.add(f.getType());
    }
    if (f.getName() != null && f.getName().length() > 0)
    {
      // ILIKE is a case-insensitive pattern match. The filter text is passed as given, so any
      // wildcards have to be in it.
      sql.append(" AND r.name ILIKE ?");
      params.add(f.getName());
    }
    if (f.getVersion() != null && f.getVersion().length() > 0)
    {
      sql.append(" AND r.version ILIKE ?");
      params.add(f.getVersion());
    }
    if (f.getInvisible() != null)
    {
      sql.append(" AND r.invisible = ?");
      params.add(f.getInvisible());
    }
    // An empty OS array matches no package ("AND FALSE") because "IN ()" is not valid SQL. A null
    // array adds no OS condition. Example: OSs {3, 4} add "IN (?, ?)" with 3 and 4.
    if (f.getOs() != null && f.getOs().length == 0)
    {
      sql.append(" AND FALSE");
    }
    else if (f.getOs() != null)
    {
      sql.append(" AND EXISTS (SELECT 1 FROM rcsmoos o WHERE o.rcsmoid = r.rcsmoid AND o.osid IN (").append(Sql.marks(f.getOs().length))
        .append("))");
      params.addAll(Arrays.asList((Object[]) f.getOs()));
    }
    // The internal name is compared in lower case with "mdmagent", so "MdmAgent" counts as a
    // client package. The other branch tests IS NULL separately because "<>" on a NULL name is not
    // true and would drop packages without an internal name.
    sql.append(clientPackages ? " AND LOWER(r.internalname) = ?" : " AND (r.internalname IS NULL OR LOWER(r.internalname) <> ?)");
    params.add(MDM_AGENT);
    // Order and range go after every condition, as the last part of the query.
    sql.append(f.getOrderAndRange());
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      List<RcsMo> list = Sql.list(c, sql.toString(), ROW, params.toArray());
      for (RcsMo mo : list)
      {
        // Each package's details are read with further queries on the same connection, inside the
        // same transaction as the list.
        load(c, mo, customerId, detailed);
      }
      factory.commitTransaction();
      return list.toArray(new RcsMo[list.size()]);
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not list packages", e);
    }
  }

  /**
   * One package the customer may see, of its kind, with all its data (also a removed one that
   * tasks still refer to).
   *
   * @throws RcsMoNotFoundException if there is no such package
   * @throws PersistenceException also if the package is another customer's (its cause is then
   *           an IllegalObjectAccessException)
   */
  public RcsMo getDetailed(Integer customerId, Integer rcsMoId) throws RcsMoNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    RcsMo mo;
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      // No deleted filter here, so a package that was removed but kept for its tasks can still be
      // read.
      mo = Sql.one(c, "SELECT * FROM rcsmo r WHERE r.rcsmoid = ?", ROW, rcsMoId);
      // A null customer id skips the visibility check, so any package is returned, and load then
      // sees no viewer.
      if (mo != null && customerId != null && !visible(c, mo, customerId))
      {
        // The rollback happens here because this PersistenceException is not an SQLException and
        // so skips the catch below.
        factory.rollbackTransaction();
        throw new PersistenceException("package " + rcsMoId + " is not a package of customer " + customerId,
          new IllegalObjectAccessException("package " + rcsMoId + " belongs to customer " + mo.getCustomerId()));
      }
      if (mo != null)
      {
        load(c, mo, customerId, true);
      }
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read package " + rcsMoId, e);
    }
    // Not found is reported only after the commit, as RcsMoNotFoundException.
    if (mo == null)
    {
      throw new RcsMoNotFoundException("package " + rcsMoId + " of customer " + customerId + " not found");
    }
    return mo;
  }

  private static boolean visible(Connection c, RcsMo mo, Integer customerId) throws SQLException
  {
    // Visible means owned by the customer, or owned by the MTA with an rcsmocustomer row for this
    // customer. The count query only runs for MTA packages.
    return mo.getCustomerId().equals(customerId) || (Customer.MTA_CUSTOMER_ID.equals(mo.getCustomerId())
      && Sql.number(c, "SELECT COUNT(*) FROM rcsmocustomer WHERE rcsmoid = ? AND customerid = ?", mo.getId(), customerId) > 0);
  }

  /** Reads the package's OSs, properties, settings, files, assignment and, if detailed, contents. */
  private static void load(Connection c, final RcsMo mo, Integer viewer, boolean detailed) throws SQLException
  {
    // The package's OSs come through the rcsmoos join, ordered by os id.
    List<Os> os = Sql.list(c, "SELECT o.* FROM rcsmoos ro JOIN os o ON o.osid = ro.osid WHERE ro.rcsmoid = ? ORDER BY o.osid", new Sql.Row<Os>()
    {
      public Os map(ResultSet rs) throws SQLException
      {
        return new Os(rs.getInt("osid"), rs.getString("name"), rs.getString("platform"), rs.getString("version"));
      }
    }, mo.getId());
    mo.setOs(os.toArray(new Os[os.size()]));
    final Map<String, String> settings = new LinkedHashMap<String, String>();
    // All rcsmoproperty rows go into one key-ordered map. readSettings sees it first, then
    // properties are built from the same map, so they also list the rows readSettings reads.
    Sql.list(c, "SELECT propertykey, value FROM rcsmoproperty WHERE rcsmoid = ? ORDER BY propertykey", new Sql.Row<Void>()
    {
      public Void map(ResultSet rs) throws SQLException
      {
        settings.put(rs.getString(1), rs.getString(2));
        return null;
      }
    }, mo.getId());
    mo.readSettings(settings);
    List<RcsMoProperty> properties = new ArrayList<RcsMoProperty>();
    for (Map.Entry<String, String> setting : settings.entrySet())
    {
      properties.add(new RcsMoProperty(setting.getKey(), setting.getValue()));
    }
    mo.setProperties(properties.toArray(new RcsMoProperty[properties.size()]));
    boolean mta = Customer.MTA_CUSTOMER_ID.equals(mo.getCustomerId());
    // Only true for an MTA package shown to a given viewer that is not the MTA itself. The MTA
    // reading its own package gets false, and so does a read without a viewer.
    mo.setAssignedFromMta(mta && viewer != null && !mta(viewer));
    if (mta)
    {
      // Related customers are only read for MTA packages; other packages keep whatever their
      // object starts with.
      List<Integer> related = Sql.list(c, "SELECT customerid FROM rcsmocustomer WHERE rcsmoid = ? ORDER BY customerid", INT, mo.getId());
      mo.setRelatedCustomers(related.toArray(new Integer[related.size()]));
    }
    if (mo instanceof RcsMoFile)
    {
      RcsMoFile fileMo = (RcsMoFile) mo;
      List<File> files = Sql.list(c, "SELECT fileid, filename, mimetype FROM rcsmofile WHERE rcsmoid = ? ORDER BY fileid", new Sql.Row<File>()
      {
        public File map(ResultSet rs) throws SQLException
        {
          File file = new File();
          file.setId(rs.getInt("fileid"));
          // The file's path is rebuilt from the package id and the stored name, and its size is
          // read from disk. File.length gives 0 for a missing file.
          file.setFile(storedFile(mo.getId(), rs.getString("filename")));
          file.setMimeType(rs.getString("mimetype"));
          file.setSize(file.getFile().length());
          return file;
        }
      }, mo.getId());
      fileMo.setFiles(files.toArray(new File[files.size()]));
      if (detailed)
      {
        // Redemption codes are only read for detailed loads, ordered by code.
        List<RedemptionCode> codes = Sql.list(c, "SELECT * FROM redemptioncode WHERE rcsmoid = ? ORDER BY code", new Sql.Row<RedemptionCode>()
        {
          public RedemptionCode map(ResultSet rs) throws SQLException
          {
            return new RedemptionCode(rs.getString("code"), rs.getString("status"), rs.getString("udid"));
          }
        }, mo.getId());
        fileMo.setRedemptionCodes(codes.toArray(new RedemptionCode[codes.size()]));
      }
    }
    // Commands and tasks are only read for detailed loads, so list reads without detail leave them
    // as the object starts.
    if (detailed && mo instanceof RcsMoClientCommand)
    {
      ((RcsMoClientCommand) mo).setClientCommands(readCommands(c, mo.getId()));
    }
    if (detailed && mo instanceof RcsMoTaskBundle)
    {
      ((RcsMoTaskBundle) mo).setTasks(readTasks(c, mo.getId()));
    }
  }

  private static boolean mta(Integer customerId)
  {
    return Customer.MTA_CUSTOMER_ID.equals(customerId);
  }

  private static ClientCommand[] readCommands(final Connection c, Integer rcsMoId) throws SQLException
  {
    // Commands are ordered by position, with ties broken by command id. Each command's parameters
    // are read by a nested query on the same connection.
    List<ClientCommand> commands = Sql.list(c, "SELECT * FROM clientcommand WHERE rcsmoid = ? ORDER BY pos, commandid", new Sql.Row<ClientCommand>()
    {
      public ClientCommand map(ResultSet rs) throws SQLException
      {
        ClientCommand command = new ClientCommand();
        command.setName(rs.getString("name"));
        command.setPosition(rs.getInt("pos"));
        List<ClientCommandParameter> parameters = Sql.list(c, "SELECT * FROM clientcommandparameter WHERE commandid = ?",
          new Sql.Row<ClientCommandParameter>()
          {
            public ClientCommandParameter map(ResultSet prs) throws SQLException
            {
              ClientCommandParameter parameter = new ClientCommandParameter();
              parameter.setName(prs.getString("name"));
              int number = prs.getInt("numericvalue");
              // A NULL numericvalue stays null instead of becoming the 0 that getInt returns.
              parameter.setNumericValue(prs.wasNull() ? null : number);
              parameter.setTextValue(prs.getString("textvalue"));
              return parameter;
            }
          }, rs.getInt("commandid"));
        command.setParameter(parameters.toArray(new ClientCommandParameter[parameters.size()]));
        return command;
      }
    }, rcsMoId);
    return commands.toArray(new ClientCommand[commands.size()]);
  }

  private static TaskBundleTask[] readTasks(final Connection c, Integer rcsMoId) throws SQLException
  {
    List<TaskBundleTask> tasks = Sql.list(c, "SELECT * FROM taskbundletask WHERE rcsmoid = ? ORDER BY pos, taskid", new Sql.Row<TaskBundleTask>()
    {
      public TaskBundleTask map(ResultSet rs) throws SQLException
      {
        TaskBundleTask task = new TaskBundleTask();
        task.setName(rs.getString("name"));
        task.setWizardType(rs.getString("wizardtype"));
        // A NULL rcsobjectid stays null, which tells a task without a referenced package apart
        // from id 0.
        int object = rs.getInt("rcsobjectid");
        task.setRcsObjectId(rs.wasNull() ? null : object);
        task.setEnforce(rs.getBoolean("enforce"));
        task.setPosition(rs.getInt("pos"));
        task.setPredecessorCondition(rs.getString("predecessorcondition"));
        List<TaskBundleTaskProperty> properties = Sql.list(c, "SELECT * FROM taskbundletaskproperty WHERE taskid = ?",
          new Sql.Row<TaskBundleTaskProperty>()
          {
            public TaskBundleTaskProperty map(ResultSet prs) throws SQLException
            {
              TaskBundleTaskProperty property = new TaskBundleTaskProperty();
              property.setPropertyKey(prs.getString("propertykey"));
              property.setValue(prs.getString("value"));
              return property;
            }
          }, rs.getInt("taskid"));
        task.setProperties(properties.toArray(new TaskBundleTaskProperty[properties.size()]));
        return task;
      }
    }, rcsMoId);
    return tasks.toArray(new TaskBundleTask[tasks.size()]);
  }

  /**
   * Stores a package of the customer with all its data: one without an id is created, else
   * updated (its internal version counts up). New files (without id) are copied from where they
   * are into the package's folder, stored files whose file now is another one get its content;
   * files no longer in the package are deleted. For the MTA, the package is assigned to its
   * related customers.
   *
   * @return the package's id (also set on it)
   * @throws FileNotFoundException if a new file does not exist
   * @throws MtaRcsMoReferenceException if a customer the MTA takes the package away from still
   *           uses it
   * @throws TaskBundleInvalidForSSPException if a task bundle a self-service portal configuration
   *           uses lacks the "any version" OS of the configuration's platform
   * @throws TaskBundleInvalidForComplianceViolationActionException likewise for compliance
   *           actions (none are stored yet, so it is not thrown so far)
   * @throws PersistenceException also if the package is another customer's or removed
   */
  public Integer setDetailed(Integer customerId, RcsMo rcsMo, String user) throws FileNotFoundException, MtaRcsMoReferenceException,
    TaskBundleInvalidForSSPException, TaskBundleInvalidForComplianceViolationActionException, PersistenceException
  {
    // created lists files this call made and obsolete lists stored files to drop; committed tells
    // the finally block whether to roll back and which list to delete.
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    List<java.io.File> created = new ArrayList<java.io.File>();
    List<java.io.File> obsolete = new ArrayList<java.io.File>();
    boolean committed = false;
    Integer id = rcsMo.getId();
    Integer internalVersion;
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      Date now = new Date();
      if (id == null)
      {
        // A new package starts at internal version 1.
        internalVersion = 1;
        id = Sql.insert(c, "INSERT INTO rcsmo (customerid, type, name, version, description, internalname, internalversion, invisible, insertdate, "
          + "updatedate) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", customerId, rcsMo.getType(), rcsMo.getName(), rcsMo.getVersion(),
          rcsMo.getDescription(), rcsMo.getInternalName(), internalVersion, rcsMo.getInvisible(), now, now);
      }
      else
      {
        // Only a stored package that is not marked deleted and belongs to this customer can be
        // updated, so a customer cannot update an MTA package assigned to it.
        RcsMo stored = Sql.one(c, "SELECT * FROM rcsmo WHERE rcsmoid = ? AND deleted = FALSE", ROW, id);
        if (stored == null)
        {
          throw new PersistenceException("package " + id + " not found", new DtoNotFoundException("no package " + id));
        }
        if (!stored.getCustomerId().equals(customerId))
        {
          throw new PersistenceException("package " + id + " is not a package of customer " + customerId,
            new IllegalObjectAccessException("package " + id + " belongs to customer " + stored.getCustomerId()));
        }
        // The portal check runs only when a task bundle is updated, and it tests the OS list being
        // stored, not the one in the database.
        if (rcsMo instanceof RcsMoTaskBundle)
        {
          checkSspPlatforms(c, customerId, rcsMo);
        }
        // The internal version counts up from the stored one, and null counts as 0. Example:
        // stored 4 gives 5, stored null gives 1.
        internalVersion = ((stored.getInternalVersion() == null) ? 0 : stored.getInternalVersion()) + 1;
        Sql.update(c, "UPDATE rcsmo SET name = ?, version = ?, description = ?, internalname = ?, internalversion = ?, invisible = ?, "
          + "updatedate = ? WHERE rcsmoid = ?", rcsMo.getName(), rcsMo.getVersion(), rcsMo.getDescription(), rcsMo.getInternalName(),
          internalVersion, rcsMo.getInvisible(), now, id);
      }
      // Only a store by the MTA changes assignments. Because the insert uses the storing
      // customer's id, these are the MTA's own packages.
      if (mta(customerId))
      {
        assign(c, id, rcsMo.getRelatedCustomers());
      }
      // The OS links are replaced. osIds collapses duplicate OSs, so each OS is inserted once.
      Sql.update(c, "DELETE FROM rcsmoos WHERE rcsmoid = ?", id);
      for (Integer osId : osIds(rcsMo))
      {
        Sql.update(c, "INSERT INTO rcsmoos (rcsmoid, osid) VALUES (?, ?)", id, osId);
      }
      // Properties go into a map, where a later duplicate key overwrites an earlier one.
      // writeSettings then lets the package's kind add its own settings before all rows are
      // replaced.
      Map<String, String> settings = new LinkedHashMap<String, String>();
      for (RcsMoProperty property : rcsMo.getProperties())
      {
        settings.put(property.getPropertyKey(), property.getValue());
      }
      rcsMo.writeSettings(settings);
      Sql.update(c, "DELETE FROM rcsmoproperty WHERE rcsmoid = ?", id);
      for (Map.Entry<String, String> setting : settings.entrySet())
      {
        // Entries with a null key or value are not stored.
        if (setting.getKey() != null && setting.getValue() != null)
        {
          Sql.update(c, "INSERT INTO rcsmoproperty (rcsmoid, propertykey, value) VALUES (?, ?, ?)", id, setting.getKey(), setting.getValue());
        }
      }
      // Files and redemption codes are stored only for file packages; the codes are replaced as a
      // whole.
      if (rcsMo instanceof RcsMoFile)
      {
        storeFiles(c, id, (RcsMoFile) rcsMo, created, obsolete);
        Sql.update(c, "DELETE FROM redemptioncode WHERE rcsmoid = ?", id);
        for (RedemptionCode code : ((RcsMoFile) rcsMo).getRedemptionCodes())
        {
          Sql.update(c, "INSERT INTO redemptioncode (rcsmoid, code, status, udid) VALUES (?, ?, ?, ?)", id, code.getCode(), code.getStatus(),
            code.getUdid());
        }
      }
      if (rcsMo instanceof RcsMoClientCommand)
      {
        storeCommands(c, id, ((RcsMoClientCommand) rcsMo).getCommands());
      }
      if (rcsMo instanceof RcsMoTaskBundle)
      {
        storeTasks(c, id, ((RcsMoTaskBundle) rcsMo).getTasks());
      }
      factory.commitTransaction();
      // committed is set only after commitTransaction returns, so any earlier failure leads to the
      // rollback in finally.
      committed = true;
    }
    catch (SQLException e)
    {
      // Database errors are wrapped; the finally block rolls back and deletes the files created.
      throw new PersistenceException("could not store package " + rcsMo, e);
    }
    catch (FileNotFoundException e)
    {
      // FileNotFoundException is an IOException, so it has to be caught before the IOException
      // clause to reach the caller unwrapped.
      throw e;
    }
    catch (IOException e)
    {
      throw new PersistenceException("could not store the files of package " + rcsMo, e);
    }
    finally
    {
      // On failure the rollback restores the old file rows, so the old files must stay; obsolete
      // is swapped for created, and only the files this call made are deleted. On success the
      // files that are no longer referenced are deleted.
      if (!committed)
      {
        factory.rollbackTransaction();
        obsolete = created;
      }
      for (java.io.File file : obsolete)
      {
        FileUtils.deleteQuietly(file);
      }
    }
    // The id, customer and new internal version are set on the caller's object only after a
    // successful store.
    rcsMo.setId(id);
    rcsMo.setCustomerId(customerId);
    rcsMo.setInternalVersion(internalVersion);
    logger.info("package " + rcsMo + " of customer " + customerId + " stored by " + user);
    return id;
  }

  private static Set<Integer> osIds(RcsMo rcsMo)
  {
    // A LinkedHashSet keeps the first occurrence of each OS id in the array's order and drops
    // duplicates.
    Set<Integer> ids = new LinkedHashSet<Integer>();
    for (Os os : rcsMo.getOs())
    {
      ids.add(os.getId());
    }
    return ids;
  }

  /**
   * Brings the package's files into its folder: new ones are copied there, stored ones whose
   * file is another now take its content (and name). Rows of files no longer in the package are
   * deleted, their stored files listed in obsolete; files made are listed in created.
   */
  private static void storeFiles(Connection c, Integer id, RcsMoFile rcsMo, List<java.io.File> created, List<java.io.File> obsolete)
    throws SQLException, IOException
  {
    // Holds the package's current file rows as file id to stored name, for matching and for
    // finding rows to drop.
    final Map<Integer, String> stored = new HashMap<Integer, String>();
    Sql.list(c, "SELECT fileid, filename FROM rcsmofile WHERE rcsmoid = ?", new Sql.Row<Void>()
    {
      public Void map(ResultSet rs) throws SQLException
      {
        stored.put(rs.getInt(1), rs.getString(2));
        return null;
      }
    }, id);
    Set<Integer> kept = new LinkedHashSet<Integer>();
    for (File file : rcsMo.getFiles())
    {
      // A given id has to be one of this package's files; otherwise the SQLException rolls back
      // the whole store.
      if (file.getId() != null && !stored.containsKey(file.getId()))
      {
        throw new SQLException("file " + file.getId() + " is not a file of package " + id);
      }
      java.io.File source = file.getFile();
      String name = source.getName();
      java.io.File target = storedFile(id, name);
      // Paths are compared in canonical form. A file already at its stored place, as load sets it,
      // is not copied again. Any other source has to be an existing regular file.
      if (!source.getCanonicalFile().equals(target.getCanonicalFile()))
      {
        if (!source.isFile())
        {
          throw new FileNotFoundException("file " + source + " for package " + id + " not found");
        }
        // Only targets that did not exist count as created, so a rollback deletes only those; an
        // existing target is overwritten by the copy.
        if (!target.exists())
        {
          created.add(target);
        }
        FileUtils.copyFile(source, target);
      }
      Integer fileId = file.getId();
      if (fileId == null)
      {
        // A file without an id whose name is already stored reuses that row instead of adding a
        // second one. Example: uploading app.apk again while row 12 holds app.apk gives file id
        // 12.
        fileId = Sql.one(c, "SELECT fileid FROM rcsmofile WHERE rcsmoid = ? AND filename = ?", INT, id, name);
      }
      if (fileId == null)
      {
        fileId = Sql.insert(c, "INSERT INTO rcsmofile (rcsmoid, filename, mimetype) VALUES (?, ?, ?)", id, name, file.getMimeType());
      }
      else
      {
        // A row that now has another name puts the file under its old name on the obsolete list.
        // Example: row 12 was a.apk and is now b.apk, so a.apk becomes obsolete.
        String oldName = stored.get(fileId);
        if (oldName != null && !oldName.equals(name))
        {
          obsolete.add(storedFile(id, oldName));
        }
        Sql.update(c, "UPDATE rcsmofile SET filename = ?, mimetype = ? WHERE fileid = ?", name, file.getMimeType(), fileId);
      }
      kept.add(fileId);
      file.setId(fileId);
      file.setFile(target);
      file.setSize(target.length());
    }
    // Stored rows that no given file kept are deleted, and their files become obsolete.
    for (Map.Entry<Integer, String> old : stored.entrySet())
    {
      if (!kept.contains(old.getKey()))
      {
        Sql.update(c, "DELETE FROM rcsmofile WHERE fileid = ?", old.getKey());
        obsolete.add(storedFile(id, old.getValue()));
      }
    }
    // Any file the package still uses is taken off the obsolete list, for example when one file
    // takes the old name of another. Both lists hold paths built by storedFile, so File.equals
    // matches them.
    for (File file : rcsMo.getFiles())
    {
      obsolete.remove(file.getFile());
    }
  }

  private static void storeCommands(Connection c, Integer id, ClientCommand[] commands) throws SQLException
  {
    // Parameters are deleted first because they refer to commands by command id; then all commands
    // are inserted again under new ids.
    Sql.update(c, "DELETE FROM clientcommandparameter WHERE commandid IN (SELECT commandid FROM clientcommand WHERE rcsmoid = ?)", id);
    Sql.update(c, "DELETE FROM clientcommand WHERE rcsmoid = ?", id);
    for (int i = 0; i < commands.length; i++)
    {
      ClientCommand command = commands[i];
      // A command without a position gets its array index. Example: the third command with no
      // position gets pos 2.
      int commandId = Sql.insert(c, "INSERT INTO clientcommand (rcsmoid, pos, name) VALUES (?, ?, ?)", id,
        (command.getPosition() == null) ? i : command.getPosition(), command.getName());
      for (ClientCommandParameter parameter : command.getParameter())
      {
        Sql.update(c, "INSERT INTO clientcommandparameter (commandid, name, numericvalue, textvalue) VALUES (?, ?, ?, ?)", commandId,
          parameter.getName(), parameter.getNumericValue(), parameter.getTextValue());
      }
    }
  }

  private static void storeTasks(Connection c, Integer id, TaskBundleTask[] tasks) throws SQLException
  {
    // Task properties are deleted before their tasks, and the tasks are then inserted again under
    // new ids; a task without a position gets its array index.
    Sql.update(c, "DELETE FROM taskbundletaskproperty WHERE taskid IN (SELECT taskid FROM taskbundletask WHERE rcsmoid = ?)", id);
    Sql.update(c, "DELETE FROM taskbundletask WHERE rcsmoid = ?", id);
    for (int i = 0; i < tasks.length; i++)
    {
      TaskBundleTask task = tasks[i];
      int taskId = Sql.insert(c, "INSERT INTO taskbundletask (rcsmoid, pos, name, wizardtype, rcsobjectid, enforce, predecessorcondition) "
        + "VALUES (?, ?, ?, ?, ?, ?, ?)", id, (task.getPosition() == null) ? i : task.getPosition(), task.getName(), task.getWizardType(),
        task.getRcsObjectId(), task.getEnforce(), task.getPredecessorCondition());
      for (TaskBundleTaskProperty property : task.getProperties())
      {
        Sql.update(c, "INSERT INTO taskbundletaskproperty (taskid, propertykey, value) VALUES (?, ?, ?)", taskId, property.getPropertyKey(),
          property.getValue());
      }
    }
  }

  /**
   * Assigns an MTA package to the customers (the MTA's own id among them or not); refuses to take
   * it away from a customer that still uses it.
   */
  private static void assign(Connection c, Integer id, Integer[] customers) throws SQLException, MtaRcsMoReferenceException
  {
    // Null entries are dropped and duplicates collapse, so each customer gets one assignment row.
    Set<Integer> wanted = new LinkedHashSet<Integer>();
    for (Integer customer : customers)
    {
      if (customer != null)
      {
        wanted.add(customer);
      }
    }
    List<MtaRcsMoReferenceException.ReferenceInfo> infos = new ArrayList<MtaRcsMoReferenceException.ReferenceInfo>();
    // Every current assignee that is about to lose the package, other than the MTA itself, is
    // checked. All their references are collected before throwing, so the exception lists every
    // such customer.
    for (Integer customer : Sql.list(c, "SELECT customerid FROM rcsmocustomer WHERE rcsmoid = ?", INT, id))
    {
      if (!wanted.contains(customer) && !mta(customer))
      {
        MtaRcsMoReferenceException.ReferenceInfo info = referenceInfo(c, id, customer);
        if (!info.isEmpty())
        {
          infos.add(info);
        }
      }
    }
    if (!infos.isEmpty())
    {
      throw new MtaRcsMoReferenceException("package " + id + " is still used by customers it is to be taken from", infos);
    }
    // Assignments are replaced only after the check has passed.
    Sql.update(c, "DELETE FROM rcsmocustomer WHERE rcsmoid = ?", id);
    for (Integer customer : wanted)
    {
      Sql.update(c, "INSERT INTO rcsmocustomer (rcsmoid, customerid) VALUES (?, ?)", id, customer);
    }
  }

  /** What of the customer refers to the package: its command bundles, task bundles, portal configurations. */
  private static MtaRcsMoReferenceException.ReferenceInfo referenceInfo(Connection c, Integer rcsMoId, Integer customerId) throws SQLException
  {
    MtaRcsMoReferenceException.ReferenceInfo info = new MtaRcsMoReferenceException.ReferenceInfo(customerId);
    // A command bundle counts when one of its commands has a parameter named file or filetocopy,
    // in any case, whose numeric value is this package's id. Only the customer's own bundles that
    // are not deleted count.
    info.getReferencingCommandBundles().addAll(Sql.list(c, "SELECT r.* FROM rcsmo r WHERE r.deleted = FALSE AND r.customerid = ? AND r.rcsmoid IN "
      + "(SELECT cc.rcsmoid FROM clientcommand cc JOIN clientcommandparameter p ON p.commandid = cc.commandid "
      + "WHERE p.numericvalue = ? AND LOWER(p.name) IN ('file', 'filetocopy')) ORDER BY r.rcsmoid", ROW, customerId, rcsMoId));
    // A task bundle counts when one of its tasks refers to this package through rcsobjectid.
    info.getReferencingTaskBundles().addAll(Sql.list(c, "SELECT r.* FROM rcsmo r WHERE r.deleted = FALSE AND r.customerid = ? AND r.rcsmoid IN "
      + "(SELECT t.rcsmoid FROM taskbundletask t WHERE t.rcsobjectid = ?) ORDER BY r.rcsmoid", ROW, customerId, rcsMoId));
    for (SSPProvisioningConfig config : sspConfigs(c, customerId))
    {
      // Any of the four ids of any portal configuration equal to the package id marks it as used
      // by the portal.
      if (rcsMoId.equals(config.getAndroidTaskBundleId()) || rcsMoId.equals(config.getIosTaskBundleId())
        || rcsMoId.equals(config.getWinMobileTaskBundleId()) || rcsMoId.equals(config.getWinPhoneProfileId()))
      {
        info.setUsedAsSspTaskbundle(true);
      }
    }
    return info;
  }

  /** The customer's self-service portal configurations (customer property ssp.provisioningConfigs). */
  static List<SSPProvisioningConfig> sspConfigs(Connection c, Integer customerId) throws SQLException
  {
    // Reads the customer property on the same connection, inside the caller's transaction.
    String xml = CustomerBO.property(c, customerId, SSP_CONFIGS_PROPERTY);
    try
    {
      return SSPProvisioningConfig.listFromXml(xml);
    }
    catch (ParseException e)
    {
      // A parse error becomes an SQLException, so callers roll back and report it as they do a
      // database error.
      throw new SQLException("the self-service portal configurations of customer " + customerId + " are damaged", e);
    }
  }

  /** A task bundle of a portal configuration must keep the "any version" OS of each platform it is used for. */
  private static void checkSspPlatforms(Connection c, Integer customerId, RcsMo bundle) throws SQLException, TaskBundleInvalidForSSPException
  {
    // Collects each platform for which some configuration names this bundle, among android, iphone
    // and windowsmobile.
    Set<String> platforms = new LinkedHashSet<String>();
    for (SSPProvisioningConfig config : sspConfigs(c, customerId))
    {
      if (bundle.getId().equals(config.getAndroidTaskBundleId()))
      {
        platforms.add("android");
      }
      if (bundle.getId().equals(config.getIosTaskBundleId()))
      {
        platforms.add("iphone");
      }
      if (bundle.getId().equals(config.getWinMobileTaskBundleId()))
      {
        platforms.add("windowsmobile");
      }
    }
    for (String platform : platforms)
    {
      boolean any = false;
      for (Os os : bundle.getOs())
      {
        // For each such platform the OS list being stored needs an OS of that platform with
        // version "---", the any-version OS. Example: if bundle 9 is a configuration's iOS bundle
        // and its list has no iphone/"---" OS, the exception names "iphone".
        any |= platform.equals(os.getPlatform()) && "---".equals(os.getVersion());
      }
      if (!any)
      {
        throw new TaskBundleInvalidForSSPException("task bundle " + bundle.getId() + " is used by the self-service portal for " + platform
          + " and must run on any version of it", platform);
      }
    }
  }

  /**
   * Removes packages of the customer. A package that tasks refer to is kept, marked deleted.
   *
   * @throws TransitionExistException if tasks that are not finished carry a (visible) package
   * @throws PackageReferenceExistException if a command bundle or task bundle of the customer uses it
   * @throws ReferencedFromSSPException if a self-service portal configuration uses it
   * @throws MtaRcsMoReferenceException for an MTA package that the MTA or a customer it is
   *           assigned to still uses
   * @throws PersistenceException also if a package does not exist (cause DtoNotFoundException) or
   *           is not the customer's (cause IllegalObjectAccessException)
   */
  public void remove(Integer customerId, Integer[] rcsMoIds, String user) throws TransitionExistException, PackageReferenceExistException,
    ReferencedFromSSPException, MtaRcsMoReferenceException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    // removed holds ids whose rows were really deleted, so their folders can be deleted after the
    // commit.
    List<Integer> removed = new ArrayList<Integer>();
    boolean committed = false;
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      for (Integer id : rcsMoIds)
      {
        // Packages already marked deleted count as not found. Like setDetailed, only the owner can
        // remove, so an MTA package can only be removed by the MTA.
        RcsMo mo = Sql.one(c, "SELECT * FROM rcsmo WHERE rcsmoid = ? AND deleted = FALSE", ROW, id);
        if (mo == null)
        {
          throw new PersistenceException("package " + id + " not found", new DtoNotFoundException("no package " + id));
        }
        if (!mo.getCustomerId().equals(customerId))
        {
          throw new PersistenceException("package " + id + " is not a package of customer " + customerId,
            new IllegalObjectAccessException("package " + id + " belongs to customer " + mo.getCustomerId()));
        }
        checkRemovable(c, mo);
        // Any task row, whatever its status, keeps the package, now marked deleted, so the tasks
        // can still show it. Without tasks, every row of the package goes.
        if (Sql.number(c, "SELECT COUNT(*) FROM transition WHERE rcsmoid = ?", id) > 0)
        {
          Sql.update(c, "UPDATE rcsmo SET deleted = TRUE, updatedate = ? WHERE rcsmoid = ?", new Date(), id);
        }
        else
        {
          // Parameters and task properties are deleted first because they refer to commands and
          // tasks by id; the rcsmo row comes last.
          Sql.update(c, "DELETE FROM clientcommandparameter WHERE commandid IN (SELECT commandid FROM clientcommand WHERE rcsmoid = ?)", id);
          Sql.update(c, "DELETE FROM taskbundletaskproperty WHERE taskid IN (SELECT taskid FROM taskbundletask WHERE rcsmoid = ?)", id);
          for (String table : new String[] { "clientcommand", "taskbundletask", "redemptioncode", "rcsmofile", "rcsmoproperty", "rcsmoos",
            "rcsmocustomer", "rcsmo" })
          {
            Sql.update(c, "DELETE FROM " + table + " WHERE rcsmoid = ?", id);
          }
          removed.add(id);
        }
        logger.info("package " + mo + " of customer " + customerId + " removed by " + user);
      }
      // All ids are handled in one transaction, so a failure on any id leaves every package
      // unchanged. The PersistenceExceptions thrown in the loop skip the catch, and finally rolls
      // back.
      factory.commitTransaction();
      committed = true;
    }
    catch (SQLException e)
    {
      throw new PersistenceException("could not remove packages " + Arrays.toString(rcsMoIds), e);
    }
    finally
    {
      if (!committed)
      {
        factory.rollbackTransaction();
      }
    }
    // Folders are deleted only after the commit, and only for fully deleted packages; packages
    // marked deleted keep their files.
    for (Integer id : removed)
    {
      FileUtils.deleteQuietly(new java.io.File(BoUtil.getInstance().getCorePackageFileDir(), String.valueOf(id)));
    }
  }

  /**
   * Removes a package of the customer (see remove of several).
   *
   * @throws ReferencedFromComplianceViolationActionException if a compliance violation action
   *           transfers the task bundle (none are stored yet, so it is not thrown so far)
   */
  public void remove(Integer customerId, Integer rcsMoId, String user) throws TransitionExistException, PackageReferenceExistException,
    ReferencedFromSSPException, ReferencedFromComplianceViolationActionException, MtaRcsMoReferenceException, PersistenceException
  {
    // Delegates to the array form, which never throws
    // ReferencedFromComplianceViolationActionException.
    remove(customerId, new Integer[] { rcsMoId }, user);
  }

  private static void checkRemovable(Connection c, RcsMo mo) throws SQLException, TransitionExistException, PackageReferenceExistException,
    ReferencedFromSSPException, MtaRcsMoReferenceException
  {
    Integer id = mo.getId();
    // Invisible packages skip the check for unfinished tasks.
    if (!mo.getInvisible())
    {
      List<Integer> open = new ArrayList<Integer>();
      open.addAll(Arrays.asList(Scheduler.getReadyTransitionStates()));
      open.addAll(Arrays.asList(Scheduler.getActiveTransitionStates()));
      open.addAll(Arrays.asList(Scheduler.getDelayedTransitionStates()));
      List<Object> params = new ArrayList<Object>();
      params.add(id);
      params.addAll(open);
      // Ready, active and delayed states count as not finished. The package id is the first
      // parameter, followed by one placeholder per state in the same order.
      if (Sql.number(c, "SELECT COUNT(*) FROM transition WHERE rcsmoid = ? AND status IN (" + Sql.marks(open.size()) + ")", params.toArray()) > 0)
      {
        throw new TransitionExistException("tasks that are not finished carry package " + id);
      }
    }
    // For an MTA package, the MTA itself and every assigned customer are checked. Any reference
    // (command bundle, task bundle or portal) throws MtaRcsMoReferenceException, and the checks
    // for own packages below are skipped.
    if (mta(mo.getCustomerId()))
    {
      List<MtaRcsMoReferenceException.ReferenceInfo> infos = new ArrayList<MtaRcsMoReferenceException.ReferenceInfo>();
      Set<Integer> customers = new LinkedHashSet<Integer>();
      customers.add(Customer.MTA_CUSTOMER_ID);
      customers.addAll(Sql.list(c, "SELECT customerid FROM rcsmocustomer WHERE rcsmoid = ? ORDER BY customerid", INT, id));
      for (Integer customer : customers)
      {
        MtaRcsMoReferenceException.ReferenceInfo info = referenceInfo(c, id, customer);
        if (!info.isEmpty())
        {
          infos.add(info);
        }
      }
      if (!infos.isEmpty())
      {
        throw new MtaRcsMoReferenceException("package " + id + " is still used", infos);
      }
      return;
    }
    // For an own package, bundle references are checked before portal use, so
    // PackageReferenceExistException wins when both apply.
    MtaRcsMoReferenceException.ReferenceInfo info = referenceInfo(c, id, mo.getCustomerId());
    if (!info.getReferencingCommandBundles().isEmpty() || !info.getReferencingTaskBundles().isEmpty())
    {
      throw new PackageReferenceExistException("package " + id + " is used by command bundles " + info.getReferencingCommandBundles()
        + " and task bundles " + info.getReferencingTaskBundles());
    }
    if (info.isUsedAsSspTaskbundle())
    {
      throw new ReferencedFromSSPException("package " + id + " is used by the self-service portal");
    }
  }

  /** The stored content of a file of the package (of the customer, as getDetailed read it). */
  public InputStream getFileInputStream(Integer customerId, RcsMo rcsMo, File file) throws FileNotFoundException
  {
    // Opens the stored file under the package id and the last name element of the file's path, as
    // load sets it; a missing file throws FileNotFoundException.
    return new FileInputStream(storedFile(rcsMo.getId(), file.getFile().getName()));
  }

  /** The link of a package whose single file is an installation link, else null. */
  public InstallationLink getInstallationLinkFromRcsMo(Integer customerId, RcsMoFile rcsMo)
  {
    // Only a package with exactly one file can be a link; null or any other count gives null.
    if (rcsMo.getFiles() == null || rcsMo.getFiles().length != 1)
    {
      return null;
    }
    InputStream in = null;
    try
    {
      in = getFileInputStream(customerId, rcsMo, rcsMo.getFiles()[0]);
      return InstallationLink.loadFromStream(in);
    }
    catch (Exception e)
    {
      // Any failure to open or parse counts as "not a link": it is logged at debug level and null
      // is returned.
      logger.debug("package " + rcsMo + " is not an installation link: " + e.getMessage());
      return null;
    }
    finally
    {
      // The stream is closed whether parsing succeeded or not; a failed close is only logged.
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (Exception e)
        {
          logger.warn("could not close file of package " + rcsMo, e);
        }
      }
    }
  }

  /** The SHA-1 hash of the text (UTF-8) as lower-case hex. */
  public static String getSHA1Hash(String text) throws NoSuchAlgorithmException
  {
    // Hashes the UTF-8 bytes of the text; MessageDigest.getInstance throws
    // NoSuchAlgorithmException if SHA-1 is not available.
    return StringUtilities.byteToHexStr(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
  }
}
