/*
 * Carries an OMA DM bootstrap and maps its three fields to three settings in the map exchanged
 * with the data layer. The auto-connect flag is written as "true" or "false" and parsed back,
 * while the address and PIN are stored as they are and may be null.
 */
package com.tornebex.smartman.data.bo;

import java.util.Map;

/** An OMA DM bootstrap package: gives a device the server account of its DM client. */
public class RcsMoOmaDmBootstrap extends RcsMo
{
  private static final long serialVersionUID = 1L;

  static final String SETTING_ACCESS_POINT = "omaDmBootstrap.accessPointAddress";
  static final String SETTING_AUTO_CONNECT = "omaDmBootstrap.initialAutoConnect";
  static final String SETTING_PIN = "omaDmBootstrap.profilePin";

  private OmaDmBootstrap bootstrap = new OmaDmBootstrap();

  public RcsMoOmaDmBootstrap()
  {
    setType(TYPE_OMA_DM_BOOTSTRAP);
  }

  public OmaDmBootstrap getBootstrap()
  {
    return this.bootstrap;
  }

  public void setBootstrap(OmaDmBootstrap bootstrap)
  {
    this.bootstrap = (bootstrap == null) ? new OmaDmBootstrap() : bootstrap;
  }

  @Override
  public void writeSettings(Map<String, String> settings)
  {
    settings.put(SETTING_ACCESS_POINT, this.bootstrap.getAccessPointAddress());
    settings.put(SETTING_AUTO_CONNECT, String.valueOf(this.bootstrap.isInitialAutoConnect()));
    settings.put(SETTING_PIN, this.bootstrap.getProfilePin());
  }

  @Override
  public void readSettings(Map<String, String> settings)
  {
    // A fresh bootstrap is built so nothing of the previous one survives; each remove takes its
    // entry out so it does not become a property.
    this.bootstrap = new OmaDmBootstrap();
    this.bootstrap.setAccessPointAddress(settings.remove(SETTING_ACCESS_POINT));
    // A missing or unrecognised value reads as false, because parseBoolean gives true only for
    // "true", ignoring case.
    this.bootstrap.setInitialAutoConnect(Boolean.parseBoolean(settings.remove(SETTING_AUTO_CONNECT)));
    this.bootstrap.setProfilePin(settings.remove(SETTING_PIN));
  }
}
