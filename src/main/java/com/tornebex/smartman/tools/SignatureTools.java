/*
 * Signs iOS configuration profiles with a customer's own key and certificate, producing a CMS
 * message that carries the content. It can also check for such a signature or strip it off. A
 * static block registers the Bouncy Castle provider once if it is missing, which signing needs
 * because it asks for that provider by name. signMobileConfig loads the customer, decrypts the
 * stored key and derives the signature algorithm from the certificate's key type. It then embeds
 * the certificate in the result. isSigned and stripSignature need no customer.
 */
package com.tornebex.smartman.tools;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collections;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.data.bo.Customer;
import com.tornebex.smartman.data.bo.exception.CustomerNotFoundException;
import com.tornebex.smartman.data.bo.exception.PersistenceException;
import com.tornebex.smartman.data.bo.wrapper.CustomerBO;

/**
 * CMS (PKCS#7) signatures of iOS configuration profiles. A customer signs with the key and
 * certificate of its customer properties PROPERTY_SIGNING_KEY (PKCS#8 PEM, stored encrypted
 * with BoUtil.encryptValue) and PROPERTY_SIGNING_CERTIFICATE (X.509 PEM).
 */
public final class SignatureTools
{
  public static final String PROPERTY_SIGNING_KEY = "ios.profileSigningKey";
  public static final String PROPERTY_SIGNING_CERTIFICATE = "ios.profileSigningCertificate";

  static
  {
    // Checked first so that an already installed provider is left in place rather than added
    // again.
    if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null)
    {
      Security.addProvider(new BouncyCastleProvider());
    }
  }

  private SignatureTools()
  {
  }

  /** Whether the content is a CMS signed message carrying its content. */
  public static boolean isSigned(byte[] content)
  {
    // 0x30 is the DER tag of a SEQUENCE, which every CMS ContentInfo starts with; an XML profile
    // starting with '<' is rejected here without any parsing.
    if (content == null || content.length == 0 || content[0] != 0x30)
    {
      return false;
    }
    try
    {
      // A detached signature carries no content and so counts as unsigned; any parse failure also
      // gives false instead of an exception.
      return new CMSSignedData(content).getSignedContent() != null;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /** The content of a CMS signed message. */
  public static byte[] stripSignature(byte[] content) throws CMSException
  {
    CMSSignedData signed = new CMSSignedData(content);
    if (signed.getSignedContent() == null)
    {
      // Thrown for a detached signature, since there is no content to return.
      throw new CMSException("the signed message carries no content");
    }
    return (byte[]) signed.getSignedContent().getContent();
  }

  /** The content signed (CMS, content included) with the customer's profile signing key. */
  public static byte[] signMobileConfig(byte[] content, Integer customerId)
    throws GeneralSecurityException, CMSException, OperatorCreationException, CustomerNotFoundException, PersistenceException
  {
    Customer customer = new CustomerBO().getDetailed(customerId);
    String certificatePem = customer.getPropertyValue(PROPERTY_SIGNING_CERTIFICATE);
    String keyValue = customer.getPropertyValue(PROPERTY_SIGNING_KEY);
    if (certificatePem == null || keyValue == null)
    {
      throw new GeneralSecurityException("customer " + customerId + " has no profile signing key and certificate");
    }
    X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
      .generateCertificate(new ByteArrayInputStream(certificatePem.getBytes(StandardCharsets.US_ASCII)));
    // The decrypted PEM loses its BEGIN and END lines, leaving the Base64 body;
    // Base64.decodeBase64 skips the line breaks left inside it.
    String keyPem = BoUtil.getInstance().decryptValue(keyValue).replaceAll("-----[^-]*-----", "");
    // The key factory follows the certificate's public key type, for example RSA or EC, so the
    // stored private key must be of that same type.
    String algorithm = certificate.getPublicKey().getAlgorithm();
    PrivateKey key = KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(keyPem)));

    CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
    // The signature name is built from the key type: RSA gives SHA256withRSA and EC gives
    // SHA256withECDSA, because the JCA names EC signatures ECDSA.
    generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
      new JcaDigestCalculatorProviderBuilder().setProvider(BouncyCastleProvider.PROVIDER_NAME).build())
      .build(new JcaContentSignerBuilder("SHA256with" + ("EC".equals(algorithm) ? "ECDSA" : algorithm))
        .setProvider(BouncyCastleProvider.PROVIDER_NAME).build(key), certificate));
    // The signer certificate goes into the message so that a device can check the signature
    // without holding the certificate beforehand.
    generator.addCertificates(new JcaCertStore(Collections.singletonList(certificate)));
    try
    {
      // Passing true encapsulates the content, which isSigned and stripSignature rely on when
      // reading the message back.
      return generator.generate(new CMSProcessableByteArray(content), true).getEncoded();
    }
    catch (java.io.IOException e)
    {
      throw new CMSException("could not encode the signed profile", e);
    }
  }
}
