package com.tornebex.smartman.data.bo;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * Loads the settings when the application starts, so that the database schema is applied
 * before the first request.
 */
public class BoUtilInitializer implements ServletContextListener
{
  public void contextInitialized(ServletContextEvent event)
  {
    BoUtil.getInstance();
  }

  public void contextDestroyed(ServletContextEvent event)
  {
  }
}
