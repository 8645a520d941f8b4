/*
 * Provides SSL sockets for LDAP through one shared SSLSocketFactory, built lazily when the first
 * socket is created. readTrustStore combines the runtime's default trust manager with one built
 * from the server's trust store, and a server chain passes if either of them accepts it. Every
 * createSocket call asks delegate() for the current shared factory, so a later readTrustStore
 * affects new sockets only. If building fails, the runtime's default SSL factory is used instead.
 */
package com.tornebex.smartman.data.bo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The socket factory JNDI uses for ldaps:// connections: it trusts the certificates the
 * Java runtime trusts and those in the server's trust store (BoUtil.getCoreSSLTrustStore).
 */
public class LdapSSLSocketFactory extends SocketFactory
{
  private static final Log logger = LogFactory.getLog(LdapSSLSocketFactory.class);

  /**
   * Null until first use. It is read and written only inside the two synchronized static methods,
   * which share the class lock.
   */
  private static SSLSocketFactory delegate;

  /** Reads the trust store again, e.g. after a certificate was added to it. */
  public static synchronized void readTrustStore()
  {
    try
    {
      final List<X509TrustManager> managers = new ArrayList<X509TrustManager>();
      // A TrustManagerFactory initialized with null uses the runtime's default trusted
      // certificates.
      managers.add(trustManager(null));
      KeyStore store = BoUtil.getInstance().getCoreSSLTrustStore();
      // An empty store adds no second manager, so only the runtime's certificates are checked.
      if (store.size() > 0)
      {
        managers.add(trustManager(store));
      }
      X509TrustManager any = new X509TrustManager()
      {
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
          // Only server chains are checked, because these sockets connect as clients.
          throw new CertificateException("client certificates are not checked here");
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
          // Tries each manager in order and returns as soon as one accepts. If all of them reject,
          // the exception from the last manager tried is rethrown.
          CertificateException last = null;
          for (X509TrustManager m : managers)
          {
            try
            {
              m.checkServerTrusted(chain, authType);
              return;
            }
            catch (CertificateException e)
            {
              last = e;
            }
          }
          // The runtime manager is always in the list, so last is non-null whenever this line is
          // reached.
          throw last;
        }

        public X509Certificate[] getAcceptedIssuers()
        {
          List<X509Certificate> all = new ArrayList<X509Certificate>();
          for (X509TrustManager m : managers)
          {
            for (X509Certificate c : m.getAcceptedIssuers())
            {
              all.add(c);
            }
          }
          return all.toArray(new X509Certificate[all.size()]);
        }
      };
      SSLContext context = SSLContext.getInstance("TLS");
      // With null key managers no client certificate is presented, and null for the random source
      // selects the default one.
      context.init(null, new TrustManager[] { any }, null);
      delegate = context.getSocketFactory();
    }
    catch (Exception e)
    {
      logger.error("could not read the trust store, using the runtime's trusted certificates only", e);
      delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
  }

  private static X509TrustManager trustManager(KeyStore store) throws Exception
  {
    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    factory.init(store);
    for (TrustManager m : factory.getTrustManagers())
    {
      if (m instanceof X509TrustManager)
      {
        return (X509TrustManager) m;
      }
    }
    // When this throws, readTrustStore catches it and falls back to the default factory.
    throw new IllegalStateException("no X.509 trust manager");
  }

  private static synchronized SSLSocketFactory delegate()
  {
    if (delegate == null)
    {
      readTrustStore();
    }
    return delegate;
  }

  /** Called by JNDI to get the factory. */
  public static SocketFactory getDefault()
  {
    // Each call returns a new instance, but every instance uses the static delegate, so the
    // instances hold no state of their own.
    return new LdapSSLSocketFactory();
  }

  @Override
  public Socket createSocket() throws IOException
  {
    return delegate().createSocket();
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException
  {
    return delegate().createSocket(host, port);
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
  {
    return delegate().createSocket(host, port, localHost, localPort);
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException
  {
    return delegate().createSocket(host, port);
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
  {
    return delegate().createSocket(address, port, localAddress, localPort);
  }
}
