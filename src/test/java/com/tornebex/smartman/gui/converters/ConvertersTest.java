/*
 * Checks the display converters: sizes shown in megabytes, text trimmed or shortened, and numeric
 * codes turned into text from the message bundle. Converters that need no context get null for the
 * context and component; the bundle lookups get a mocked FacesContext whose view root is set to
 * English.
 */
package com.tornebex.smartman.gui.converters;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Locale;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import org.junit.Test;

public class ConvertersTest
{
  private static FacesContext english()
  {
    // Only getViewRoot is stubbed, so a converter calling any other context method gets Mockito's
    // default values.
    FacesContext context = mock(FacesContext.class);
    UIViewRoot root = new UIViewRoot();
    root.setLocale(Locale.ENGLISH);
    when(context.getViewRoot()).thenReturn(root);
    return context;
  }

  @Test
  public void sizesAreShownInMegabytesWithOneDecimal()
  {
    // 1572864 bytes is 1.5 × 1048576, so the converter divides by 1024 twice.
    assertEquals("1.5 MB", new BytesToMegabytesConverter().getAsString(null, null, 1572864L));
    assertEquals("2.0 MB", new KilobytesToMegabytesConverter().getAsString(null, null, "2048"));
    // A value that is not a number is expected back unchanged.
    assertEquals("n/a", new BytesToMegabytesConverter().getAsString(null, null, "n/a"));
  }

  @Test
  public void stringsAreChoppedAndAbbreviated()
  {
    assertEquals("line", new StringChopper().getAsObject(null, null, "line\n"));
    StringBuilder longText = new StringBuilder();
    for (int i = 0; i < 120; i++)
    {
      longText.append('x');
    }
    String shortened = new StringAbbreviater().getAsString(null, null, longText.toString());
    // 120 characters shrink to 100: 97 of the original characters followed by "...".
    assertEquals(100, shortened.length());
    assertEquals("...", shortened.substring(97));
  }

  @Test
  public void codesAreLookedUpInTheMessageBundle()
  {
    FacesContext context = english();
    assertEquals("Client no error", new ClientErrorToDescrConverter().getAsString(context, null, 0));
    // An unknown code such as 4711 falls back to the generic text.
    assertEquals("Client unknown", new ClientErrorToDescrConverter().getAsString(context, null, 4711));
    assertEquals("Client symbian KErrCancel", new ClientErrorToDescrConverter().getAsString(context, null, -3));
    assertEquals("Failed", new TransitionStateToString().getAsString(context, null, -2));
  }
}
