/*
 * JSF validator for phone numbers. validate passes string input to checkPhone and, when it returns
 * false, throws a localized error from the message bundle.
 */
package com.tornebex.smartman.gui.validators;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

public class PhonenumberValidator implements Validator {

	@Override
	public void validate(FacesContext context, UIComponent component,
			Object value) {
		boolean valid = false;
		
		// Non-string values return without a check, while null reaches checkPhone and is rejected.
		if (value != null && !(value instanceof String)) {
			return;
		}
		
		valid = checkPhone((String)value);
		if(!valid) {
			
			Locale locale = context.getViewRoot().getLocale();
			ResourceBundle bundle = ResourceBundle.getBundle(context.getApplication().getMessageBundle(),locale);
			
			FacesMessage message = new FacesMessage();
			message.setSummary((String) bundle.getObject("phonenumber_not_correct"));
			message.setDetail((String) bundle.getObject("phonenumber_not_correct_detail"));
			message.setSeverity(FacesMessage.SEVERITY_ERROR);
			
			throw new ValidatorException(message);
		}
	}
	
	/**
	 * Accepts the literal "0", or a '+' followed only by digits with a total length above 6. For
	 * example "+491234" (7 chars) passes, while "+49123" (6 chars) and "+49 123 4567" fail.
	 */
	static public boolean checkPhone(String phonenumber) {
		boolean valid = false;
		
		if (phonenumber == null || phonenumber.length() == 0) {
			return valid;
		}
		
		if (phonenumber.equals("0")) {
			return true;
		}
		
		if (!(phonenumber.charAt(0) == '+')) {
			return false;
		}
		
		// The scan starts at index 1 because index 0 holds the '+'. Character.isDigit also accepts
		// non-ASCII Unicode digits.
		for(int i=1;i<phonenumber.length();i++) {
			if (!(Character.isDigit(phonenumber.charAt(i)))) {
				return false;
			}
		}
		
		// The length includes the '+', so at least six digits are needed.
		if(phonenumber.length() > 6) {
			return true;
		}
		
		
		return valid;
	}

}
