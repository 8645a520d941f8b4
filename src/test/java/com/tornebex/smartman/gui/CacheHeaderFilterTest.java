/*
 * Checks the caching headers the filter writes, driven by its CacheTime init parameter. A positive
 * number of seconds allows caching. Zero forbids caching with the usual three headers.
 */
package com.tornebex.smartman.gui;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class CacheHeaderFilterTest
{
  /**
   * Builds a filter from the given CacheTime, runs one mocked request through it, and checks that
   * the chain is always called. It returns the mocked response so each test can verify the headers
   * written.
   */
  private static HttpServletResponse filter(String cacheTime) throws Exception
  {
    FilterConfig config = mock(FilterConfig.class);
    when(config.getInitParameter("CacheTime")).thenReturn(cacheTime);
    CacheHeaderFilter filter = new CacheHeaderFilter();
    filter.init(config);
    HttpServletResponse response = mock(HttpServletResponse.class);
    HttpServletRequest request = mock(HttpServletRequest.class);
    FilterChain chain = mock(FilterChain.class);
    filter.doFilter(request, response, chain);
    verify(chain).doFilter(request, response);
    return response;
  }

  @Test
  public void positiveCacheTimeAllowsCaching() throws Exception
  {
    HttpServletResponse response = filter("3600");
    // max-age carries the seconds unchanged; only the presence of Expires is checked, not its
    // date.
    verify(response).addHeader("Cache-Control", "max-age=3600");
    verify(response).setHeader(org.mockito.ArgumentMatchers.eq("Expires"), anyString());
    verify(response, never()).addHeader("Pragma", "no-cache");
  }

  @Test
  public void zeroCacheTimeDisablesCaching() throws Exception
  {
    HttpServletResponse response = filter("0");
    verify(response).addHeader("Pragma", "no-cache");
    verify(response).addHeader("Cache-Control", "no-store");
    verify(response).addHeader("Expires", "0");
  }
}
