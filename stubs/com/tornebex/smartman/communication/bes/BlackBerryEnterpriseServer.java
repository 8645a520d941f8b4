/*
 * Stand-in for a BlackBerry Enterprise Server's administration service, which can't be had
 * here: it answers look-ups from the device list it is given, either in memory for a
 * server address (serve) or, for a file: address, from that file (one device a line:
 * user name;e-mail address;PIN;phone number;model).
 */
package com.tornebex.smartman.communication.bes;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import com.tornebex.smartman.data.bo.BESLookupResult;

public class BlackBerryEnterpriseServer
{
  private static final Map<String, List<BESLookupResult>> served = new HashMap<String, List<BESLookupResult>>();

  private final String url;

  /** Connects to the server at the address with the administrator's credentials. */
  public BlackBerryEnterpriseServer(String url, String userName, String password) throws Exception
  {
    if (url == null || url.length() == 0 || userName == null || userName.length() == 0)
    {
      throw new IllegalArgumentException("a BlackBerry Enterprise Server needs an address and a user name");
    }
    if (!served.containsKey(url) && !url.startsWith("file:"))
    {
      throw new java.io.IOException("no BlackBerry Enterprise Server at " + url);
    }
    this.url = url;
  }

  /** Makes a server at the address answer with these devices. */
  public static synchronized void serve(String url, List<BESLookupResult> devices)
  {
    served.put(url, new ArrayList<BESLookupResult>(devices));
  }

  private synchronized List<BESLookupResult> devices() throws Exception
  {
    if (served.containsKey(this.url))
    {
      return served.get(this.url);
    }
    List<BESLookupResult> devices = new ArrayList<BESLookupResult>();
    for (String line : FileUtils.readLines(new File(new URI(this.url)), StandardCharsets.UTF_8))
    {
      String[] f = (line + ";;;;").split(";", -1);
      if (line.trim().length() > 0)
      {
        devices.add(new BESLookupResult(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim()));
      }
    }
    return devices;
  }

  /** The devices whose user name and e-mail address contain the texts (case-insensitively; null matches all). */
  public List<BESLookupResult> findDevices(String userName, String emailAddress) throws Exception
  {
    List<BESLookupResult> found = new ArrayList<BESLookupResult>();
    for (BESLookupResult d : devices())
    {
      if (contains(d.getUserName(), userName) && contains(d.getEmailAddress(), emailAddress))
      {
        found.add(d);
      }
    }
    return Collections.unmodifiableList(found);
  }

  private static boolean contains(String value, String part)
  {
    return part == null || part.length() == 0 || (value != null && value.toLowerCase().contains(part.toLowerCase()));
  }
}
