/*
 * Loads a configured XML file of on-load entries into a map keyed by page name, then uses it each
 * time a page is set up. OnLoadElementsFromXML parses the file, and the constructor also collects
 * the platforms of the current customer's OS list. initializeJSP looks up the entry for the page,
 * narrows the software and device filter beans to the entry's platforms unless the user has
 * filtered manually, and then calls the configured no-argument methods on each target bean by
 * reflection.
 */
package com.tornebex.smartman.gui.jspinitialization;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JSPInitialization {

	private transient Log logger = LogFactory.getLog(this.getClass());

	/**
	 * These filter page paths are compared case-insensitively with the filter argument of
	 * initializeJSP to decide which filter beans get the platform restriction.
	 */
	private static final String SOFTWARE_FILTER_NAME = "/content/filter/filter_software.jsp";
	private static final String DEVICE_FILTER_NAME = "/content/filter/filter_device.jsp";
	private static final String DEVICE_GROUP_FILTERNAME = "/content/filter/filter_devicegroup.jsp";
	
	/**
	 * Keyed by page name. It is left null when the path is null or parsing fails on the first
	 * load.
	 */
	private Map<String, OnLoadElement> onLoadElementMap;
	/**
	 * Duplicate platforms from several OS entries collapse into one entry.
	 */
	private Set<String> allPlatforms;
	
	public JSPInitialization() {
		this.logger.debug("BeanInitialization()");
		// The page map is loaded before the platform set is filled, and a failure in either step
		// is reported without stopping the other.
		init();
	}
	
	private void init() {
		reloadBeanInitialization();
		
		// get all possible platforms of the customer
		this.allPlatforms = new HashSet<String>();
		try {
			// Any exception here is logged, and the set keeps whatever platforms were added before
			// the failure.
			Os[] oss = BeanGetter.getOsBO().getList(BeanGetter.getUser().getCustomerId(), null);
			for (Os os : oss) {
				this.allPlatforms.add(os.getPlatform());
			}
		} 
		catch (final Exception e) {
			this.logger.error("could not get os list", e);
		}		
	}
	
	/**
	 * Reads the xml file and initializes the map.
	 */
	private void reloadBeanInitialization() {
		String path = BoUtil.getInstance().getGuiJspInitializationXMLPath();
		InputStream in = null;
		// Without a configured path, nothing is read, and the map keeps its previous value.
		if (path == null) {
			String msg = "BeanInitialization.BeanInitialization() - BeanInitializationPath is null";
			this.logger.error(msg);
			ErrorVisualizer.addDebugMessage(msg, msg);
			return;
		}		
		
		try {			
			in = new FileInputStream(new File(path));
			OnLoadElementsFromXML parser = new OnLoadElementsFromXML(in);
			OnLoadElement[] onLoadElements = parser.parseXML();
			
			// The new map is built only after parsing succeeds, so a parse error leaves the
			// earlier map in place.
			this.onLoadElementMap = new HashMap<String,OnLoadElement>();
			for (int i=0; i<onLoadElements.length; i++) {
				// If two entries share a page name, the later one in the array overwrites the
				// earlier one.
				this.onLoadElementMap.put(onLoadElements[i].getPageName(), onLoadElements[i]);
			}
			
		} catch (final Exception e) {
			String msg = "BeanInitialization() - exception occurred";
			ErrorVisualizer.handleException(this, "error_occurred", msg, e);
			this.logger.error("could not reloadBeanInitialization", e);
		} finally {
			// The stream is closed whether parsing succeeded or not, and a failed close is
			// reported the same way as a parse error.
			try {
				if (in != null) {
					in.close();
				} 
			} catch (IOException ioex) {
				String msg = "BeanInitialization() - exception occurred";
				ErrorVisualizer.handleException(this, "error_occurred", msg, ioex);
				this.logger.error("could not close inputstream", ioex);
				
			}					
		}
	}
	
	/**
	 * Initializes the page when it loads.
	 */
	public void initializeJSP(String jspPage, String filter) {
		
		// The page name must match a key exactly, including case.
		OnLoadElement onLoadElement = this.onLoadElementMap.get(jspPage);
		
		if (onLoadElement == null) {
			this.logger.debug("no onLoadElement found for '" + jspPage + "'");
			return;
		}
		
		this.logger.debug("onLoadElement found for '" + jspPage + "'");

		// check if the platform is already set by the user
		if (!BeanGetter.getFilterState().isManuallyFiltered() && onLoadElement.getPlatforms().size() > 0) {
			if(filter.equalsIgnoreCase(SOFTWARE_FILTER_NAME)) {
				BeanGetter.getSoftwareFilter().showPlatformOnly(onLoadElement.getPlatforms());
			}else if(filter.equalsIgnoreCase(DEVICE_FILTER_NAME)) {
				BeanGetter.getDeviceFilter().showPlatformOnly(onLoadElement.getPlatforms());
				BeanGetter.getSoftwareFilter().showPlatformOnly(onLoadElement.getPlatforms());
			}else if(filter.equalsIgnoreCase(DEVICE_GROUP_FILTERNAME)) {
				BeanGetter.getDeviceFilter().showPlatformOnly(onLoadElement.getPlatforms());
			}
			
		}

		// Each target is isolated, so an exception is logged and the remaining targets still run.
		for(Target target : onLoadElement.getTargets()) {
			try {
				invokeTarget(target);
			} catch (Exception ex) {
				this.logger.error("could not invokeTarget for " + target.getBeanName(), ex);
			}
		}


	}	
	
	private void invokeTarget(Target target) throws Exception {
		
		FacesContext context = FacesContext.getCurrentInstance();
		// The bean name is evaluated as a JSF value-binding expression against the current
		// FacesContext.
		Object obj = context.getApplication().createValueBinding(target.getBeanName()).getValue(context);
		
		// Only methods declared on the bean's own class are searched, so inherited methods are
		// never found.
		Method[] methods = obj.getClass().getDeclaredMethods();
		
		for (String targetMethod : target.getMethods()) {
			// no break after a match: every parameterless method with that name is invoked
			for (Method method : methods) {
				if (method.getParameterTypes().length > 0) {
					continue;
				}
				
				if (method.getName().equals(targetMethod)) {
					this.logger.debug("calling method '" + method + "' for class '" + obj.getClass().getName() + "'");
					// Any exception thrown by the invoked method propagates and skips this
					// target's remaining methods.
					method.invoke(obj, null);
				}
			}
			
		}
		
		
	}

}
