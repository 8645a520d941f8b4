/*
 * Saves a publication with one device and a folder under the customer's publication base path. It
 * checks that the folder is created and that the publication reads back with its device. It then
 * shows that a path leading out of that base is refused, and that removal empties the list.
 */
package com.tornebex.smartman.data.bo.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.Publication;
import com.tornebex.smartman.data.bo.exception.PropertyCheckException;
import com.tornebex.smartman.test.WebApp;

public class PublicationBOTest
{
  @Test
  public void publicationGetsItsFolderAndDevices() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    Device device = new Device();
    device.setId(WebApp.device(customer, 2, "phone"));
    // The customer's folder is the publication base path followed by the customer id.
    File base = new File(BoUtil.getInstance().getCorePublicationBasePath(), String.valueOf(customer));
    Publication p = new Publication();
    p.setName("Handbooks");
    p.setPath(base.getPath() + "/handbooks");
    p.setDevices(new Device[] { device });
    PublicationBO bo = new PublicationBO();

    Integer id = bo.setDetailed(customer, p, "admin");

    assertTrue(new File(base, "handbooks").isDirectory());
    Publication stored = bo.getDetailed(customer, id);
    assertEquals("Handbooks", stored.getName());
    assertEquals("phone", stored.getDevices()[0].getName());
    assertEquals(1, bo.getList(customer, null).length);

    // Clears the id so the second save is handled as a new publication.
    p.setId(null);
    // Two parent steps lead out of the customer's folder, so the save fails and names the path
    // property.
    p.setPath(base.getPath() + "/../../elsewhere");
    try
    {
      bo.setDetailed(customer, p, "admin");
      fail("a folder outside the customer's publication folder was taken");
    }
    catch (PropertyCheckException e)
    {
      assertEquals("path", e.getPropertyKey());
    }
    bo.remove(customer, new Integer[] { id }, "admin");
    assertEquals(0, bo.getList(customer, null).length);
  }
}
