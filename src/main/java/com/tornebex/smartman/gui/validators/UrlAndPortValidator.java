/*
 * JSF validator that checks a different component from the one it is attached to. It reads the
 * submitted value of the UIInput stored in the pProxyServerUrl attribute. When that value is null
 * or empty, it throws the standard UIInput required message.
 */
package com.tornebex.smartman.gui.validators;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

public class UrlAndPortValidator implements Validator{

	@Override
	public void validate(FacesContext context, UIComponent component,
			Object value) throws ValidatorException {
				
		boolean valid = false;
		
		// The view must put the proxy URL component into this attribute. The value passed to
		// validate is never examined. getSubmittedValue returns the raw request text rather than a
		// converted value.
		UIInput proxyServerComponent = (UIInput) (component.getAttributes()
				.get("pProxyServerUrl"));
		String url = (String) proxyServerComponent.getSubmittedValue();
		Locale locale = context.getViewRoot().getLocale();
		ResourceBundle bundle = ResourceBundle.getBundle(context
				.getApplication().getMessageBundle(), locale);
		
		// The message is built before the check runs, so the bundle needs both REQUIRED keys even
		// when validation passes.
		FacesMessage message = new FacesMessage();
		message
				.setSummary((String) bundle
						.getObject("javax.faces.component.UIInput.REQUIRED"));
		message
				.setDetail((String) bundle
						.getObject("javax.faces.component.UIInput.REQUIRED_detail"));
		message.setSeverity(FacesMessage.SEVERITY_ERROR);
		
		valid = checkProxyInputs(url);
		if (!valid) {
			throw new ValidatorException(message);
		} 
				
	}
	
	/**
	 * Returns true only when url is a non-empty string; a null or empty url makes validate
	 * throw the required message.
	 */
	public static boolean checkProxyInputs(String url) {
		boolean valid = true;
		
		if (url == null || url.length() == 0) {
			valid = false;
		}
		
		return valid;
		
	}

}
