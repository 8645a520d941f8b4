/*
 * JSF validator that rejects the placeholder text " - - - " in an Android VPN certificate field
 * and reports a localized error from the application's message bundle.
 */
package com.tornebex.smartman.gui.validators;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * Validator for the android vpn certs
 */
public class AndroidProfileVpnCertValidator implements Validator{

	@Override
	public void validate(FacesContext context, UIComponent component,
			Object value) throws ValidatorException {
		
		boolean valid = false;
		
		// Values that are not strings return early without being checked.
		if (value != null && !(value instanceof String)) {
			return;
		}
		
		valid = checkCertInputs((String)value);
		
		// The bundle is loaded only on failure, using the locale of the current view.
		if (!valid) {
			
			Locale locale = context.getViewRoot().getLocale();
			ResourceBundle bundle = ResourceBundle.getBundle(context
					.getApplication().getMessageBundle(), locale);
			
			FacesMessage message = new FacesMessage();
			message.setSummary((String) bundle.getObject("certificate_required"));
			message.setDetail((String) bundle
					.getObject("certificate_required_detail"));
			message.setSeverity(FacesMessage.SEVERITY_ERROR);
			
			throw new ValidatorException(message);
		}

	}
	
	/**
	 * Returns false only for the exact text " - - - " (space, dash, space, dash, space, dash,
	 * space); any other string, including an empty one, is accepted.
	 */
	public static boolean checkCertInputs(String certName) {
		boolean valid = true;
		
		if (certName.equals(" - - - ")) {
			valid = false;
		}
		
		return valid;
	}
}
