package com.tornebex.smartman.oma.dm;

import com.tornebex.smartman.data.bo.OmaDmCommand;
import com.tornebex.smartman.data.bo.OmaDmCommandParameter;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.RcsMoOmaDmCommand;
import com.tornebex.smartman.data.bo.RcsMoProperty;
import com.tornebex.smartman.data.bo.exception.CustomerNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.wrapper.RcsMoBO;
import com.tornebex.smartman.tools.CustomerUtils;

/**
 * Builds the OMA DM policy packages for terminal administration and remote management (TARM):
 * invisible packages made for one transfer, stored so that tasks can carry them.
 */
public final class PolicyTools
{
  /** The access list (OMA DM ACL) of the device's terminal security subtree. */
  static final String TERMINAL_SECURITY_ACL = "./TerminalSecurity?prop=ACL";
  /** The access list of the device's policy management subtree. */
  static final String POLICY_MANAGEMENT_ACL = "./PolicyMgmt?prop=ACL";

  private PolicyTools()
  {
  }

  /**
   * A stored package with the initial policy for the operating systems: one command that puts the
   * device's terminal security and policy management under the customer's server. Every server
   * may read them; only this one (its server id is the host name the customer's devices reach
   * it by) may add, replace, delete and execute there. The package is deleted after its task.
   */
  public static RcsMoOmaDmCommand createInitialPolicyRcsMo(Integer customerId, Os[] os) throws CustomerNotFoundException,
    PersistenceException
  {
    // The customer's server host name serves as the OMA DM server id in the access list.
    String serverId = new CustomerUtils().getCustomerServerFqdn(customerId);
    // For example, a server id "srv" gives "Get=*&Add=srv&Replace=srv&Delete=srv&Exec=srv".
    String acl = "Get=*&Add=" + serverId + "&Replace=" + serverId + "&Delete=" + serverId + "&Exec=" + serverId;
    OmaDmCommand command = new OmaDmCommand();
    // One command sets the same access list on both subtrees.
    command.setParameter(new OmaDmCommandParameter[] { new OmaDmCommandParameter(TERMINAL_SECURITY_ACL, acl),
      new OmaDmCommandParameter(POLICY_MANAGEMENT_ACL, acl) });
    RcsMoOmaDmCommand mo = new RcsMoOmaDmCommand();
    mo.setName("Initial policy");
    mo.setVersion("1.0.0");
    mo.setInternalName("omaDmInitialPolicy");
    mo.setInvisible(true);
    mo.setOs(os);
    // DeleteAfterTransition set to "1" marks the package to be deleted after its task.
    mo.setProperties(new RcsMoProperty[] { new RcsMoProperty("DeleteAfterTransition", "1") });
    mo.setCommands(new OmaDmCommand[] { command });
    try
    {
      new RcsMoBO().setDetailed(customerId, mo, "[system]");
    }
    catch (PersistenceException e)
    {
      // A PersistenceException passes through unchanged; any other failure is wrapped with the
      // customer id.
      throw e;
    }
    catch (Exception e)
    {
      throw new PersistenceException("could not store the initial policy of customer " + customerId, e);
    }
    return mo;
  }
}
