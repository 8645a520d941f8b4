/*
 * JSF validator that applies a light syntax check to email input. validate casts the value to a
 * string and calls the static checkEmail. On failure it throws a ValidatorException with an error
 * message taken from the application's message bundle for the view's locale. Non-string values
 * skip the check.
 */
package com.tornebex.smartman.gui.validators;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

public class EmailValidator implements Validator{

       @Override
       public void validate(FacesContext context, UIComponent component,
                       Object value) {
               
               boolean valid = false;
               
               // Values that are not strings return early without being checked.
               if (value != null && !(value instanceof String)) {
                       return;
               }
               
               valid = checkEmail((String)value);
               
               if (!valid) {
                       
                       Locale locale = context.getViewRoot().getLocale();
                       ResourceBundle bundle = ResourceBundle.getBundle(context
                               .getApplication().getMessageBundle(), locale);
                           
                       FacesMessage message = new FacesMessage();
                       // The application message bundle must define both of these keys, or
                       // ResourceBundle.getObject throws MissingResourceException instead of the
                       // validation error.
                       message.setSummary((String) bundle.getObject("org.apache.myfaces.Email.INVALID"));
                       message.setDetail((String) bundle
                                       .getObject("org.apache.myfaces.Email.INVALID_detail"));
                       message.setSeverity(FacesMessage.SEVERITY_ERROR);
                       
                       throw new ValidatorException(message);
               }
       }
       
       public static boolean checkEmail(String email) {
               
               boolean ok = true;
               
               if (email == null || email.length() == 0) {
                       return false;
               }
               
               /*
                * check for black listed tokens
                */
               char[] emailCharArray = email.toCharArray();
               // Checks the first and last characters only; dots or at-signs inside the address
               // are allowed here.
               if (emailCharArray[0] == '.' || emailCharArray[emailCharArray.length-1] == '.' || emailCharArray[0] == '@' || emailCharArray[emailCharArray.length-1] == '@') {
                	   ok = false;
               } else {
                       
                       char[] cs = emailCharArray;
                       int length = emailCharArray.length;
                       
                       for (int i= 0;i<length;i++) {
                               char tmp_char = cs[i]; 
                               // 33 to 126 is printable ASCII without the space, so spaces, tabs
                               // and non-ASCII letters fail. The first bad character ends the
                               // scan.
                               if (!(tmp_char >= 33 && tmp_char <= 126)) {
                                       ok = false;
                                       break;
                               }
                       }
               }
               
               return ok;
       }
}
