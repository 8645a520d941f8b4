/*
 * Names each request's handling thread "customer.user" from the request principal, then rewrites
 * the session cookie header with HttpOnly (plus the secure flag when core settings enable it) and
 * sets a frame-denying header before passing the request on. The secure-flag setting is read once
 * in init into a static field, so doFilter depends on init having run first.
 */
package com.tornebex.smartman.gui;

import com.tornebex.jaas.SmPrincipal;
import com.tornebex.smartman.data.bo.BoUtil;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ThreadRenameFilter implements Filter {

    /**
     * Static, so shared by every instance of this filter; the last init call decides its value.
     */
    private static boolean applyCookieSecureFlag;
    
    public void init(FilterConfig filterConfig) {
        applyCookieSecureFlag = BoUtil.getInstance().isCoreSecureCookiesEnabled();
    }

    public void doFilter(final ServletRequest request, ServletResponse response, FilterChain filterChain) throws ServletException, IOException {
        // These placeholders stay in the thread name when there is no principal or it is not an
        // SmPrincipal.
        String user = "[user]";
        String customer = "[customer]";

        if (request != null) {
            Principal p = ((HttpServletRequest) request).getUserPrincipal();
            if (p instanceof SmPrincipal) {
                SmPrincipal smp = (SmPrincipal) p;
                user = smp.getUserName();
                customer = smp.getCustomerName();
            }
            // name the thread after customer and user
            Thread.currentThread().setName(customer + "." + user);
        }
        
        // security considerations for cookies
        String sessionid = ((HttpServletRequest) request).getSession().getId();
        // setHeader replaces any Set-Cookie value already set on this response rather than adding
        // another one.
        if (applyCookieSecureFlag)
            ((HttpServletResponse) response).setHeader("SET-COOKIE",
                    "JSESSIONID=" + sessionid + "; HttpOnly; secure");
        else
            ((HttpServletResponse) response).setHeader("SET-COOKIE",
                    "JSESSIONID=" + sessionid + "; HttpOnly");
        // security considerations for http security headers
        ((HttpServletResponse) response).setHeader("X-FRAME-OPTIONS", "DENY");

        // The headers are set before the chain runs, while the response cannot yet have been
        // committed.
        filterChain.doFilter(request, response);
    }

    public void destroy() {
    }

}
