/*
 * Static helpers for the JSF pages: navigation through a managed bean, resetting the inputs of the
 * current view, reading UIParameter children of an action component, adding global messages from
 * the message bundle without duplicates, localized lookups, a check for running refresh
 * transitions, copies of devices and groups, array splitting, merging OS selections, normalizing
 * URL lists and saving a profile package. The only shared state is a static logger. Most methods
 * read FacesContext.getCurrentInstance(), so they can only be called while a JSF request is being
 * processed. getIntegerParamFromRequestMap and getStringParamFromRequestMap build on
 * getRequestParams.
 */
package com.tornebex.smartman.gui.util;

import com.tornebex.smartman.data.bo.Device;
import com.tornebex.smartman.data.bo.DeviceGroup;
import com.tornebex.smartman.data.bo.Os;
import com.tornebex.smartman.data.bo.Transition;
import com.tornebex.smartman.data.bo.TransitionSortFilter;
import com.tornebex.smartman.data.bo.wrapper.TransitionBO;
import com.tornebex.smartman.gui.BeanGetter;
import com.tornebex.smartman.gui.error.ErrorVisualizer;
import com.tornebex.smartman.gui.extendedcontainers.SelectableOs;
import com.tornebex.smartman.gui.menu.NavigationHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.component.UIParameter;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Utilities
{
	/**
	 * Resolves the bean bound as gen_navigationHelper in the current context and lets it handle
	 * the event, so callers need no reference to that bean.
	 */
	public static void doNavigation(ActionEvent event)
	{
		FacesContext context = FacesContext.getCurrentInstance();
		NavigationHelper nh = (NavigationHelper) context.getApplication().
				createValueBinding("#{gen_navigationHelper}").getValue(context);
		nh.handleNavigation(event);
	}

	/**
	 * Forgets what was typed into the inputs of the page shown, so that they show their beans'
	 * values again (after a click that skips the model update, such as back from editing).
	 */
	public static void resetInputs()
	{
		resetInputs(FacesContext.getCurrentInstance().getViewRoot());
	}

	/**
	 * Walks the component tree depth first from the given node; resetValue drops the submitted and
	 * local value, so the input renders its bound bean value again.
	 */
	private static void resetInputs(UIComponent component)
	{
		if (component instanceof UIInput) {
			((UIInput) component).resetValue();
		}
		// getFacetsAndChildren covers facets as well as children, so inputs placed in facets are
		// reset too.
		for (Iterator<UIComponent> i = component.getFacetsAndChildren(); i.hasNext();) {
			resetInputs(i.next());
		}
	}
	
	/**
	 * Get all parameters from the event. Warning: You need to give a name to every parameter.
	 */
	public static Map<String, Object> getRequestParams(ActionEvent event) {			   	    
		// Only direct children of the clicked component are read, and each UIParameter's name
		// becomes the key; an unnamed parameter lands under the null key, and a repeated name
		// keeps the later value.
		Map<String,Object> parameterMap = new HashMap<String,Object>(); 
		
			//iterate over all children of the action component
			List children = event.getComponent().getChildren();
			 for (Iterator iter = children.iterator(); iter.hasNext(); ) {
				Object next = iter.next();
				//if its a param, add it to the param map, using the name as the key
				if (next instanceof UIParameter) {
					UIParameter param = (UIParameter)next;
					parameterMap.put(param.getName(), param.getValue());
				}
			}
				
	    return parameterMap;
	}
    
    private static final String MISSING_MESSAGE_MARKER = " MISSING ";
    
    /**
     * Looks up summary and detail in the application's message bundle for the view's locale;
     * unlike getLocalizedMessage, a missing key throws MissingResourceException here rather than
     * giving a marker text.
     */
    public static void addGlobalMessageToContext(String textKey, String detailKey, FacesMessage.Severity level)
    {
    	FacesContext context = FacesContext.getCurrentInstance();
    	Locale locale = context.getViewRoot().getLocale();
    	ResourceBundle bundle = ResourceBundle.getBundle(context.getApplication().getMessageBundle(),
        		locale);
    	String summary = (String) bundle.getObject(textKey);
    	String detail = (String) bundle.getObject(detailKey);
    	
    	//check if the exact message has been added before...
    	boolean alreadyExisting = false;
    	Iterator<?> iter = context.getMessages();
    	FacesMessage currMsg = null;
    	while (iter.hasNext())
    	{
    		currMsg = (FacesMessage) iter.next();
    		// A message counts as a duplicate only when both summary and detail match, so the same
    		// summary with another detail is still added.
    		if ( currMsg.getDetail().equals(detail) && currMsg.getSummary().equals(summary))
    		{
    			alreadyExisting = true;
    			break;
    		}
    	}
    	
    	if (!alreadyExisting)
    	{
	    	FacesMessage msg = new FacesMessage();
	    	msg.setSummary(summary);
	    	msg.setDetail(detail);
	    	msg.setSeverity(level);
	    	// A null client id makes the message global rather than tied to one component.
	    	context.addMessage(null, msg);
    	}
    	
    }
    
    /**
     * Same as the overload above, but first fills the placeholders {0}, {1}, … with values by
     * index, e.g. "Device {0} in {1}" with {"A","B"} becomes "Device A in B".
     */
    public static void addGlobalMessageToContext(String textKey, String detailKey, String[] values, FacesMessage.Severity level)
    {
    	FacesContext context = FacesContext.getCurrentInstance();
    	Locale locale = context.getViewRoot().getLocale();
    	ResourceBundle bundle = ResourceBundle.getBundle(context.getApplication().getMessageBundle(),
        		locale);
    	String summary = (String) bundle.getObject(textKey);
    	String detail = (String) bundle.getObject(detailKey);
    	
    	for (int i = 0; i < values.length; i++)
    	{
    		summary = summary.replaceAll("\\{" + i + "\\}", values[i]);
    		detail = detail.replaceAll("\\{" + i + "\\}", values[i]);
    	}
    	
    	//check if the exact message has been added before...
    	boolean alreadyExisting = false;
    	Iterator<?> iter = context.getMessages();
    	FacesMessage currMsg = null;
    	while (iter.hasNext())
    	{
    		currMsg = (FacesMessage) iter.next();
    		if ( currMsg.getDetail().equals(detail) && currMsg.getSummary().equals(summary))
    		{
    			alreadyExisting = true;
    			break;
    		}
    	}
    	
    	if (!alreadyExisting)
    	{
	    	FacesMessage msg = new FacesMessage();
	    	msg.setSummary(summary);
	    	msg.setDetail(detail);
	    	msg.setSeverity(level);
	    	context.addMessage(null, msg);
    	}
    }
    
    private static transient Log logger = LogFactory.getLog(Utilities.class);
    
    /**
     * Takes summary and detail as given, with no bundle lookup, and queues them with error
     * severity unless an identical message is already there.
     */
    public static void addInfoMessage(String summary, String detail)
    {
    	FacesContext context = FacesContext.getCurrentInstance();
    	
    	//check if the exact message has been added before...
    	boolean alreadyExisting = false;
    	Iterator<?> iter = context.getMessages();
    	FacesMessage currMsg = null;
    	while (iter.hasNext())
    	{
    		currMsg = (FacesMessage) iter.next();
    		if ( currMsg.getDetail().equals(detail) && currMsg.getSummary().equals(summary))
    		{
    			alreadyExisting = true;
    			break;
    		}
    	}
    	
    	if (!alreadyExisting)
    	{
	    	FacesMessage msg = new FacesMessage();
	    	msg.setSummary(summary);
	    	msg.setDetail(detail);
	    	msg.setSeverity(FacesMessage.SEVERITY_ERROR);
	    	context.addMessage(null, msg);
    	}
    }
    
    /**
     * Lists the transitions of the signed-in user's customer filtered by this device's name and
     * id, and reports true as soon as one whose package name starts with "refresh: " has a status
     * outside the final states listed below.
     */
    public static boolean isActiveRefreshTransitionExisting (Device dev) {
        boolean ret = false;
        TransitionBO tbo = BeanGetter.getTransitionBO();
        TransitionSortFilter tsf = new TransitionSortFilter();
        tsf.setDevice(dev.getName());
        tsf.setDeviceId(dev.getId());
        tsf.setCustomer(BeanGetter.getUser().getCustomerId());
        try {
            Transition[] trans = tbo.getList(BeanGetter.getUser().getCustomerId(), tsf);
            for(int i=0; i<trans.length; i++) {
                if(trans[i].getPackageName().startsWith("refresh: ")) {
                    short state = trans[i].getStatus().shortValue();
                    // any state other than these final ones means the refresh is still active
                    if(state != Transition.STATUS_DELETED && state != Transition.STATUS_COMPLETELY_FAILED && state != Transition.STATUS_FAILED
                            && state != Transition.STATUS_RESULT_SUCCESS && state != Transition.STATUS_RESULT_ERROR
                            && state != Transition.STATUS_RESULT_NOT_COMPLETE && state != Transition.STATUS_RESULT_PARTLY_FAILED
                            && state != Transition.STATUS_RESULT_FAILED && state != Transition.STATUS_RESULT_ABORTED) {
                        ret = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            String msg = "isActiveRefreshTransitionExisting() - could not get list of transitions";
            ErrorVisualizer.handleException(Utilities.class, "error_occurred", msg, e);
        }
        return ret;
    }
    
    /**
     * returns <code>true</code> if <code>value</code> matches the formatrules for PROCESSUIDs.
     */
    public static boolean isProcessUID(String value) {
        // Accepts exactly eight hexadecimal characters in either case, e.g. "00ab12CD" passes,
        // while "00AB12CG" and a seven-character value do not.
        if(value == null) return false;
        if(value.length() != 8) return false;
        value = value.toUpperCase();
        for(int i=0; i<value.length(); i++) {
            if(!Character.isDigit(value.charAt(i))) {
                char ch = value.charAt(i);
                if(ch!='A' && ch!='B' && ch!='C' && ch!='D' && ch!='E' && ch!='F') {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Creates a {Device, DeviceGroup} map from the given device list. By default the groups
     * are set to null.
     */
    public static Map<Device, DeviceGroup> createDevDevgrpMap(Collection<? extends Device> devs) {
        // Keys are new Device objects built by the copy constructor, and every value starts as
        // null for the caller to fill; the map is presized to the input's size.
        Map<Device, DeviceGroup> ret = new HashMap<Device, DeviceGroup>(devs.size());
        for (Device device : devs) {
            ret.put(new Device(device), null);
        }
        return ret;
    }

    /**
     * Creates a DeviceGroup array from the given DeviceGroup collection.
     */
    public static DeviceGroup[] createDevicegroupArray(Collection<? extends DeviceGroup> dga) {
        // Copies each group with the DeviceGroup copy constructor, keeping the collection's
        // iteration order.
        DeviceGroup[] ret = new DeviceGroup[dga.size()];
        int i = 0;
        for (DeviceGroup deviceGroup : dga) {
            ret[i] = new DeviceGroup(deviceGroup);
            i++;
        }
        return ret;
    }
    
    /**
     * A String parameter is parsed with Integer.valueOf, which throws NumberFormatException if it
     * is not numeric; a value of any other type yields null, as does a missing parameter, which is
     * also logged and shown as a debug message.
     */
    public static Integer getIntegerParamFromRequestMap(ActionEvent event, String param) {
        Integer value = null;
        Map<String, Object> requestParams = getRequestParams(event);
        Object tmp = requestParams.get(param);
        if(tmp == null) {
            String msg = "Utilities.getIntegerParamFromRequestMap() - parameter \"" + param + "\" not found";
            logger.error(msg);
            ErrorVisualizer.addDebugMessage(msg, msg);
        }
        else if(tmp instanceof Integer) {
            value = (Integer)tmp;
        }
        else if(tmp instanceof String) {
            value = Integer.valueOf((String)tmp);
        }
        return value;
    }
    
    public static String getStringParamFromRequestMap(ActionEvent event, String param) {
        return getStringParamFromRequestMap(event, param, true);
    }
    
    /**
     * With critical false a missing parameter quietly gives null; with critical true it is also
     * logged and reported, and null is returned as well.
     */
    public static String getStringParamFromRequestMap(ActionEvent event, String param, boolean critical) {
        String value = null;
        Map<String, Object> requestParams = getRequestParams(event);
        value = (String)requestParams.get(param);
        if(value == null) {
            if(critical) {
                String msg = "Utilities.getStringParamFromRequestMap() - parameter \"" + param + "\" not found";
                logger.error(msg);
                ErrorVisualizer.addDebugMessage(msg, msg);
            }
            else {
                return null;
            }
        }
        return value;
    }
    
    /**
     * Splits the array into consecutive chunks of partLength, the last one shorter when needed;
     * e.g. 7 elements with partLength 3 give runs 2 plus 1 for the remainder, so chunks of 3, 3
     * and 1. An empty array gives no chunks, and a partLength of 0 throws ArithmeticException.
     */
    public static Object[][] partArray(Integer[] in, int partLength) {
        int runs = in.length / partLength;
        if(in.length % partLength != 0) runs++;
        Object[][] ret = new Object[runs][];
        int posIn = 0;
        for(int i=0; i<runs; i++) {
            // The chunk length is partLength or whatever remains, whichever is smaller.
            int targetLen = in.length-posIn > partLength ? partLength : in.length-posIn;
            ret[i] = new Integer[targetLen];
            System.arraycopy(in, posIn, ret[i], 0, targetLen);
            posIn += partLength;
        }
        return ret;
    }
    

    /**
     * Uses the message bundle configured for the application; a missing key returns " MISSING key
     * MISSING " instead of throwing, so gaps show up on the page.
     */
    public static String getLocalizedMessage(String messageKey)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        Locale locale = context.getViewRoot().getLocale();
        ResourceBundle bundle = ResourceBundle.getBundle(context.getApplication().getMessageBundle(),
        		locale);
        try 
        {
        	return bundle.getObject(messageKey).toString();
        } 
        catch (MissingResourceException e) 
        {
        	return " MISSING " + messageKey +" MISSING ";
        }
    }
    
    /**
     * Same as getLocalizedMessage, but always reads the fixed
     * com.tornebex.smartman.gui.messages.messages bundle instead of the configured one.
     */
    public static String getLocalizedMessageProperty(String messageKey)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        Locale locale = context.getViewRoot().getLocale();
        ResourceBundle bundle = ResourceBundle.getBundle("com.tornebex.smartman.gui.messages.messages",
        		locale);
        try 
        {
        	return bundle.getObject(messageKey).toString();
        } 
        catch (MissingResourceException e) 
        {
        	return " MISSING " + messageKey + " MISSING ";
        }
    }
    
    
    /**
     * Calculate the resulting array of OS objects after selecting/deselecting selectable OS lists
     */
    public static Os[] getResultingOss (Os[] ossBefore, SelectableOs[] selectableOss) {
    	// Starts from the previous OS list, removes those whose id matches a deselected entry, and
    	// appends selected entries not there before; OSs absent from selectableOss are kept. For
    	// example, before {1,2}, with 2 deselected and 3 selected, gives {1,3}.
    	List<Os> osList = new ArrayList<Os>();
    	
    	// Add all before-selected OS
    	for (Os os : ossBefore) {
			osList.add(os);
		}
    	
    	// Remove all unselected branches
    	for (Os os : ossBefore)	{
    		for (SelectableOs selectable : selectableOss) {
				if (os.getId().equals(selectable.getId())) {
					if (!selectable.isSelected()) {
						// remove deletes the first element equal to os, which is the same object
						// taken from ossBefore.
						osList.remove(os);
					}
					// Only the first selectable with a matching id decides whether the OS stays.
					break;
				}
			}
    	}
    	
    	// Add all selected OS
    	for (SelectableOs selectable : selectableOss) {
    		if (selectable.isSelected()) {
    			boolean found = false;
    			for (Os os : ossBefore) {
    				if (os.getId().equals(selectable.getId())) {
    					found = true;
    					break;
    				}
    			}
    			if (!found) {
    				// The SelectableOs itself is added as the Os, so the result can mix both
    				// types.
    				osList.add(selectable);
    			}
    		}
    	}    	

    	return osList.toArray(new Os[osList.size()]);
    	
    }

    /**
     * Turns comma-, semicolon- or newline-separated URLs into one URL per line, e.g. "a;\r\nb,c"
     * becomes "a\nb\nc".
     */
    public static String cleanUrlList(String list) {
        String clean = list;
        clean = clean.replaceAll("\r", "");
        clean = clean.replaceAll("\r\n", "\n");
        // A semicolon at a line end is dropped before the general replace, so it does not turn
        // into an empty line.
        clean = clean.replaceAll(";\n", "\n");
        clean = clean.replaceAll("[,;]", "\n");
        return clean;
    }

	/**
	 * Stores a profile as a new package of the signed-in user's customer: its one file holds the
	 * content, and it is for the customer's operating systems of the platform, so lists filtered
	 * by OS (the transfer wizards') show it.
	 */
	public static void saveProfilePackage(com.tornebex.smartman.data.bo.RcsMoFile profile, String platform, String fileName,
			String mimeType, byte[] content) throws Exception {
		// The content is written under the given file name in a new temporary directory, because
		// the package file is passed as a java.io.File.
		java.io.File dir = java.nio.file.Files.createTempDirectory("profile").toFile();
		java.io.File file = new java.io.File(dir, fileName);
		java.io.OutputStream out = new java.io.FileOutputStream(file);
		try {
			out.write(content);
		} finally {
			out.close();
		}
		com.tornebex.smartman.data.bo.File packageFile = new com.tornebex.smartman.data.bo.File();
		packageFile.setFile(file);
		packageFile.setMimeType(mimeType);
		packageFile.setSize(file.length());
		profile.setFiles(new com.tornebex.smartman.data.bo.File[] { packageFile });
		com.tornebex.smartman.data.bo.OsSortFilter osFilter = new com.tornebex.smartman.data.bo.OsSortFilter();
		osFilter.setCustomer(BeanGetter.getUser().getCustomerId());
		osFilter.setPlatform(platform);
		// The profile's OS list is replaced by every OS of the customer on the given platform.
		profile.setOs(BeanGetter.getOsBO().getList(BeanGetter.getUser().getCustomerId(), osFilter));
		// The package is stored while the temporary file still exists; afterwards the file is
		// deleted before its directory, since only an empty directory can be deleted.
		BeanGetter.getRcsMoBO().setDetailed(BeanGetter.getUser().getCustomerId(), profile, BeanGetter.getUser().getUsername());
		file.delete();
		dir.delete();
	}
}
