/*
 * Checks FileServlet downloads guarded by an auth value. The auth value is the SHA-1 of a device
 * secret concatenated with the package id. For an ordinary device the secret is its OMA DS client
 * password; for the iOS device it is the UDID. The test also covers queuing an install task only
 * once, and the iOS two-step download: a manifest first, then the IPA bytes.
 */
package com.tornebex.smartman.fileservlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.test.Packages;
import com.tornebex.smartman.test.WebApp;

public class FileServletTest
{
  @Test
  public void deliversFileForValidAuthAndQueuesInstallTaskOnce() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int device = WebApp.device(customer, 2, "phone", "OmaDsClientPassword", "secret");
    int mo = Packages.file(customer, "Notes", "notes.bin", "application/x-notes", "NOTES".getBytes("UTF-8"));
    String q = "/servlets/FileServlet?dId=" + device + "&cId=" + customer + "&rId=" + mo + "&auth=";
    // For package id 5 this hashes "secret5"; the same string with the wrong password yields 403
    // below.
    String auth = RcsMoBO.getSHA1Hash("secret" + mo);

    WebApp.Answer a = WebApp.get(q + auth);
    assertEquals(200, a.status);
    assertEquals("application/x-notes", a.header("Content-Type"));
    assertEquals("NOTES", a.text());
    assertEquals(403, WebApp.get(q + RcsMoBO.getSHA1Hash("wrong" + mo)).status);

    // task=1 queues an install; the second identical request finds the queued task and adds none.
    assertEquals("Installation has been queued.", WebApp.get(q + auth + "&task=1").text());
    assertEquals("Installation is already queued.", WebApp.get(q + auth + "&task=1").text());
    // Exactly one pending row (status 0) whose package name is "install: " plus the package name
    // and "1.0".
    assertEquals(1L, WebApp.query("SELECT COUNT(*) FROM transition WHERE deviceid = ? AND rcsmoid = ? AND status = 0"
      + " AND packagename = 'install: Notes 1.0'", device, mo));
  }

  @Test
  public void iosDeviceGetsDownloadManifestThenTheIpa() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    // This device has a UDID instead of an OMA DS password, so the auth below hashes the UDID.
    int device = WebApp.device(customer, 1, "iphone", "UDID", "udid-1");
    ByteArrayOutputStream ipa = new ByteArrayOutputStream();
    ZipOutputStream zip = new ZipOutputStream(ipa);
    // A minimal IPA: one Info.plist under Payload/<app>.app that carries the bundle identifier the
    // manifest must repeat.
    zip.putNextEntry(new ZipEntry("Payload/Notes.app/Info.plist"));
    zip.write(("<plist version=\"1.0\"><dict><key>CFBundleIdentifier</key><string>com.example.notes</string></dict></plist>").getBytes("UTF-8"));
    zip.close();
    int mo = Packages.file(customer, "Notes", "notes.ipa", "application/octet-stream", ipa.toByteArray());
    String q = "/servlets/FileServlet?dId=" + device + "&cId=" + customer + "&rId=" + mo + "&auth=" + RcsMoBO.getSHA1Hash("udid-1" + mo);

    // Without ipa=1 the servlet answers with a manifest naming the bundle id and a
    // software-package asset whose URL points back to the servlet with ipa=1.
    String manifest = WebApp.get(q).text();
    assertTrue(manifest, manifest.contains("<string>com.example.notes</string>") && manifest.contains("software-package")
      && manifest.contains("/servlets/FileServlet?rId=" + mo + "&cId=" + customer) && manifest.contains("&ipa=1"));
    // With ipa=1 the uploaded archive comes back byte for byte.
    assertArrayEquals(ipa.toByteArray(), WebApp.get(q + "&ipa=1").body);
  }
}
