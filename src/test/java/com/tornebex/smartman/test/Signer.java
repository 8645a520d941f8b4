/*
 * Generates an RSA key pair and a self-signed X.509 certificate once in the constructor, then uses
 * both for every detached CMS signature. fingerprint hashes the certificate's encoding, and the
 * accessors hand out the certificate and private key for tests that need them directly.
 */
package com.tornebex.smartman.test;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Security;
import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import com.tornebex.smartman.tools.StringUtilities;

/** Test helper: a self-signed certificate that signs request bodies as CMS (PKCS#7), detached. */
@SuppressWarnings("deprecation")
public class Signer
{
  private final KeyPair keys;
  private final X509Certificate certificate;

  public Signer(String issuerCommonName) throws Exception
  {
    // The generators below name the provider BC, so it must be registered; adding it again when it
    // is already present changes nothing.
    Security.addProvider(new BouncyCastleProvider());
    KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
    kpg.initialize(1024);
    this.keys = kpg.generateKeyPair();
    X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
    X500Principal name = new X500Principal("CN=" + issuerCommonName);
    gen.setSerialNumber(BigInteger.ONE);
    gen.setIssuerDN(name);
    // Issuer and subject are the same name, which makes the certificate self-signed.
    gen.setSubjectDN(name);
    // Valid from one minute ago to one hour ahead, so a Signer kept longer than an hour signs with
    // an expired certificate.
    gen.setNotBefore(new Date(System.currentTimeMillis() - 60000));
    gen.setNotAfter(new Date(System.currentTimeMillis() + 3600000));
    gen.setPublicKey(this.keys.getPublic());
    gen.setSignatureAlgorithm("SHA1withRSA");
    this.certificate = gen.generate(this.keys.getPrivate(), "BC");
  }

  /** The SHA-1 fingerprint of the certificate as lower-case hex. */
  public String fingerprint() throws Exception
  {
    return StringUtilities.byteToHexStr(MessageDigest.getInstance("SHA1").digest(this.certificate.getEncoded()));
  }

  /** The Base64 CMS signature of the body, with the certificate. */
  public String sign(byte[] body) throws Exception
  {
    CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
    gen.addSigner(this.keys.getPrivate(), this.certificate, CMSSignedDataGenerator.DIGEST_SHA1);
    // Puts the certificate inside the signature so the receiver can find the signing key without
    // any other input.
    gen.addCertificatesAndCRLs(CertStore.getInstance("Collection",
      new CollectionCertStoreParameters(Collections.singletonList(this.certificate)), "BC"));
    // false leaves the body out of the signed data (detached), so a verifier needs the request
    // body as well.
    return Base64.encodeBase64String(gen.generate(new CMSProcessableByteArray(body), false, "BC").getEncoded());
  }

  public X509Certificate certificate()
  {
    return this.certificate;
  }

  public java.security.PrivateKey privateKey()
  {
    return this.keys.getPrivate();
  }
}
