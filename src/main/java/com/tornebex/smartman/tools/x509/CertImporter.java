package com.tornebex.smartman.tools.x509;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.tornebex.smartman.data.bo.BoUtil;

/**
 * Reads the certificates a TLS server (e.g. an LDAP server on ldaps://) presents and adds those
 * the server does not trust yet to its trust store (BoUtil.getCoreSSLTrustStore).
 */
public class CertImporter
{
  private static final Log logger = LogFactory.getLog(CertImporter.class);

  /** One certificate of a server's chain, its alias in the trust store and whether it is trusted already. */
  public static class X509CertificateInfo
  {
    private final X509Certificate certificate;
    private final String alias;
    private final boolean trusted;

    public X509CertificateInfo(X509Certificate certificate, String alias, boolean trusted)
    {
      this.certificate = certificate;
      this.alias = alias;
      this.trusted = trusted;
    }

    public X509Certificate getCertificate()
    {
      return this.certificate;
    }

    /** The alias it has or gets in the trust store: host, port and the start of its SHA-1 fingerprint. */
    public String getAlias()
    {
      return this.alias;
    }

    /** Whether the Java runtime or the trust store trusts the server's chain already. */
    public boolean isTrusted()
    {
      return this.trusted;
    }
  }

  /** Connects to the server with TLS and answers the certificate chain it presents. */
  public X509CertificateInfo[] getCertDetails(String host, int port, KeyStore trustStore) throws Exception
  {
    // A one-element array lets the anonymous trust manager hand the chain out of the handshake.
    final X509Certificate[][] presented = new X509Certificate[1][];
    X509TrustManager recorder = new X509TrustManager()
    {
      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
      {
        throw new CertificateException("no client certificates here");
      }

      // Every chain is accepted without checks, so the handshake completes even for a server
      // nobody trusts yet and its chain can be recorded.
      public void checkServerTrusted(X509Certificate[] chain, String authType)
      {
        presented[0] = chain;
      }

      public X509Certificate[] getAcceptedIssuers()
      {
        return new X509Certificate[0];
      }
    };
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(null, new TrustManager[] {recorder}, null);
    SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(host, port);
    try
    {
      // Reads during the handshake give up after 10 seconds.
      socket.setSoTimeout(10000);
      socket.startHandshake();
    }
    finally
    {
      // Closed as soon as the handshake is done; no application data is exchanged.
      socket.close();
    }
    X509Certificate[] chain = presented[0];
    // Trusted if either the runtime's defaults or the given store accepts the chain. One flag is
    // set for every certificate of the chain.
    boolean trusted = trusts(null, chain) || trusts(trustStore, chain);
    List<X509CertificateInfo> infos = new ArrayList<X509CertificateInfo>();
    for (X509Certificate cert : chain)
    {
      // Alias example: host "ldap", port 636 gives "ldap:636:" followed by the first 16 of the 40
      // hex digits of the SHA-1 fingerprint.
      String fingerprint = Hex.encodeHexString(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded()));
      infos.add(new X509CertificateInfo(cert, host + ":" + port + ":" + fingerprint.substring(0, 16), trusted));
    }
    return infos.toArray(new X509CertificateInfo[infos.size()]);
  }

  /** Whether the trust store (the Java runtime's for null) trusts the chain. */
  private static boolean trusts(KeyStore store, X509Certificate[] chain) throws Exception
  {
    // An empty store trusts nothing; that is answered here without building a trust manager from
    // it.
    if (store != null && store.size() == 0)
    {
      return false;
    }
    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // With a null store the factory uses the Java runtime's default trust store.
    factory.init(store);
    for (TrustManager m : factory.getTrustManagers())
    {
      if (m instanceof X509TrustManager)
      {
        // Only the first X509 trust manager decides. The auth type is the leaf key's algorithm,
        // e.g. "RSA".
        try
        {
          ((X509TrustManager) m).checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
          return true;
        }
        catch (CertificateException e)
        {
          return false;
        }
      }
    }
    return false;
  }

  /** Adds the certificate to the trust store and writes the store back to its file. */
  public void addCert(X509Certificate certificate, String alias, KeyStore trustStore) throws KeyStoreException
  {
    // An existing certificate entry under the same alias is replaced.
    trustStore.setCertificateEntry(alias, certificate);
    BoUtil.getInstance().saveCoreSSLTrustStore(trustStore);
    logger.info("certificate " + certificate.getSubjectX500Principal() + " trusted as " + alias);
  }
}
