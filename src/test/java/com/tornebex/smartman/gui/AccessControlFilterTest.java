/*
 * Checks that the access filter, initialised with a stored IP whitelist of one /16 range, admits
 * localhost and addresses inside that range and sends 403 for any other address.
 */
package com.tornebex.smartman.gui;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.WebApp;

public class AccessControlFilterTest
{
  /**
   * Runs one mocked request from the given address through the filter. An admitted request must be
   * passed down the chain once with no error; a refused one must get exactly one 403 and never
   * reach the chain.
   */
  private static void check(AccessControlFilter filter, String address, boolean admitted) throws Exception
  {
    HttpServletRequest request = mock(HttpServletRequest.class);
    when(request.getRemoteAddr()).thenReturn(address);
    when(request.getRequestURL()).thenReturn(new StringBuffer("http://server/smartman/login.jsf"));
    HttpServletResponse response = mock(HttpServletResponse.class);
    FilterChain chain = mock(FilterChain.class);
    filter.doFilter(request, response, chain);
    verify(chain, times(admitted ? 1 : 0)).doFilter(request, response);
    verify(response, times(admitted ? 0 : 1)).sendError(HttpServletResponse.SC_FORBIDDEN);
  }

  @Test
  public void whitelistAdmitsLocalhostAndItsRangesOnly() throws Exception
  {
    WebApp.bind();
    AccessControlFilter filter = new AccessControlFilter();
    // The whitelist is read during init, so it must be stored before that call.
    BoUtil.getInstance().saveValue("gui.accessIpWhitelist", "10.1.0.0/16", "test");
    try
    {
      filter.init(null);
    }
    finally
    {
      // Cleared in finally so later tests see an empty whitelist even if init throws.
      BoUtil.getInstance().saveValue("gui.accessIpWhitelist", "", "test");
    }
    check(filter, "127.0.0.1", true);
    check(filter, "10.1.2.3", true);
    check(filter, "192.168.1.1", false);
  }
}
