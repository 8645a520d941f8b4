/*
 * Shortens long display text to at most 100 characters, ending truncated text with "...". The
 * class is both a JSF converter and a JSP tag handler base. Input values are passed through as
 * they are.
 */
package com.tornebex.smartman.gui.converters;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.servlet.jsp.tagext.TagSupport;

@SuppressWarnings({"serial", "deprecation"})
public class StringAbbreviater extends TagSupport implements Converter
{
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value)
	throws ConverterException
	{
		// Both branches return the value unchanged, so input conversion is an identity.
		return (value == null) ? null : value;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value)
	throws ConverterException
	{
		return (value == null) ? "" : abbreviate(value.toString());
	}

	private static final long serialVersionUID = 4719642170582710613L;
	private static final int maxLength = 100;
	// With this flag true, a truncated result is exactly maxLength characters. With it false, the
	// result would be maxLength minus 3.
	private static final boolean appendEllipses = true;

	// Text of up to 100 characters is returned as is. A 150-character text keeps its first 97
	// characters plus "...", giving 100 in total.
	private String abbreviate(String val)
	throws ConverterException
	{
		String abbreviated = val;
		if (abbreviated.length() <= maxLength)
			return abbreviated;
		abbreviated = abbreviated.substring(0, maxLength-3);

		if (appendEllipses)
			abbreviated += "...";

		return abbreviated;
	}

}
