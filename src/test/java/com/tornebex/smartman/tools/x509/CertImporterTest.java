/*
 * Checks that CertImporter reports an LDAPS server's certificate as untrusted against a new trust
 * store, and as trusted once addCert has put it there. An in-memory directory server listens with
 * a freshly generated self-signed certificate. getCertDetails is called before and after the
 * import, each time against the same configured store.
 */
package com.tornebex.smartman.tools.x509;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tornebex.smartman.data.bo.BoUtil;
import com.tornebex.smartman.test.WebApp;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.SelfSignedCertificateGenerator;
import com.unboundid.util.ObjectPair;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;
import com.unboundid.util.ssl.TrustAllTrustManager;

public class CertImporterTest
{
  @Test
  public void serverCertificateIsAddedToTheTrustStore() throws Exception
  {
    // The key store is a temporary JKS file, and the pair holds that file and its generated
    // password, both handed to the key manager.
    ObjectPair<java.io.File, char[]> keyStore = SelfSignedCertificateGenerator.generateTemporarySelfSignedCertificate("localhost", "JKS");
    SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(keyStore.getFirst(), keyStore.getSecond(), "JKS", null), new TrustAllTrustManager());
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=smartman");
    // Port 0 lets the system pick a free port, so later calls read the real one through
    // getListenPort.
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps", 0, ssl.createSSLServerSocketFactory()));
    InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
    server.startListening();
    try
    {
      WebApp.freshDatabase();
      // nanoTime makes the store path unique per run, so no certificate imported earlier can
      // already be in it and make the first check pass.
      BoUtil.getInstance().saveValue("core.sslTrustStore", new java.io.File("target/test-data/truststore-" + System.nanoTime() + ".jks").getAbsolutePath(), "test");
      CertImporter importer = new CertImporter();
      CertImporter.X509CertificateInfo[] certs = importer.getCertDetails("localhost", server.getListenPort(), BoUtil.getInstance().getCoreSSLTrustStore());
      assertFalse(certs[0].isTrusted());
      importer.addCert(certs[0].getCertificate(), certs[0].getAlias(), BoUtil.getInstance().getCoreSSLTrustStore());
      assertTrue(importer.getCertDetails("localhost", server.getListenPort(), BoUtil.getInstance().getCoreSSLTrustStore())[0].isTrusted());
    }
    finally
    {
      // Runs even when an assertion fails, so the listener and its client connections are closed.
      server.shutDown(true);
    }
  }
}
