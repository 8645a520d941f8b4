package com.tornebex.smartman.gui;

import com.tornebex.smartman.data.bo.BoUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.util.SubnetUtils;

/**
 * This filter checks if the peer has enabled network access to the web application. The whitelist is configurable through the core settings.
 */
public class AccessControlFilter implements Filter {

    private static transient Log logger =   LogFactory.getLog(AccessControlFilter.class);
    
    /**
     * The ipv6 notations for localhost. As they require special treatment requests from them are always permitted.
     */
    private static final String LOCALHOST_IPV6 =    "0:0:0:0:0:0:0:1";
    private static final String LOCALHOST_SHORT_IPV6 =  "::1";
    
    /**
     * The separator in the whitelist to separate the different address strings.
     */
    private static final String SEPARATOR =     ",";
    
    /**
     * This keeps the list of network subnets permitted to access the web application.
     */
    private SubnetUtils.SubnetInfo[] whitelist;
    
    
    /* (non-Javadoc)
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    @Override
    public void init(FilterConfig config) throws ServletException {
        // get the whitelist from the business object, there are two possible cases:
        //   1. the whitelist is unavailable or empty --> don't do anything which signals that everything is permitted
        //   2. the whitelist has entries --> fill the array and use them
        final String whitelistString = BoUtil.getInstance().getGuiAccessIpWhitelist();
        // An unset or empty whitelist leaves the array null, which doFilter treats as "permit
        // every address". A whitespace-only string is not empty here: it goes on to parsing and
        // becomes one invalid entry.
        if(whitelistString == null || whitelistString.length() == 0) {
            whitelist = null;
            return;
        }
        // fill the whitelist array with all configured ranges
        final String[] whitelistParts = whitelistString.split(SEPARATOR);
        // this array has an additional entry at the end for the localhost subnet, so always permit localhost to view the page
        whitelist = new SubnetUtils.SubnetInfo[whitelistParts.length + 1];
        for(int n = 0; n < whitelistParts.length; n++) {
            String entry = whitelistParts[n].trim();
            // if the entry has no slash we set it as a host address (/32)
            if(entry.contains("/") == false) {
                entry += "/32";
            }
            try {
                // SubnetUtils parses only IPv4 CIDR notation; any other text throws
                // IllegalArgumentException and is handled below.
                final SubnetUtils subnet = new SubnetUtils(entry);
                // Inclusive counting lets isInRange match the network and broadcast addresses too.
                // Without it, a /32 entry would not match its own address.
                subnet.setInclusiveHostCount(true);
                whitelist[n] = subnet.getInfo();
            } catch (IllegalArgumentException ex) {
                // if the entry is invalid we log this and continue with the next entry
                logger.error("could not parse access control whitelist value\"" + whitelistParts[n] + "\"", ex);
                // A null slot is skipped by doFilter while the other entries still apply. If every
                // entry is invalid, only localhost is admitted.
                whitelist[n] = null;
            }
        }
        // set an entry for localhost at the end (which is reserved for this usage)
        final SubnetUtils subnet = new SubnetUtils("127.0.0.1/32");
        subnet.setInclusiveHostCount(true);
        whitelist[whitelist.length - 1] = subnet.getInfo();       
    }

    /* (non-Javadoc)
     * @see javax.servlet.Filter#destroy()
     */
    @Override
    public void destroy() {
        // free the reference to the whitelist
        whitelist = null;
    }

    /* (non-Javadoc)
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        
        // if the whitelist isn't available everything is permitted
        if(whitelist == null) {
            // A null whitelist means init found no entries, or destroy has already run.
            chain.doFilter(request, response);
            return;
        }
        
        // get the client address of the peer
        final String clientAddr = request.getRemoteAddr();
        
        // ipv6 localhost is allowed to connect
        boolean permitted = false;
        // The IPv6 loopback is matched by string in both its full and compressed forms, because
        // the whitelist holds IPv4 ranges only.
        if(LOCALHOST_IPV6.equals(clientAddr) || LOCALHOST_SHORT_IPV6.equals(clientAddr)) {
            permitted = true;
        // otherwise it depends on the whitelist
        } else {
            for(SubnetUtils.SubnetInfo whitelisted : whitelist) {
                // Null slots come from entries that could not be parsed.
                if(whitelisted != null && whitelisted.isInRange(clientAddr)) {
                    permitted = true;
                    break;
                }
            }
        }

        // isn't permitted: reject request
        if(permitted == false) {
            // The casts assume an HTTP request and response.
            final String url = ((HttpServletRequest)request).getRequestURL().toString();
            logger.info("rejecting attempt to access \"" + url + "\" from \"" + clientAddr + "\" (not whitelisted)");
            ((HttpServletResponse)response).sendError(HttpServletResponse.SC_FORBIDDEN);
        // is permitted: process request
        } else {
            chain.doFilter(request, response);
        }
    }

}
