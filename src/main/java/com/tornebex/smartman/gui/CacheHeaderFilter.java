package com.tornebex.smartman.gui;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
* This class is a local standard impelementation of the <em>javax.servlet.Filter</em> interface
* which is used to control caching behavior of browsers and proxies. It is very important to configure it 
* in the <code>web.xml</code> file and set the cache time paramter to reasonable values. If you serve
* some internal confidential data (like most of the SMART MDM GUI) via the internet, you should
* definitely take a look at different caching parameters. More information on caching parameters can be found in 
* <em>RFC1945</em>, <em>RFC2068</em> and <em>RFC2616</em>.
*/
public final class CacheHeaderFilter implements Filter {
    
    /**
    * This is the name of the parameter you can define in the <code>web.xml</code>
    * file to control caching behavior
    */
    private static final String CACHE_TIME_PARAM_NAME = "CacheTime";
    
    /**
    * This is the set of headers to enter into the response.
    * In the key of the map we have the header name, in the value part the different values.
    */
    private Map<String, String[]> cacheHeaders;

    /**
    * The cache timeout to use, if no timeout should be used it is set to <em>0</em>.
    * Default value is <em>0</em>.
    */
    private long cacheTimeout = 0;

    /**
    * This method will do some initialization tasks. It is called by the Servlet
    * container when the web application is deployed. 
    * @param fc The FilterConfig to create this filter with
    */
    public void init(final FilterConfig fc) {
        // first parse the cache timeout parameter specified in the web.xml
        cacheTimeout = Long.parseLong(fc.getInitParameter(CACHE_TIME_PARAM_NAME));
        // now do some initialization
        cacheHeaders = new HashMap<String, String[]>();
        // dynamically determine expire time and set headers.
        // any HTTP/1.0 or HTTP1.1 caches understand Expire-Content
        // though some may not understand max-age. Please also note that
        // units for times are milliseconds, but we only use seconds
        if (cacheTimeout > 0) {
            // A positive CacheTime is in seconds. For example, 3600 adds three Cache-Control
            // values: "max-age=3600", "pre-check=3600" and "post-check=3600".
            cacheHeaders.put("Cache-Control", new String[] {
            "max-age=" + cacheTimeout,
            "pre-check=" + cacheTimeout,
            "post-check=" + cacheTimeout });
        // here we disable all the cache
        } else {
            cacheHeaders.put("Pragma", new String[] { "no-cache" });
            cacheHeaders.put("Expires", new String[] { "0" });
            cacheHeaders.put("Cache-Control", new String[] { "no-cache", "no-store" });
        }    
    }
    
    /**
    * This method will do the cache header filtering process to the servlet container. 
    * @param req The servlet input we get when the web application is started via a HTTP request
    * @param res The servlet ouput we will present to the web application browser
    * @param fc The FilterChain our filter is implemented in
    */    
    public void doFilter(final ServletRequest req, final ServletResponse res, final FilterChain fc) throws IOException, ServletException {
        // first cast the response object to HttpServletResponse to enable setting some header
        final HttpServletResponse httpRes = (HttpServletResponse) res;
        // set every header for every key with all values
        for (String header : cacheHeaders.keySet()) {
            // addHeader appends rather than replaces, so each array value is sent as its own
            // header with the same name.
            String[] values = cacheHeaders.get(header);
            for (String value : values) {
                httpRes.addHeader(header, value);    
            }
        }
        // The dates are set only in caching mode. setHeader replaces any earlier header of the
        // same name.
        if (cacheTimeout > 0) {
            // get the current millis when starting cache header set
            final long nowMillis = System.currentTimeMillis();
            // build date format with HTTP date specification
            DateFormat httpDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            // HTTP dates must be in GMT with English day and month names, hence Locale.US and the
            // GMT zone. SimpleDateFormat is created per request because it is not thread-safe.
            httpDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Last-Modified is the time of this response, not of the content.
            httpRes.setHeader("Last-Modified", httpDateFormat.format(new Date(nowMillis)));
            // cacheTimeout is in seconds and Date takes milliseconds. For example, 3600 gives now
            // plus 3,600,000 ms.
            httpRes.setHeader("Expires", httpDateFormat.format(new Date(nowMillis + (cacheTimeout * 1000))));
        }
        // pass the request on
        fc.doFilter(req, res);
    }

    /**
    * This method will do some cleanup tasks. It is called by the Servlet 
    * container when the web application is destroyed 
    */    
    public void destroy() {
        // nothing to cleanup at the moment     
    }
}
