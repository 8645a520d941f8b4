package com.tornebex.smartman.data.bo;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Loads the settings when the application starts, so that the database schema is applied
 * before the first request, and writes the server's log to smartman.log in the log folder
 * (setting core.logArchiver.logDir), whose files the multi-tenant administrator downloads.
 */
public class BoUtilInitializer implements ServletContextListener
{
  private final Logger logger = Logger.getLogger("com.tornebex");
  private FileHandler logFile;

  public void contextInitialized(ServletContextEvent event)
  {
    // Getting the folder from BoUtil is what loads the settings, whether or not the log file then
    // opens.
    File folder = new File(BoUtil.getInstance().getCoreLogArchiverLogDir());
    try
    {
      folder.mkdirs();
      // Appends, so lines of earlier runs stay; a folder that mkdirs could not make fails here
      // with the IOException caught below.
      this.logFile = new FileHandler(new File(folder, "smartman.log").getPath(), true);
      this.logFile.setFormatter(new SimpleFormatter());
      this.logger.addHandler(this.logFile);
    }
    catch (IOException e)
    {
      event.getServletContext().log("no log file in " + folder, e);
    }
  }

  public void contextDestroyed(ServletContextEvent event)
  {
    if (this.logFile != null)
    {
      // Removed before close so that no record reaches a closed handler.
      this.logger.removeHandler(this.logFile);
      this.logFile.close();
    }
  }
}
