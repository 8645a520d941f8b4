package com.tornebex.smartman.tools;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.exception.CustomerNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;

/** Customer helpers. */
public class CustomerUtils
{
  /** The host name under which the customer's devices reach the server: the customer's own, else the server's. */
  public String getCustomerServerFqdn(Integer customerId) throws CustomerNotFoundException, PersistenceException
  {
    Customer customer = new CustomerBO().getDetailed(customerId);
    String fqdn = customer.getServerFqdn();
    // Only a null or empty customer value falls back to the core server's name; a value of blanks
    // is returned as it is.
    return (fqdn == null || fqdn.length() == 0) ? BoUtil.getInstance().getCoreServerFqdn() : fqdn;
  }
}
