/*
 * Exercises RcsMoBO against a fresh database with one customer per test: storing and reloading
 * file, profile and task bundle packages, and the cases where saving or removing must be refused.
 * Helpers write uploads to the temp directory, read stored content back through the BO and build
 * one-task bundles around a package id. Tests then assert on what getDetailed, getList and the
 * thrown exceptions report.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;

import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.RcsMo;
import com.tornebex.smartman.data.bo.RcsMoFile;
import com.tornebex.smartman.data.bo.RcsMoOmaDmProfile;
import com.tornebex.smartman.data.bo.RcsMoProperty;
import com.tornebex.smartman.data.bo.RcsMoSortFilter;
import com.tornebex.smartman.data.bo.RcsMoTaskBundle;
import com.tornebex.smartman.data.bo.RcsMoWinPhoneProfile;
import com.tornebex.smartman.data.bo.SSPProvisioningConfig;
import com.tornebex.smartman.data.bo.TaskBundleTask;
import com.tornebex.smartman.data.bo.exception.MtaRcsMoReferenceException;
import com.tornebex.smartman.data.bo.exception.PackageReferenceExistException;
import com.tornebex.smartman.data.bo.exception.ReferencedFromSSPException;
import com.tornebex.smartman.data.bo.exception.TaskBundleInvalidForSSPException;
import com.tornebex.smartman.data.bo.exception.TransitionExistException;
import com.tornebex.smartman.iosmdm.managedapp.config.IOSManagedAppConfiguration;
import com.tornebex.smartman.iosmdm.managedapp.config.IOSManagedAppConfigurationParam;
import com.tornebex.smartman.test.Packages;
import com.tornebex.smartman.test.WebApp;
import com.tornebex.smartman.tools.aes.AES;

public class RcsMoBOTest
{
  /**
   * Version "---" marks the Android platform as a whole, as Os describes it; several tests share
   * this instance.
   */
  private static final Os ANDROID = new Os(2, "Android", "android", "---");

  private final RcsMoBO bo = new RcsMoBO();
  private int customer;

  @Before
  public void setUp() throws Exception
  {
    // Each test starts from an empty database, so ids, counts and the empty list checked below are
    // not affected by other tests.
    WebApp.freshDatabase();
    this.customer = WebApp.customer("acme");
  }

  /**
   * Writes the bytes to a temp file of the given name and wraps it without an id, which marks it
   * as an upload; calling it again with the same name overwrites the earlier temp file, and the
   * size stays 0.
   */
  private static com.tornebex.smartman.data.bo.File upload(String name, byte[] content) throws Exception
  {
    File file = new File(FileUtils.getTempDirectory(), name);
    FileUtils.writeByteArrayToFile(file, content);
    com.tornebex.smartman.data.bo.File boFile = new com.tornebex.smartman.data.bo.File();
    boFile.setFile(file);
    boFile.setMimeType("application/octet-stream");
    return boFile;
  }

  /**
   * Reads the content back through the BO rather than from the upload file, so assertions check
   * what was actually stored.
   */
  private byte[] content(RcsMo mo, com.tornebex.smartman.data.bo.File file) throws Exception
  {
    return IOUtils.toByteArray(this.bo.getFileInputStream(this.customer, mo, file));
  }

  /**
   * Builds a bundle named "Bundle" with a single SoftwareInstall task for the package and stores
   * it for the test customer; with no Os arguments the varargs array is empty, so the bundle names
   * no platform.
   */
  private int bundleWith(int rcsMoId, Os... os) throws Exception
  {
    TaskBundleTask task = new TaskBundleTask();
    task.setWizardType("SoftwareInstall");
    task.setRcsObjectId(rcsMoId);
    RcsMoTaskBundle bundle = new RcsMoTaskBundle();
    bundle.setName("Bundle");
    bundle.setOs(os);
    bundle.setTasks(new TaskBundleTask[] { task });
    return this.bo.setDetailed(this.customer, bundle, "test");
  }

  @Test
  public void filePackageIsStoredAndReadBack() throws Exception
  {
    RcsMoFile mo = new RcsMoFile();
    mo.setName("Notes");
    mo.setVersion("1.0");
    mo.setOs(new Os[] { ANDROID });
    mo.setFiles(new com.tornebex.smartman.data.bo.File[] { upload("notes.apk", "v1".getBytes("UTF-8")) });
    mo.setProperties(new RcsMoProperty[] { new RcsMoProperty("RecommendationStatus", "Required") });
    IOSManagedAppConfiguration config = new IOSManagedAppConfiguration();
    IOSManagedAppConfigurationParam param = new IOSManagedAppConfigurationParam();
    param.setParamKey("retries");
    param.setParamValue("3");
    param.setType(IOSManagedAppConfigurationParam.ParamType.integer);
    config.getParams().add(param);
    mo.setIosManagedAppConfiguration(config);
    // setDetailed returns the new package's id, used below to reload it.
    int id = this.bo.setDetailed(this.customer, mo, "test");

    RcsMoFile read = (RcsMoFile) this.bo.getDetailed(this.customer, id);
    assertEquals("v1", new String(content(read, read.getFiles()[0]), "UTF-8"));
    assertEquals("Required", read.getPropertyByName("RecommendationStatus").getValue());
    assertEquals(IOSManagedAppConfigurationParam.ParamType.integer, read.getIosManagedAppConfiguration().getParams().get(0).getType());
    assertEquals("android", read.getOs()[0].getPlatform());
    // A first save is expected to give internal version 1; the second save below must raise it to
    // 2.
    assertEquals(Integer.valueOf(1), read.getInternalVersion());
    // the console keeps a package in the session, which the server writes out when it stops
    new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(read);

    // Replaces the file under the same name with new content, to check that the stored file is
    // swapped rather than a second one added.
    read.setFiles(new com.tornebex.smartman.data.bo.File[] { upload("notes.apk", "v2".getBytes("UTF-8")) });
    this.bo.setDetailed(this.customer, read, "test");
    RcsMoFile updated = (RcsMoFile) this.bo.getDetailed(this.customer, id);
    assertEquals(1, updated.getFiles().length);
    assertEquals("v2", new String(content(updated, updated.getFiles()[0]), "UTF-8"));
    assertEquals(Integer.valueOf(2), updated.getInternalVersion());
  }

  @Test
  public void encryptedProfileFileIsStoredAsGivenAndDecrypts() throws Exception
  {
    // The profile file is uploaded already encrypted; the test expects it stored unchanged, still
    // encrypted, and decrypting back to the original XML.
    AES aes = new AES();
    byte[] xml = "<WindowsPhoneConfig/>".getBytes("UTF-8");
    RcsMoWinPhoneProfile mo = new RcsMoWinPhoneProfile();
    mo.setName("Mail");
    mo.setFiles(new com.tornebex.smartman.data.bo.File[] { upload("mail.windowsphoneconfig", aes.encrypt(xml)) });
    int id = this.bo.setDetailed(this.customer, mo, "test");

    RcsMo read = this.bo.getDetailed(this.customer, id);
    byte[] stored = content(read, ((RcsMoWinPhoneProfile) read).getFiles()[0]);
    assertTrue(aes.isEncrypted(stored));
    // Makes sure the plain XML is not itself taken for encrypted data, so the check on the stored
    // bytes above has meaning.
    assertFalse(aes.isEncrypted(xml));
    assertArrayEquals(xml, aes.decrypt(stored));
  }

  @Test
  public void profileSettingsAndBundleTasksAreReloaded() throws Exception
  {
    RcsMoOmaDmProfile profile = new RcsMoOmaDmProfile();
    profile.setName("Mail");
    // The profile object exists without being set, so its value can be filled directly.
    profile.getProfile().setValue("<profile/>");
    profile.setProperties(new RcsMoProperty[] { new RcsMoProperty("note", "x") });
    int id = this.bo.setDetailed(this.customer, profile, "test");
    RcsMoOmaDmProfile read = (RcsMoOmaDmProfile) this.bo.getDetailed(this.customer, id);
    assertEquals("<profile/>", read.getProfile().getValue());
    assertEquals(1, read.getProperties().length);

    // The bundle has no Os; the check is that its task still points at the profile and keeps its
    // wizard type after reloading.
    RcsMoTaskBundle bundle = (RcsMoTaskBundle) this.bo.getDetailed(this.customer, bundleWith(id));
    assertEquals(Integer.valueOf(id), bundle.getTasks()[0].getRcsObjectId());
    assertEquals("SoftwareInstall", bundle.getTasks()[0].getWizardType());
  }

  @Test
  public void deleteIsRefusedWhileReferencedAndKeepsPackagesOfTasks() throws Exception
  {
    // Creates a file package through the test helper and keeps its id.
    int mo = Packages.file(this.customer, "Notes", "notes.bin", "application/x-notes", "N".getBytes("UTF-8"));
    int bundle = bundleWith(mo);
    try
    {
      // The array form of remove must refuse while a task bundle refers to the package.
      this.bo.remove(this.customer, new Integer[] { mo }, "test");
      fail("removed a package a task bundle uses");
    }
    catch (PackageReferenceExistException e)
    {
      // expected
    }
    // Removing the bundle clears that reference, so the next refusal must come from the open task
    // alone.
    this.bo.remove(this.customer, bundle, "test");
    int device = WebApp.device(this.customer, 2, "phone");
    int task = Packages.task(this.customer, device, mo, 0);
    try
    {
      // With the task in place, removal must fail with TransitionExistException.
      this.bo.remove(this.customer, new Integer[] { mo }, "test");
      fail("removed a package an open task carries");
    }
    catch (TransitionExistException e)
    {
      // expected
    }
    // Setting the task's transition status to 100 is what the test expects to lift the refusal.
    WebApp.sql("UPDATE transition SET status = 100 WHERE transitionid = ?", task);
    this.bo.remove(this.customer, new Integer[] { mo }, "test");
    // After removal the package is expected to drop out of the list but stay readable by id,
    // because the task still refers to it.
    assertEquals(0, this.bo.getList(this.customer, new RcsMoSortFilter(), false, false).length);
    assertEquals("Notes", this.bo.getDetailed(this.customer, mo).getName());
  }

  @Test
  public void selfServicePortalBundleMustKeepAnyOsAndCannotBeRemoved() throws Exception
  {
    // Package id 999 only fills the task; what matters is that the bundle is limited to Android.
    int bundle = bundleWith(999, ANDROID);
    SSPProvisioningConfig config = new SSPProvisioningConfig();
    config.setAndroidEnabled(true);
    config.setAndroidTaskBundleId(bundle);
    // Writes the self-service portal configuration as a customer property directly, naming this
    // bundle as the Android bundle.
    WebApp.sql("INSERT INTO customerproperty (customerid, propertykey, value) VALUES (?, ?, ?)", this.customer, RcsMoBO.SSP_CONFIGS_PROPERTY,
      SSPProvisioningConfig.listToXml(Arrays.asList(config)));
    RcsMoTaskBundle read = (RcsMoTaskBundle) this.bo.getDetailed(this.customer, bundle);
    // Emptying the Os list takes Android away from a bundle the portal uses, so saving must fail.
    read.setOs(new Os[0]);
    try
    {
      this.bo.setDetailed(this.customer, read, "test");
      fail("saved a portal bundle without its platform");
    }
    catch (TaskBundleInvalidForSSPException e)
    {
      // The exception names the platform the bundle lost.
      assertEquals("android", e.getMissingAnyOsPlatform());
    }
    try
    {
      this.bo.remove(this.customer, bundle, "test");
      fail("removed a portal bundle");
    }
    catch (ReferencedFromSSPException e)
    {
      // expected
    }
  }

  @Test
  public void mtaPackageCannotBeTakenFromCustomerThatUsesIt() throws Exception
  {
    RcsMoFile mo = new RcsMoFile();
    mo.setName("Agent");
    // The package is stored under the MTA customer and assigned to the test customer as well.
    mo.setRelatedCustomers(new Integer[] { Customer.MTA_CUSTOMER_ID, this.customer });
    int id = this.bo.setDetailed(Customer.MTA_CUSTOMER_ID, mo, "mta");
    // Seen from the test customer, the package is listed and flagged as assigned from the MTA.
    RcsMo seen = this.bo.getList(this.customer, new RcsMoSortFilter(), false, false)[0];
    assertTrue(seen.isAssignedFromMta());
    // A bundle of the test customer now uses the package, which is what makes the later change
    // fail.
    bundleWith(id);

    RcsMo own = this.bo.getDetailed(Customer.MTA_CUSTOMER_ID, id);
    // Taking the test customer off the list must be refused while its bundle still uses the
    // package.
    own.setRelatedCustomers(new Integer[] { Customer.MTA_CUSTOMER_ID });
    try
    {
      this.bo.setDetailed(Customer.MTA_CUSTOMER_ID, own, "mta");
      fail("took a used package from a customer");
    }
    catch (MtaRcsMoReferenceException e)
    {
      // The exception reports which customer uses the package and through which bundle, here the
      // one bundleWith names "Bundle".
      assertEquals(Integer.valueOf(this.customer), e.getReferenceInfo().get(0).getCustomerId());
      assertEquals("Bundle", e.getReferenceInfo().get(0).getReferencingTaskBundles().get(0).getName());
    }
  }
}
