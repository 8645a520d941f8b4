/*
 * Serves chart images as PNG to a customer validated against the caller's HTTP session. doGet
 * takes the chart kind from the request path info and the customer from the "id" parameter. It
 * checks through ChartsValidatorAndMessage that the customer belongs to the caller's session id,
 * then builds the image with a ChartImageDAO tied to a FacesContext from getFacesContext. The
 * image is held in a field and written straight to the response output stream. Because doGet is
 * synchronized, concurrent requests on this servlet instance run one at a time and do not
 * overwrite each other's chart.
 */
package com.tornebex.smartman.imagechartsservlet;

import com.tornebex.smartman.gui.charts.ChartImageDAO;
import com.tornebex.smartman.gui.charts.ChartsValidatorAndMessage;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Date;

import javax.faces.FactoryFinder;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.context.FacesContextFactory;
import javax.faces.lifecycle.Lifecycle;
import javax.faces.lifecycle.LifecycleFactory;
import javax.imageio.ImageIO;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImageChartsServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private Log logger =  LogFactory.getLog(getClass());
	
    /**
     * Path fragments are matched with contains against the path info rather than compared for
     * equality; each one selects one ChartImageDAO method.
     */
    private static final String CORPORATE_DEVICES_BIG = "/corporateDevicesBig";
    private static final String MANAGED_BIG = "/managedBig";
    private static final String COMPLIANT_BIG = "/compliantBig";
	
	private static final String BLACK_BERRY_OS_OVERVIEW_BIG = "/blackBerryOsOverviewBig";
	private static final String SYMBIAN_OS_OVERVIEW_BIG = "/symbianOsOverviewBig";
	private static final String WINDOWS_MOBILE_OS_OVERVIEW_BIG = "/windowsMobileOsOverviewBig";
	private static final String WINDOWS_PHONE_OS_OVERVIEW_BIG = "/windowsPhoneOsOverviewBig";
	private static final String IOS_OS_OVERVIEW_BIG = "/iOSOsOverviewBig";
	private static final String ANDROID_OS_OVERVIEW_BIG = "/androidOsOverviewBig";
	private static final String PLATTFORMS_OVERVIEW_BIG = "/plattformsOverviewBig";
	private static final String PLATTFORMS_OVERVIEW_SMALL = "/plattformsOverviewSmall";
    private static final String COMPLIANT_HOME = "/compliantHome";
    private static final String MANAGED_HOME = "/managedHome";

	
	/**
	 * Response buffer size set before the PNG is written.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 10240; // 10KB.
    /**
     * Shared by every request to this servlet but only written and read inside the synchronized
     * doGet. It is reset to null before each lookup, so a previous chart is not served when no
     * fragment matches.
     */
    private BufferedImage chart;
    
	 protected synchronized void doGet(HttpServletRequest request, HttpServletResponse response)
	 		throws ServletException, IOException {
	 logger.debug("ImageChartsServlet");

	 String requestedImage = null;
     // getSession(false) so a chart request never creates a session; without an existing one the
     // customer check below fails and a 404 is sent.
     HttpSession session = request.getSession(false);
	 requestedImage = request.getPathInfo();

	 // Check if file name is actually supplied to the request URL.
	 if (requestedImage == null) {
		 response.sendError(HttpServletResponse.SC_NOT_FOUND);
         return;
	 }

     // When "id" is missing, only a warning is logged and no error status is set here.
     if (request.getParameter("id") != null) {
         try {
             FacesContext context = getFacesContext(request, response);
             // parseInt throws NumberFormatException for values such as "12a" or an empty string;
             // the catch below only logs it.
             int customerId = Integer.parseInt(request.getParameter("id"));
             // Both conditions are needed: a session must exist, and the validator must accept
             // this customer id for that session id; otherwise a 404 is sent.
             if (session != null && ChartsValidatorAndMessage.getInstance().isValidChartsCustomer(customerId, session.getId())) {
                 chart = null;
                 // The first contained fragment in this order wins. For example,
                 // "/x/compliantHome/managedBig" fails COMPLIANT_BIG, then matches MANAGED_BIG
                 // before COMPLIANT_HOME is tried. Each branch builds a fresh ChartImageDAO.
                 if (requestedImage.contains(PLATTFORMS_OVERVIEW_SMALL)) {
                     chart = new ChartImageDAO(context).getOSPieChartSmall(customerId);
                 } else if (requestedImage.contains(PLATTFORMS_OVERVIEW_BIG)) {
                     chart = new ChartImageDAO(context).getOSPieChartBig(customerId);
                 } else if (requestedImage.contains(ANDROID_OS_OVERVIEW_BIG)) {
                     chart = new ChartImageDAO(context).getAndroidPlatformPieChartBig(customerId);
                 } else if (requestedImage.contains(IOS_OS_OVERVIEW_BIG)) {
                     chart = new ChartImageDAO(context).getIOSPlatformPieChartBig(customerId);
                 } else if (requestedImage.contains(WINDOWS_MOBILE_OS_OVERVIEW_BIG)) {
                     chart = new ChartImageDAO(context).getWindowsMobilePlatformPieChartBig(customerId);
                 } else if (requestedImage.contains(WINDOWS_PHONE_OS_OVERVIEW_BIG)) {
                     chart = new ChartImageDAO(context).getWindowsPhonePlatformPieChartBig(customerId);
                 } else if (requestedImage.contains(SYMBIAN_OS_OVERVIEW_BIG)) {
                     chart = new ChartImageDAO(context).getSymbianPlatformPieChartBig(customerId);
                 } else if (requestedImage.contains(BLACK_BERRY_OS_OVERVIEW_BIG)) {
                     chart = new ChartImageDAO(context).getBlackBerryPlatformPieChartBig(customerId);
                 } else if (requestedImage.contains(COMPLIANT_BIG)) {
                     chart = new ChartImageDAO(context).getCompliantBigPieChartBig(customerId);
                 } else if (requestedImage.contains(MANAGED_BIG)) {
                     chart = new ChartImageDAO(context).getManagedBigPieChartBig(customerId);
                 } else if (requestedImage.contains(CORPORATE_DEVICES_BIG)) {
                     chart = new ChartImageDAO(context).getCorporateDevicesBigPieChartBig(customerId);
                 } else if(requestedImage.contains(COMPLIANT_HOME)){
                     chart = new ChartImageDAO(context).getCompliantHomePieChart(customerId);
                 } else if(requestedImage.contains(MANAGED_HOME)){
                     chart = new ChartImageDAO(context).getManagedHomePieChart(customerId);
                 }

                 // Released once the image is built and before the response is written.
                 if (context != null) {
                     context.release();
                 }
                 // A path matching no fragment and a DAO returning null both end in 404.
                 if (chart == null) {
                     response.sendError(HttpServletResponse.SC_NOT_FOUND);
                     return;
                 }
                     // reset clears headers and buffered content already set, so only the PNG
                     // headers below apply; setBufferSize must come before any body is written.
                     response.reset();
                     response.setBufferSize(DEFAULT_BUFFER_SIZE);
                     response.setContentType("image/png");
                     // The filename is the path info followed by the current millisecond time. For
                     // example, "/compliantHome" becomes "/compliantHome1700000000000", so each
                     // response gets a distinct name.
                     response.setHeader("Content-Disposition", "inline; filename=\"" + requestedImage + new Date().getTime() + "\"");
                     ImageIO.write(chart, "png", response.getOutputStream());
             } else {
                 logger.warn ("no valid customerID (" + customerId + ") for session");
                 response.sendError(HttpServletResponse.SC_NOT_FOUND);
             }
         } catch (NumberFormatException nfe) {
             logger.warn ("customerID \"" + request.getParameter("id") + "\" is not a Number: " + nfe.getMessage());
         }
     } else {
         logger.warn ("parameter \"id\" not found in chart request");
     }
	}
	 /**
	  * Reuses the FacesContext bound to the current thread when there is one; otherwise it builds
	  * one from the JSF factories with the default lifecycle. The request.getSession() call below
	  * creates a session if none exists.
	  */
	 private FacesContext getFacesContext(HttpServletRequest request,
				HttpServletResponse response) {
			// First try to obtain the current instance
			FacesContext facesContext = FacesContext.getCurrentInstance();
			if (facesContext == null) {
				// No context available for this servlet request. Create it.
				FacesContextFactory contextFactory = (FacesContextFactory)
					FactoryFinder.getFactory (FactoryFinder.FACES_CONTEXT_FACTORY);
				LifecycleFactory lifecycleFactory = (LifecycleFactory)
					FactoryFinder.getFactory(FactoryFinder.LIFECYCLE_FACTORY);
				Lifecycle lifecycle = lifecycleFactory.getLifecycle(LifecycleFactory.DEFAULT_LIFECYCLE);
				facesContext = contextFactory.getFacesContext(request.getSession()
						.getServletContext(), request, response, lifecycle);

				// Create dummy UIViewRoot for the new context.
				UIViewRoot view = facesContext.getApplication().getViewHandler()
						.createView(facesContext, "/charts");
				facesContext.setViewRoot(view);
			}
			return facesContext;
		}
}
