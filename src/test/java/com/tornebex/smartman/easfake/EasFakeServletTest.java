/*
 * Checks the ActiveSync endpoint: the protocol headers it announces to OPTIONS, and how Provision
 * and FolderSync requests store the client ids they carry on the device. Basic credentials are
 * built from the device id and its insert time. The test polls for a marker property before it
 * reads the ids.
 */
package com.tornebex.smartman.easfake;

import static org.junit.Assert.assertEquals;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

import com.tornebex.smartman.data.bo.wrapper.DeviceBO;
import com.tornebex.smartman.test.WebApp;

public class EasFakeServletTest
{
  @Test
  public void optionsAnnounceActiveSync() throws Exception
  {
    // OPTIONS needs no database and no credentials.
    WebApp.Answer a = WebApp.call("OPTIONS", "/Microsoft-Server-ActiveSync", null);
    assertEquals(200, a.status);
    assertEquals("14.1", a.header("MS-Server-ActiveSync"));
    assertEquals("2.0,2.1,2.5,12.0,12.1,14.0,14.1", a.header("MS-ASProtocolVersions"));
  }

  @Test
  public void provisionAndFolderSyncRecordTheActiveSyncIds() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int device = WebApp.device(customer, 1, "iPhone", "iOS MDM token", "abcd", "iOS MDM Magic Value", "magic");
    long inserted = new DeviceBO().getDetailed(customer, device).getInsertDate().getTime();
    // The user is "user_" plus the device id, and the password is the device's insert time in
    // milliseconds, read back from the database so it matches the stored value exactly.
    String basic = "Basic " + Base64.encodeBase64String(("DOMAIN\\user_" + device + ":" + inserted).getBytes("UTF-8"));

    // The DeviceId of the Provision request ends up in "ActiveSync ID Provision", and the one from
    // FolderSync in "ActiveSync ID".
    assertEquals(200, WebApp.call("POST", "/Microsoft-Server-ActiveSync?Cmd=Provision&DeviceId=PROV1&User=user_" + device, new byte[0],
      "Authorization", basic).status);
    assertEquals(200, WebApp.call("POST", "/Microsoft-Server-ActiveSync?Cmd=FolderSync&DeviceId=SYNC1&User=user_" + device, new byte[0],
      "Authorization", basic).status);
    // Waits up to 100 × 100 ms for the "ActiveSync ID Resolved" property before the ids are
    // compared.
    for (int i = 0; i < 100 && WebApp.property(device, "ActiveSync ID Resolved") == null; i++)
    {
      Thread.sleep(100);
    }
    assertEquals("SYNC1", WebApp.property(device, "ActiveSync ID"));
    assertEquals("PROV1", WebApp.property(device, "ActiveSync ID Provision"));
  }
}
