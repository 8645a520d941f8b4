package com.tornebex.smartman.tools;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.LdapLookupResultInternal;
import com.tornebex.smartman.data.bo.exception.LdapModifyException;
import com.tornebex.smartman.data.bo.exception.PasswordTooWeakException;
import com.tornebex.smartman.data.bo.wrapper.LdapModifyBO;
import com.tornebex.smartman.smartMailer.Mailer;
import com.tornebex.smartman.smartMailer.MailerException;
import com.tornebex.smartman.smartMailer.MailerSettings;
import com.tornebex.smartman.tools.base64.BASE64Decoder;

/**
 * Hashes and checks the passwords of the console's users. New passwords are stored as
 * "{PBKDF2}iterations$salt$hash" (PBKDF2 with HMAC-SHA256, random salt, Base64); the older
 * salted forms SSHA1 ("{SSHA}" LDAP style) and SMD5 can still be checked.
 */
public final class UserPasswordUtils
{
  private static final String PBKDF2_PREFIX = "{PBKDF2}";
  private static final String PBKDF2_ALGORITHM = "PBKDF2WithHmacSHA256";
  /**
   * Changing this only affects new hashes; stored hashes carry their own count.
   */
  private static final int PBKDF2_ITERATIONS = 10000;
  private static final int PBKDF2_KEY_BITS = 256;
  private static final String SSHA1_PREFIX = "{SSHA}";
  private static final int SHA1_LENGTH = 20;

  /** The customer property with the shortest password the customer's users may have. */
  public static final String MIN_LENGTH_PROPERTY = "password.minLength";
  /** The shortest password where the customer sets no length. */
  public static final int DEFAULT_MIN_LENGTH = 8;

  /**
   * The rule for a new password: at least minLength characters, a letter and a digit, and not
   * containing the login name (ignoring case).
   */
  public static void checkPasswordStrength(String password, String loginName, int minLength) throws PasswordTooWeakException
  {
    if (password == null || password.length() < minLength)
    {
      throw new PasswordTooWeakException("the password has fewer than " + minLength + " characters");
    }
    // \p{L} counts letters of any script, so "ä1" passes; \d matches only ASCII digits 0-9.
    if (!password.matches(".*\\p{L}.*") || !password.matches(".*\\d.*"))
    {
      throw new PasswordTooWeakException("the password needs letters and digits");
    }
    // Compared in lower case; e.g. login "jdoe" rejects "xJDOE77".
    if (loginName != null && loginName.length() > 0 && password.toLowerCase().contains(loginName.toLowerCase()))
    {
      throw new PasswordTooWeakException("the password contains the login name");
    }
  }

  /** A new salted PBKDF2 hash of the password, as stored for a user. */
  public static String hashPasswordPBKDF2(String password) throws GeneralSecurityException
  {
    // 16 salt bytes give 24 Base64 characters and the 32-byte hash 44, e.g. "{PBKDF2}10000$"
    // followed by 24 characters, "$" and 44 more.
    byte[] salt = new byte[16];
    new SecureRandom().nextBytes(salt);
    return PBKDF2_PREFIX + PBKDF2_ITERATIONS + "$" + Base64.encodeBase64String(salt) + "$"
        + Base64.encodeBase64String(pbkdf2(password, salt, PBKDF2_ITERATIONS));
  }

  public static boolean isPBKDF2Hash(String hash)
  {
    return hash != null && hash.startsWith(PBKDF2_PREFIX);
  }

  /** Whether the password gives the stored PBKDF2 hash; false for a hash of another form. */
  public static boolean verifyPasswordPBKDF2(String password, String hash) throws GeneralSecurityException
  {
    if (!isPBKDF2Hash(hash))
    {
      return false;
    }
    // Count, salt and hash. Any other number of parts is a mismatch, but a non-numeric count
    // throws NumberFormatException.
    String[] parts = hash.substring(PBKDF2_PREFIX.length()).split("\\$");
    if (parts.length != 3)
    {
      return false;
    }
    byte[] expected = Base64.decodeBase64(parts[2]);
    // isEqual compares in time that does not depend on where the bytes differ.
    return MessageDigest.isEqual(expected, pbkdf2(password, Base64.decodeBase64(parts[1]), Integer.parseInt(parts[0])));
  }

