package com.tornebex.smartman.test;

import java.io.File;

import org.apache.commons.io.FileUtils;

import com.tornebex.smartman.data.bo.BoUtil;

/** Test helper: packages with their stored file, and tasks, put straight into the database. */
public final class Packages
{
  private Packages()
  {
  }

  /** A File package of the customer with one stored file; its id. */
  public static int file(int customerId, String name, String fileName, String mimeType, byte[] content) throws Exception
  {
    // The package is always stored with type 'File' and version '1.0'; the returned id also names
    // its file folder.
    int id = WebApp.sql("INSERT INTO rcsmo (customerid, type, name, version) VALUES (?, 'File', ?, '1.0')", customerId, name);
    WebApp.sql("INSERT INTO rcsmofile (rcsmoid, filename, mimetype) VALUES (?, ?, ?)", id, fileName, mimeType);
    File folder = new File(BoUtil.getInstance().getCorePackageFileDir(), String.valueOf(id));
    // An id can come back after freshDatabase while the folder stays on disk, so the folder is
    // cleared first and only this one file is left in it.
    FileUtils.deleteQuietly(folder);
    FileUtils.writeByteArrayToFile(new File(folder, fileName), content);
    return id;
  }

  /** A task carrying the package to the device, in the state; its id. */
  public static int task(int customerId, int deviceId, int rcsMoId, int status) throws Exception
  {
    int id = WebApp.sql("INSERT INTO transition (customerid, deviceid, rcsmoid, packagename, status) VALUES (?, ?, ?, 'install: test', ?)",
      customerId, deviceId, rcsMoId, status);
    // Clears the download folder for this task id, so nothing from an earlier task with the same
    // id is found there.
    FileUtils.deleteQuietly(new File(BoUtil.getInstance().getCoreDownloadFileDir(), String.valueOf(id)));
    return id;
  }
}
