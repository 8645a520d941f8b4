package com.tornebex.smartman.loginservlet;

import com.tornebex.jaas.FailedLoginEntry;
import com.tornebex.jaas.database.DBRequest;
import com.tornebex.smartman.data.bo.BoUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jboss.web.tomcat.security.login.WebAuthentication;

/**
 * Servlet which handles a login request of an administrator.
 * If the login fails, the user is redirected to the login page with an error
 * parameter that depends on the reason stored in the failed login entries.
 */
public class LoginServlet extends HttpServlet {

	private static final long	serialVersionUID	= 1155974255835394324L;
	/**
	 * logger
	 */
	private transient Log		logger				= LogFactory.getLog(getClass());
	/**
	 * request parameter to pick user name from
	 */
	private static final String FORM_PARAM_USERNAME	= "j_username";
	/**
	 * request parameter to pick password from
	 */
	private static final String FORM_PARAM_PASSWORD	= "j_password";
	/**
	 * success page to redirect to (relative)
	 */
	private static final String SUCCESS_PAGE		= "../template/layout.jsf";
	/**
	 * success page to redirect to (absolute)
	 */
	private static final String SUCCESS_PAGE_ABSOLUTE_URL	= "/template/layout.jsf";
	/**
	 * login page to redirect after log in failed (relative)
	 */
	private static final String	LOGIN_PAGE					= "../login.jsf";
	/**
	 * login page to redirect after log in failed (absolute)
	 */
	private static final String	LOGIN_PAGE_ABSOLUTE_URL		= "/login.jsf";
	/**
	 * relative URL parameter that is added to login URL in case of wrong credentials
	 */
	private static final String	PARAM_WRONGCREDENTIALS		= "?error=wrongcredentials";
	/**
	 * relative URL parameter that is added to login URL in case of disabled user account
	 */
	private static final String	PARAM_USERDISABLED			= "?error=userdisabled";
	/**
	 * relative URL parameter that is added to login URL in case of disabled customer
	 */
	private static final String	PARAM_CUSTOMERDISABLED		= "?error=customerdisabled";

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest,
	 * javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected void doGet(final HttpServletRequest req, final HttpServletResponse resp)
	throws ServletException, IOException
	{
		// Plain-text answer to GET that only shows the servlet is deployed; logins are handled by
		// POST.
		resp.getWriter().write("LoginServlet running, timestamp="+System.currentTimeMillis());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest,
	 * javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected void doPost(final HttpServletRequest req, final HttpServletResponse resp)
	throws ServletException, IOException
	{
		// This must run before the first getParameter call. Once the parameters are parsed, the
		// container has already decoded them, so a later setting would not apply to the user name
		// or password.
		if(req.getCharacterEncoding()==null)
		{
			req.setCharacterEncoding("UTF-8");
		}
		String username = req.getParameter(FORM_PARAM_USERNAME);
		String password = req.getParameter(FORM_PARAM_PASSWORD);
		// don't log password
		logger.info("user=\""+username+"\", password=\""+"********"+"\"");
		WebAuthentication webAuth = new WebAuthentication();
		boolean result = webAuth.login(username, password);
		// get absolute redirect-URL from core-data
		String absoluteRedirectUrl = BoUtil.getInstance().getGuiAbsoluteRedirectUrl();
		// if login was successful then redirect to success page
		if(result)
		{
			// redirect to success page using absolute URL. If the redirect URL has
			// not been configured in the core database then use relative URL
			// as fallback
			if(absoluteRedirectUrl==null || absoluteRedirectUrl.length()==0)
			{
				resp.sendRedirect(SUCCESS_PAGE);
			}
			else
			{
				resp.sendRedirect(absoluteRedirectUrl + SUCCESS_PAGE_ABSOLUTE_URL);
			}
			// Returning here keeps the failure handling below from sending a second redirect.
			return;
		}
		// lookup login entry for user name. If corresponding entry
		// could be found examine reason code
		String dsJndiName = BoUtil.getInstance().getCoreDataSourceJndiName();
		DBRequest smRequest = new DBRequest(dsJndiName);
		FailedLoginEntry reasonFromDb = null;
		try
		{
			// The lookup runs only for a user name of the form "a:b" with exactly one colon. A
			// null user name throws here and is only logged, so it ends as wrong credentials.
			String[] split = username.split(":");
			if(split.length==2)
			{
				reasonFromDb = smRequest.selectFailedLoginEntry(split[0], split[1], "admingui");
			}
		}
		catch(Exception e)
		{
			logger.error("could not select failed login entry for user \""+username+"\"", e);
		}
		// 1 is used when no failed login entry was found or the lookup failed. Like every code
		// other than the two disabled constants, it lands in the default branch.
		Integer reasonCode = 1;
		if(reasonFromDb!=null)
		{
			reasonCode = reasonFromDb.getReasonCode();
		}
		// Each branch uses the relative login page when no absolute URL is configured. Otherwise
		// it uses the configured base followed by "/login.jsf" and the error parameter, e.g. base
		// + "/login.jsf?error=userdisabled".
		switch(reasonCode)
		{
			// user has been disabled
			case FailedLoginEntry.USER_DISABLED:
			{
				if(absoluteRedirectUrl==null || absoluteRedirectUrl.length()==0)
				{
					resp.sendRedirect(LOGIN_PAGE+PARAM_USERDISABLED);
				}
				else
				{
					resp.sendRedirect(absoluteRedirectUrl + LOGIN_PAGE_ABSOLUTE_URL+PARAM_USERDISABLED);
				}
				break;
			}
			// customer has been disabled
			case FailedLoginEntry.CUSTOMER_DISABLED:
			{
				if(absoluteRedirectUrl==null || absoluteRedirectUrl.length()==0)
				{
					resp.sendRedirect(LOGIN_PAGE+PARAM_CUSTOMERDISABLED);
				}
				else
				{
					resp.sendRedirect(absoluteRedirectUrl + LOGIN_PAGE_ABSOLUTE_URL+PARAM_CUSTOMERDISABLED);
				}
				break;
			}
			// wrong credentials or no failed login entry found
			case FailedLoginEntry.WRONG_CREDENTIALS:
			default:
			{
				if(absoluteRedirectUrl==null || absoluteRedirectUrl.length()==0)
				{
					resp.sendRedirect(LOGIN_PAGE+PARAM_WRONGCREDENTIALS);
				}
				else
				{
					resp.sendRedirect(absoluteRedirectUrl + LOGIN_PAGE_ABSOLUTE_URL+PARAM_WRONGCREDENTIALS);
				}
				break;
			}
		}
	}
}
