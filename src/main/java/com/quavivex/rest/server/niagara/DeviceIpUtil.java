/*
 * Fetches an XML document from a device over HTTP or HTTPS with Basic authentication, and returns
 * the root's children re-wrapped in a SupportedServices element. get builds the connection and
 * picks the TLS setup from the FIPS flag. It requires status 200 and reads the body through
 * readResult only when the content type mentions application/xml, then parses and rebuilds it.
 * DefaultTrustManager backs the non-FIPS HTTPS path here and in DeviceProxy.
 */
package com.quavivex.rest.server.niagara;

import com.bcs.v3.ax.server.util.BcpDatabaseUtil;
import com.quavivex.QuavivexUtil;
import nanoxml.XMLElement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.logging.Logger;

import javax.baja.naming.BIpHost;
import javax.baja.net.HttpConnection;
import javax.baja.net.HttpsConnection;
import javax.baja.nre.util.Base64;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Network rest get (GET) utility
 */
public class DeviceIpUtil
{
  /**
   * queryString must not be null, because it is compared with equals before use.
   */
  public static String get(String ipAddress, int ipPort, String uri, String userName, String password,
                         boolean isSecure, int socketTimeout, String queryString)
    throws IOException, NoSuchAlgorithmException, KeyManagementException, KeyStoreException
  {
    String result = "";
    // Credentials are joined as "user:password" and Base64-encoded for the Basic Authorization
    // header; for example, user "admin" with password "x" encodes the bytes of "admin:x".
    String authString = userName+":"+password;
    String authStringEnc = Base64.encode(authString.getBytes());

    HttpConnection httpConnection = null;

    if (!queryString.equals (""))
    {
      // An empty query string leaves the uri unchanged, so no trailing "?" is sent.
      uri = uri + "?" + queryString;
    }
    if (isSecure)
    {
      // In FIPS mode no socket factory is passed, so the connection's own TLS setup applies;
      // otherwise a TLS context initialised with DefaultTrustManager supplies the factory.
      if(BcpDatabaseUtil.isFips())
      {
        log.fine("FIPS https"); 
        httpConnection=new HttpsConnection(new BIpHost(ipAddress),ipPort,uri); 
      }
      else
      {
        log.fine ("Non FIPS https");
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, new TrustManager[] { new DefaultTrustManager() }, null);
        SSLSocketFactory factory = ctx.getSocketFactory();
        httpConnection = new HttpsConnection(new BIpHost(ipAddress), ipPort,
          uri, factory);
      }
    }
    else
    {
      httpConnection=new HttpConnection(new BIpHost(ipAddress),ipPort,uri);
    }
    httpConnection.setTimeout(socketTimeout);
    httpConnection.setRequestHeader("Authorization", "Basic "+authStringEnc);

    if (QuavivexUtil.isDebug("simpleAccept"))
      httpConnection.setRequestHeader ("Accept", "application/xml");

    httpConnection.setRequestHeader("Accept", "application/xml;charset=UTF-8");

    // Connect
    httpConnection.connect();

    // Figure out result code
    int statusCode=httpConnection.getStatusCode();
    log.fine("Status code:"+statusCode);
    // Only exactly 200 counts as success; the connection is closed before the exception carrying
    // the status message is thrown.
    if (statusCode != 200)
    {
      // Fail
      String statusMessage=httpConnection.getStatusMessage();
      httpConnection.close();
      throw new IOException(statusMessage);
    }
    else // Success
    {
      InputStream is=httpConnection.getInputStream();

      // String.valueOf turns a missing header into "null", so the lowercase check below needs no
      // null test and simply does not match.
      String contentType=String.valueOf(httpConnection.getResponseHeader("content-type")).toLowerCase();
      log.fine("Content type:"+contentType);

      if (contentType.indexOf("application/xml") != -1)
      {
        log.fine ("Text response");
        result=readResult(is);

        log.fine("*** Response begin ***");
        log.fine(result);
        log.fine("*** Response end ***");

      }
      is.close();
    }
    httpConnection.close();

    log.fine("Get response transmitted");

    // The root element's own name is dropped: each direct child is serialised and the sequence is
    // wrapped, so a root holding children A and B yields <SupportedServices>AB</SupportedServices>
    // with no separators.
    XMLElement xml = new XMLElement();
    xml.parseString(result);
    Enumeration rootElements = xml.enumerateChildren();
    StringBuffer strbuf = new StringBuffer();
    // Must add root items
    strbuf.append("<SupportedServices>");
    while (rootElements.hasMoreElements())
    {
      XMLElement rootElement = (XMLElement) rootElements.nextElement();
      strbuf.append(rootElement.toString());
    }
    strbuf.append("</SupportedServices>");
    return strbuf.toString();
  }

  /**
   * Decodes with the platform default charset in chunks of up to 1024 chars, stopping when read
   * returns zero or less.
   */
  private static String readResult(InputStream is)
    throws IOException
  {
    InputStreamReader isr=new InputStreamReader(is);
    char[] charArray=new char[1024];
    StringBuffer sb=new StringBuffer();
    int numCharsRead;
    while ((numCharsRead=isr.read(charArray))>0)
    {
      sb.append(charArray, 0, numCharsRead);
    }

    return sb.toString();
  }

  // Checks the peer's certificates against the JDK's default trust store
  public static class DefaultTrustManager implements X509TrustManager
  {
    private final X509TrustManager trust;

    public DefaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException
    {
      // A null KeyStore makes the factory load the platform default trust store; the first manager
      // returned is cast to X509TrustManager, and all three overrides delegate to it.
      TrustManagerFactory factory=TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      trust=(X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
      trust.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
      trust.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
      return trust.getAcceptedIssuers();
    }
  }

  public final static Logger log = Logger.getLogger ("bcsIp.prot");
}
