/*
 * Creates the initial policy bundle for one customer and one OS, then reads it back through
 * RcsMoBO to check the stored flags, OS link and ACL commands.
 */
package com.tornebex.smartman.oma.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.data.bo.OmaDmCommand;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.RcsMoOmaDmCommand;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.test.WebApp;

public class PolicyToolsTest
{
  @Test
  public void theInitialPolicyPutsTheDevicesSecurityUnderTheCustomersServer() throws Exception
  {
    WebApp.freshDatabase();
    int customer = WebApp.customer("acme");
    // The server FQDN set here must appear in the ACL values below.
    WebApp.sql("UPDATE customer SET serverfqdn = 'dm.acme.example' WHERE customerid = ?", customer);
    Os symbian = new Os(3, "Symbian", "symbian", "---");

    Integer id = PolicyTools.createInitialPolicyRcsMo(customer, new Os[] { symbian }).getId();

    RcsMoOmaDmCommand stored = (RcsMoOmaDmCommand) new RcsMoBO().getDetailed(customer, id);
    // The bundle is stored invisible, for the one given OS, with DeleteAfterTransition set to "1".
    assertTrue(stored.getInvisible());
    assertEquals(1, stored.getOs().length);
    assertEquals(Integer.valueOf(3), stored.getOs()[0].getId());
    assertEquals("1", stored.getPropertyByName("DeleteAfterTransition").getValue());
    OmaDmCommand[] commands = stored.getCommands();
    assertEquals(1, commands.length);
    assertEquals("./TerminalSecurity?prop=ACL", commands[0].getParameter()[0].getNode());
    // Get is open to all (*), while Add, Replace, Delete and Exec are limited to the customer's
    // server FQDN.
    assertEquals("Get=*&Add=dm.acme.example&Replace=dm.acme.example&Delete=dm.acme.example&Exec=dm.acme.example",
      commands[0].getParameter()[0].getValue());
    // The same command's second parameter sets the ACL of PolicyMgmt.
    assertEquals("./PolicyMgmt?prop=ACL", commands[0].getParameter()[1].getNode());
  }
}
