package com.tornebex.smartman.data.bo.wrapper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.File;
import com.tornebex.smartman.data.bo.InstallationLink;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.exception.RcsMoNotFoundException;
import com.tornebex.smartman.data.dao.SmDAOFactory;
import com.tornebex.smartman.data.dao.Sql;
import com.tornebex.smartman.tools.StringUtilities;

/**
 * The packages of a customer. A package's files are stored in the folder of the setting
 * core.packageFileDir, as {@code <rcsmoid>/<file name>}.
 */
public class RcsMoBO
{
  private static final Log logger = LogFactory.getLog(RcsMoBO.class);

  private static final Sql.Row<RcsMo> ROW = new Sql.Row<RcsMo>()
  {
    public RcsMo map(ResultSet rs) throws SQLException
    {
      String type = rs.getString("type");
      RcsMo mo = RcsMo.TYPE_FILE.equals(type) ? new RcsMoFile() : new RcsMo();
      mo.setId(rs.getInt("rcsmoid"));
      mo.setType(type);
      mo.setName(rs.getString("name"));
      mo.setVersion(rs.getString("version"));
      return mo;
    }
  };

  /** Where the package's file of that name is stored. */
  static java.io.File storedFile(Integer rcsMoId, String fileName)
  {
    java.io.File folder = new java.io.File(BoUtil.getInstance().getCorePackageFileDir(), String.valueOf(rcsMoId));
    return new java.io.File(folder, new java.io.File(fileName).getName());
  }

  /** One package of the customer; a File package with its files. */
  public RcsMo getDetailed(Integer customerId, Integer rcsMoId) throws RcsMoNotFoundException, PersistenceException
  {
    SmDAOFactory factory = BoUtil.getInstance().getCoreDaoFactory();
    RcsMo mo;
    try
    {
      factory.beginTransaction();
      Connection c = factory.getConnection();
      mo = Sql.one(c, "SELECT * FROM rcsmo WHERE rcsmoid = ? AND customerid = ?", ROW, rcsMoId, customerId);
      if (mo instanceof RcsMoFile)
      {
        final Integer id = mo.getId();
        List<File> files = Sql.list(c, "SELECT filename, mimetype FROM rcsmofile WHERE rcsmoid = ? ORDER BY fileid", new Sql.Row<File>()
        {
          public File map(ResultSet rs) throws SQLException
          {
            File file = new File();
            file.setFile(storedFile(id, rs.getString("filename")));
            file.setMimeType(rs.getString("mimetype"));
            file.setSize(file.getFile().length());
            return file;
          }
        }, id);
        ((RcsMoFile) mo).setFiles(files.toArray(new File[files.size()]));
      }
      factory.commitTransaction();
    }
    catch (SQLException e)
    {
      factory.rollbackTransaction();
      throw new PersistenceException("could not read package " + rcsMoId, e);
    }
    if (mo == null)
    {
      throw new RcsMoNotFoundException("package " + rcsMoId + " of customer " + customerId + " not found");
    }
    return mo;
  }

  /** The stored content of a file of the package (of the customer, as getDetailed read it). */
  public InputStream getFileInputStream(Integer customerId, RcsMo rcsMo, File file) throws FileNotFoundException
  {
    return new FileInputStream(storedFile(rcsMo.getId(), file.getFile().getName()));
  }

  /** The link of a package whose single file is an installation link, else null. */
  public InstallationLink getInstallationLinkFromRcsMo(Integer customerId, RcsMoFile rcsMo)
  {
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
      logger.debug("package " + rcsMo + " is not an installation link: " + e.getMessage());
      return null;
    }
    finally
    {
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
    return StringUtilities.byteToHexStr(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
  }
}
