/*
 * Unit checks of the static check methods behind the GUI validators, each called directly with
 * accepted and refused inputs; no server or database is involved.
 */
package com.tornebex.smartman.gui.validators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorsTest
{
  @Test
  public void imeiMustNotBeEmpty()
  {
    assertTrue(IMEIValidator.checkIMEI("356938035643809"));
    assertFalse(IMEIValidator.checkIMEI(""));
    // null is refused just like the empty string.
    assertFalse(IMEIValidator.checkIMEI(null));
  }

  @Test
  public void emailRejectsEdgeDotsAtsAndNonPrintables()
  {
    assertTrue(EmailValidator.checkEmail("a.b@example.com"));
    // A leading dot, a trailing @ and an embedded space are each refused.
    assertFalse(EmailValidator.checkEmail(".a@example.com"));
    assertFalse(EmailValidator.checkEmail("a@example.com@"));
    assertFalse(EmailValidator.checkEmail("a b@example.com"));
    assertFalse(EmailValidator.checkEmail(""));
  }

  @Test
  public void phoneNumberIsZeroOrPlusAndAtLeastSixDigits()
  {
    // "0" alone passes; a plus-prefixed number needs at least six digits ("+491234" has six,
    // "+49123" five), and a missing plus or a dash fails.
    assertTrue(PhonenumberValidator.checkPhone("0"));
    assertTrue(PhonenumberValidator.checkPhone("+491234"));
    assertFalse(PhonenumberValidator.checkPhone("+49123"));
    assertFalse(PhonenumberValidator.checkPhone("491234567"));
    assertFalse(PhonenumberValidator.checkPhone("+49-1234567"));
  }

  @Test
  public void proxyUrlCheckAndVpnCertificate()
  {
    assertFalse(UrlAndPortValidator.checkProxyInputs(null));
    assertTrue(UrlAndPortValidator.checkProxyInputs("proxy:8080"));
    // Input of only dashes and spaces counts as empty.
    assertFalse(AndroidProfileVpnCertValidator.checkCertInputs(" - - - "));
    assertTrue(AndroidProfileVpnCertValidator.checkCertInputs("vpn-cert"));
  }
}
