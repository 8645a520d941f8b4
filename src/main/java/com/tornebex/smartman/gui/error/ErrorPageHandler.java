package com.tornebex.smartman.gui.error;

import java.io.IOException;
import java.util.Map;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * MyFaces' error handler for the console (web.xml, org.apache.myfaces.ERROR_HANDLER): a console
 * request that fails answers with the console's error page (error.jsp, whose gen_errorBean mails
 * the report and resets the console to the home page) instead of MyFaces' own page. The error is
 * handed on as the servlet error attributes that the report reads.
 */
public class ErrorPageHandler {

	private static final Log logger = LogFactory.getLog(ErrorPageHandler.class);

	public static final String ERROR_PAGE = "/error.jsp";

	/** the servlet error attributes the report reads: the exception, its type, message, request URI and status */
	private static final String[] ERROR_ATTRIBUTES = { "javax.servlet.error.exception", "javax.servlet.error.exception_type",
			"javax.servlet.error.message", "javax.servlet.error.request_uri", "javax.servlet.error.status_code" };

	public void handleException(FacesContext context, Exception e) throws IOException {
		logger.error("console request failed", e);
		ExternalContext external = context.getExternalContext();
		Map<String, Object> attributes = external.getRequestMap();
		// These values line up by index with ERROR_ATTRIBUTES. The status is always 500, whatever
		// the exception.
		Object[] values = { e, e.getClass(), e.getMessage(), ((HttpServletRequest) external.getRequest()).getRequestURI(),
				Integer.valueOf(500) };
		for (int i = 0; i < values.length; i++) {
			attributes.put(ERROR_ATTRIBUTES[i], values[i]);
		}
		ServletResponse response = (ServletResponse) external.getResponse();
		// A committed response can no longer be replaced. The page stays as sent, and the
		// attributes are left set.
		if (response.isCommitted()) {
			return;
		}
		// what the failed page wrote so far is not shown
		response.resetBuffer();
		ViewHandler views = context.getApplication().getViewHandler();
		// The error view is built and rendered within this failed request rather than navigated
		// to, so it sees the attributes set above.
		UIViewRoot errorView = views.createView(context, ERROR_PAGE);
		context.setViewRoot(errorView);
		views.renderView(context, errorView);
		// the container would answer with its own error page while the exception is still set
		for (String name : ERROR_ATTRIBUTES) {
			attributes.remove(name);
		}
	}
}