  private static byte[] pbkdf2(String password, byte[] salt, int iterations) throws GeneralSecurityException
  {
    // 256 bits give a 32-byte hash.
    PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, PBKDF2_KEY_BITS);
    return SecretKeyFactory.getInstance(PBKDF2_ALGORITHM).generateSecret(spec).getEncoded();
  }

  public static boolean isSSHA1Hash(String hash)
  {
    return hash != null && hash.startsWith(SSHA1_PREFIX);
  }

  /** Whether the password gives the stored "{SSHA}" hash: Base64 of SHA-1(password + salt) + salt. */
  public static boolean verifyPasswordSSHA1(String password, String hash) throws IOException
  {
    // The stored form is the 20-byte SHA-1 digest followed by the salt; without at least one salt
    // byte the check fails.
    byte[] all = new BASE64Decoder().decodeBuffer(hash.substring(SSHA1_PREFIX.length()));
    if (all.length <= SHA1_LENGTH)
    {
      return false;
    }
    try
    {
      MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
      sha1.update(password.getBytes(StandardCharsets.UTF_8));
      // The salt is hashed after the password, and the stored digest is the first 20 bytes.
      sha1.update(all, SHA1_LENGTH, all.length - SHA1_LENGTH);
      return MessageDigest.isEqual(sha1.digest(), Arrays.copyOf(all, SHA1_LENGTH));
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new IOException("no SHA-1", e);
    }
  }

  /** The SMD5 hash of the password salted with a date (the user's insert date): hex MD5 of password and date in milliseconds. */
  public static String hashPasswordSMD5(String password, Date salt) throws NoSuchAlgorithmException
  {
    MessageDigest md5 = MessageDigest.getInstance("MD5");
    // The salt is the date's milliseconds as decimal text; e.g. "secret" and 1000 ms hash
    // "secret1000".
    return Hex.encodeHexString(md5.digest((password + salt.getTime()).getBytes(StandardCharsets.UTF_8)));
  }

  /**
   * Gives a user of the internal directory a random start password and mails it the customer's
   * welcome mail, whose _RESET_TOKEN_LINK_ leads to the self-service portal's page for setting
   * a password with that start password as token (_FIRSTNAME_, _LASTNAME_ and _LOGINNAME_ are
   * replaced by the user's names).
   */
  public void createAndSendWelcomeMail(LdapModifyBO modifyBo, Customer customer, LdapLookupResultInternal user)
      throws LdapModifyException, MailerException
  {
    // 18 bytes give exactly 24 URL-safe Base64 characters without padding, so the token needs no
    // escaping in the link.
    byte[] random = new byte[18];
    new SecureRandom().nextBytes(random);
    String token = Base64.encodeBase64URLSafeString(random);
    // The password is set before the mail is built, so if sending fails the user already has the
    // new password.
    modifyBo.setUserPassword(user.getDistinguishedName(), token);
    String link;
    try
    {
      link = BoUtil.getInstance().getSspPasswordResetUrl(customer.getServerFqdn()) + "?customer=" + customer.getId()
          + "&user=" + URLEncoder.encode(user.getUsername(), "UTF-8") + "&token=" + token;
    }
    catch (UnsupportedEncodingException e)
    {
      // Every Java platform supports UTF-8, so this is not reached.
      throw new IllegalStateException(e);
    }
    MailerSettings settings = new MailerSettings();
    settings.setSmtpHost(BoUtil.getInstance().getCoreEmailSmtpHost());
    settings.setUsername(BoUtil.getInstance().getCoreEmailSmtpUsername());
    settings.setPassword(BoUtil.getInstance().getCoreEmailSmtpPassword());
    settings.setOriginator(customer.getWelcomeEmailOriginator());
    settings.setRecipients(user.getEmailAddress());
    settings.setSubject(customer.getWelcomeEmailSubject());
    // Null names become empty, and the link goes in last, so its text is not touched by the other
    // replacements.
    String text = customer.getWelcomeEmailContent().replace("_FIRSTNAME_", nonNull(user.getGivenName()))
        .replace("_LASTNAME_", nonNull(user.getSurname())).replace("_LOGINNAME_", nonNull(user.getUsername()))
        .replace("_RESET_TOKEN_LINK_", link);
    // Throws when the SMTP host, sender or user's mail address is missing or blank.
    new Mailer(settings).sendMail(text);
  }

  private static String nonNull(String value)
  {
    return (value == null) ? "" : value;
  }
}
