/*
 * Drives WAPServlet through HTTP GETs that name a task, a file, a customer and a device, then
 * checks what the phone receives and what the servlet records. One test expects a file package to
 * be sent once, with a type that fits its .apk name, and the phone's user agent to be stored. The
 * other expects an iOS profile signed with the customer's key to come back with its integer
 * changed and signed again. stateAfterDelivery polls the database because the status change can
 * land after the response arrives.
 */
package com.tornebex.smartman.wapservlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.junit.Test;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.Packages;
import com.tornebex.smartman.test.Signer;
import com.tornebex.smartman.test.WebApp;
import com.tornebex.smartman.tools.SignatureTools;

public class WAPServletTest
{
  /** The task's state once the servlet has moved it on (it does so after the body is sent). */
  private static Object stateAfterDelivery(int task) throws Exception
  {
    Object state = null;
    // Polls at most 100 times, 20 ms apart (about 2 seconds), and stops once the status reads 8.
    // Calling equals on the Integer keeps the first pass, with a null state, from failing. The
    // last value read is returned, so a failed assertion shows the status actually seen.
    for (int i = 0; i < 100 && !Integer.valueOf(8).equals(state); i++)
    {
      Thread.sleep(20);
      state = WebApp.query("SELECT status FROM transition WHERE transitionid = ?", task);
    }
    return state;
  }

  @Test
  public void deliversTaskFileOnceAndMarksTaskDone() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    int device = WebApp.device(customer, 2, "phone");
    int mo = Packages.file(customer, "Notes", "notes.apk", "application/octet-stream", "APK".getBytes("UTF-8"));
    int task = Packages.task(customer, device, mo, 6);
    String q = "/servlets/WAPServlet?t=" + task + "&f=notes.apk&c=" + customer + "&d=" + device;

    WebApp.Answer a = WebApp.get(q, "User-Agent", "TestPhone/1.0");
    assertEquals(200, a.status);
    // The package was stored as application/octet-stream, so this type is chosen by the servlet
    // for the .apk file.
    assertEquals("application/vnd.android.package-archive", a.header("Content-Type"));
    assertEquals("APK", a.text());
    assertEquals(8, stateAfterDelivery(task));
    assertEquals("TestPhone/1.0", WebApp.property(device, "User Agent"));
    // The same request again, now without a user agent, is refused, so the file is delivered only
    // once per task.
    assertEquals(404, WebApp.get(q).status);
    assertTrue(new File(BoUtil.getInstance().getCorePackageFileDir(), mo + "/notes.apk").isFile());
  }

  @Test
  public void iosBootstrapIsResignedWithTheRightsForTheDevice() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    Signer signer = new Signer("acme profiles");
    String sql = "INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, ?)";
    // These properties hold the certificate as PEM and the encrypted Base64 private key, which the
    // signing below uses.
    WebApp.sql(sql, customer, SignatureTools.PROPERTY_SIGNING_CERTIFICATE,
      "-----BEGIN CERTIFICATE-----\n" + Base64.encodeBase64String(signer.certificate().getEncoded()) + "\n-----END CERTIFICATE-----\n");
    WebApp.sql(sql, customer, SignatureTools.PROPERTY_SIGNING_KEY,
      BoUtil.getInstance().encryptValue(Base64.encodeBase64String(signer.privateKey().getEncoded())));
    int device = WebApp.device(customer, 1, "iphone");
    byte[] profile = SignatureTools.signMobileConfig("<plist><integer>1111111111</integer></plist>".getBytes("UTF-8"), customer);
    int mo = Packages.file(customer, "Enrollment", "IOSMDMBootstrap.mobileconfig", "application/x-apple-aspen-config", profile);
    int task = Packages.task(customer, device, mo, 6);

    WebApp.Answer a = WebApp.get("/servlets/WAPServlet?t=" + task + "&f=IOSMDMBootstrap.mobileconfig&c=" + customer + "&d=" + device,
      "User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 4_3 like Mac OS X)");
    assertEquals(200, a.status);
    // After the signature is stripped, the profile's integer has become the same value the servlet
    // stores as the device's access rights property.
    assertEquals("<plist><integer>2047</integer></plist>", new String(SignatureTools.stripSignature(a.body), "UTF-8"));
    SignerInformation si = (SignerInformation) new CMSSignedData(a.body).getSignerInfos().getSigners().iterator().next();
    // The answer verifies against the customer's certificate with the Bouncy Castle provider, so
    // it was signed again with that key after the change.
    assertTrue(si.verify(signer.certificate(), "BC"));
    assertEquals("2047", WebApp.property(device, "iOS MDM access rights"));
  }
}
