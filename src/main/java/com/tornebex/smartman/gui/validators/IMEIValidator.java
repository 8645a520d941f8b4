/*
 * JSF validator that only requires IMEI input to be present. validate hands string values to
 * checkIMEI and, when that returns false, throws a ValidatorException carrying the
 * imei_not_correct texts from the locale's message bundle.
 */
package com.tornebex.smartman.gui.validators;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

public class IMEIValidator implements Validator {

	@Override
	public void validate(FacesContext context, UIComponent component,
			Object value) {
		boolean valid = false;
		
		// Non-string values return without a check, while a null value goes on to checkIMEI and
		// fails there.
		if (value != null && !(value instanceof String)) {
			return;
		}
		
		valid = checkIMEI((String)value);
		
		if(!valid) {
			Locale locale = context.getViewRoot().getLocale();
			ResourceBundle bundle = ResourceBundle.getBundle(context.getApplication().getMessageBundle(), locale );
			
			FacesMessage message = new FacesMessage();
			message.setSummary((String) bundle.getObject("imei_not_correct"));
			message.setDetail((String) bundle.getObject("imei_not_correct_detail"));
			message.setSeverity(FacesMessage.SEVERITY_ERROR);
			
			throw new ValidatorException(message);
		}

	}
	
	/**
	 * Checks presence only: null or "" is invalid, while any other string, even "abc" or a single
	 * space, is accepted.
	 */
	public static boolean checkIMEI(String imei) {
		boolean valid = true;
		
		if(imei == null || imei.length() == 0) {
			valid = false;
		}
		
		return valid;
	}

}
