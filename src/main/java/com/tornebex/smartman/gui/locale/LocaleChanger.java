/*
 * Switches the locale of the current JSF view among German, English, French, Italian and Chinese,
 * and exposes the display timezone read from BoUtil configuration. Each set method returns null as
 * its action outcome, which JSF treats as staying on the current view. The getSet methods call the
 * matching set method and drop its result.
 */
package com.tornebex.smartman.gui.locale;

import com.tornebex.smartman.data.bo.BoUtil;

import java.util.Locale;

import javax.faces.context.FacesContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocaleChanger {

	private transient Log logger = LogFactory.getLog(this.getClass());

	public String getTimezoneForDisplay() {
		return BoUtil.getInstance().getGuiTimezoneForDisplay();
	}
	
	public String setGerman() {
		this.logger.trace("setGerman()");
		FacesContext context = FacesContext.getCurrentInstance();
    	// This changes only the view root of the current request; no other state here records the
    	// choice.
    	context.getViewRoot().setLocale(Locale.GERMAN);
		return null;
	}	
	
	public String setEnglish() {
		this.logger.trace("setEnglish()");
		FacesContext context = FacesContext.getCurrentInstance();
		context.getViewRoot().setLocale(Locale.ENGLISH);
		return null;
	}		
	
	public String setFrench() {
		this.logger.trace("setFrench()");
		FacesContext context = FacesContext.getCurrentInstance();
		context.getViewRoot().setLocale(Locale.FRENCH);
		return null;
	}			
	
	public String setItalian() {
		this.logger.trace("setItalian()");
		FacesContext context = FacesContext.getCurrentInstance();
		context.getViewRoot().setLocale(Locale.ITALIAN);
		return null;
	}			
	
	public String setChinese() {
		this.logger.trace("setChinese()");
		FacesContext context = FacesContext.getCurrentInstance();
		context.getViewRoot().setLocale(Locale.CHINESE);
		return null;
	}				
	
	
	public void getSetGerman() {
		this.setGerman();
	}		
	
	public void getSetEnglish() {
		this.setEnglish();
	}	

	public void getSetFrench() {
		this.setFrench();
	}		
	
	public void getSetItalian() {
		this.setItalian();
	}		
	
	public void getSetChinese() {
		this.setChinese();
	}	

}
