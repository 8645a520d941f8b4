/*
 * Checks, from a signed-in session, that the device provider bean lists only the signed-in user's
 * customer's devices. It also checks that the list is reloaded when a render-response phase
 * begins, that it is paged by the user's rows-per-page setting and a data table's first row, and
 * that ending the session clears the phase the phase listener keeps.
 */
package com.tornebex.smartman.gui.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;

import java.util.Date;

import javax.faces.component.html.HtmlDataTable;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.lifecycle.Lifecycle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSessionEvent;

import org.junit.After;
import org.junit.Test;

import com.tornebex.jaas.SmPrincipal;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.PhaseIdListener;
import com.tornebex.smartman.gui.SessionListener;
import com.tornebex.smartman.test.Faces;
import com.tornebex.smartman.test.WebApp;

public class DeviceProviderTest
{
  /**
   * Runs after each test method, whether it passed or failed.
   */
  @After
  public void signOut() throws Exception
  {
    Faces.signOut();
  }

  /** The device list of the console lists the signed-in user's customer's devices, fresh when a page renders. */
  @Test
  public void listsTheDevicesOfTheSignedInUsersCustomer() throws Exception
  {
    WebApp.freshDatabase();
    int acme = WebApp.customer("acme");
    // Gives acme a user jane, with one row for each role in smartmanrole.
    WebApp.sql("INSERT INTO smartmanuser (customerid, loginname, roleid) SELECT ?, 'jane', roleid FROM smartmanrole", acme);
    WebApp.device(acme, 2, "Phone of Jane");
    // A device of another customer, which the count of 1 below shows is left out of the list.
    WebApp.device(WebApp.customer("other"), 1, "Phone of Joe");

    Faces.signIn(new SmPrincipal(acme, "acme", "jane", new Date(), false));
    DeviceProvider provider = BeanGetter.getDeviceProvider();
    assertEquals(1, provider.getDevicesLength());

    // Added after the first count; the assertions below expect to see it only after the
    // render-response phase event.
    WebApp.device(acme, 1, "Another phone of Jane");
    // The mocked Lifecycle only fills the event constructor's argument.
    new PhaseIdListener().beforePhase(new PhaseEvent(FacesContext.getCurrentInstance(), PhaseId.RENDER_RESPONSE, mock(Lifecycle.class)));
    assertEquals(2, provider.getDevices().size());
    assertEquals(2, provider.getDevicesLength());
    assertEquals("Another phone of Jane", provider.getDevices().get(1).getName());

    // a table left at row 1 when the rows per page are changed to 2 shows rows 1 and 2 in order
    WebApp.device(acme, 1, "Third phone of Jane");
    BeanGetter.getUserSettingsBean().setTablesItemsPerPage("2");
    HtmlDataTable table = new HtmlDataTable();
    // First row index 1 is the second device, since rows count from 0.
    table.setFirst(1);
    provider.setHtmlDataTable(table);
    assertEquals("Another phone of Jane", provider.getDevices().get(1).getName());
    assertEquals("Third phone of Jane", provider.getDevices().get(2).getName());

    // the phase kept for the session goes when the session ends
    HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    // Ends the current request's session by calling the listener directly, not through a container
    // timeout.
    new SessionListener().sessionDestroyed(new HttpSessionEvent(request.getSession()));
    assertNull(PhaseIdListener.getCurrentPhaseId());
  }
}
