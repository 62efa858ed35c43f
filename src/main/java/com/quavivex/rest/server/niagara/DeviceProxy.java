/*
 * Forwards a GET, POST or DELETE servlet request to a device's REST interface and relays the
 * answer, rewriting device links so they point at the local proxy path. dispatch resolves the
 * device address and builds or reuses an HTTP(S) connection. That connection is keyed by a
 * ConnectionId in the proxy-session store of the first BRestService. dispatch then replays a
 * per-address cookie, sends the request, and copies status, headers and body into the servlet
 * response. The cookie map is static and shared by every instance. With sessions enabled,
 * connections stay in the store and are removed on error; otherwise each dispatch closes its own
 * connection.
 */
package com.quavivex.rest.server.niagara;

import com.bcs.v3.ax.server.devices.bacnet.BBcpBacnetDevice;
import com.bcs.v3.ax.server.devices.bacnet.IBcpBacnetDevice;
import com.bcs.v3.ax.server.services.BBcpService;
import com.bcs.v3.ax.server.util.BcpDatabaseUtil;
import com.quavivex.QuavivexUtil;
import com.quavivex.rest.framework.representation.MapWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.driver.BDevice;
import javax.baja.naming.BIpHost;
import javax.baja.net.HttpConnection;
import javax.baja.net.HttpsConnection;
import javax.baja.nre.util.Base64;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BString;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Network rest proxy handler
 */
public class DeviceProxy implements IDeviceProxy
{
  /**
   * Credentials, port, remote base path, scheme choice and timeouts are fixed per proxy, while the
   * device address is resolved again on every dispatch; connectTimeout is used here only as part
   * of the ConnectionId.
   */
  public DeviceProxy (String userName, String password, int ipPort, String remoteUriBase,
                      boolean isSecure, int connectTimeout, int socketTimeout)
  {
    this.userName=userName;
    this.password=password;
    this.ipPort=ipPort;
    this.remoteUriBase=remoteUriBase;
    this.isSecure=isSecure;
    this.connectTimeout=connectTimeout;
    this.socketTimeout=socketTimeout;
  }

  @Override
  public void dispatch (HttpServletRequest req, HttpServletResponse res, BDevice device,
                        String localDeviceBase, String subPath)
    throws IOException
  {

    if (log.isLoggable (Level.FINE))
    {
      log.fine ("Received request from : " + req.getRemoteAddr() + ":" + req.getRemotePort() +
        " (" + req.getScheme() + ")");
    }

    // With the emulIp debug flag, the address comes from the device's ipAddr property and stays
    // empty if that is absent; otherwise the device is cast to BBcpBacnetDevice.
    boolean enableEmulation=QuavivexUtil.isDebug ("emulIp");
    String ipAddress="";
    if (enableEmulation)
    {
      BString bstring=(BString)device.get ("ipAddr");
      if (bstring != null)
        ipAddress=bstring.getString();
    }
    else
    {

      BBcpBacnetDevice bacnetDevice=(BBcpBacnetDevice)device;

      // Address type 4: BACnet/SC device
      if (bacnetDevice.getAddress().getAddressType() == 4)
      {
        ipAddress=
          ((IBcpBacnetDevice)bacnetDevice).
            getBcpParameters().doGetVerifiedScAddress().getString();
        // An empty verified SC address, or one starting with ':', is answered with 503 and nothing
        // is forwarded.
        if (ipAddress.isEmpty() || (ipAddress.charAt(0) == ':'))//problem
        {
          res.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "Can not connect to SC Device");
          return;
        }
      }
      else
      {
        ipAddress=QuavivexUtil.getIpv4Address (bacnetDevice);
      }
    }

    // An empty user name or a negative port is refused with 503 before any connection is made.
    if ((userName.equals ("")) || (ipPort < 0))
    {
      res.sendError (HttpServletResponse.SC_SERVICE_UNAVAILABLE);
      return;
    }

    String method=req.getMethod();

    if (!method.equals ("POST") && !method.equals ("GET") && !method.equals ("DELETE"))
    {
      res.sendError (HttpServletResponse.SC_METHOD_NOT_ALLOWED);  // 405
      return;
    }

    // The key combines the proxy settings with the device address and with the client's remote
    // address and scheme.
    ConnectionId connectionId=
      new ConnectionId (userName, password, ipPort, ipAddress,
        isSecure,
        connectTimeout,
        socketTimeout,
        req.getRemoteAddr(), req.getScheme());
    // Takes the first BRestService child of the service instance; this lookup sits outside the try
    // block, so failures here are not turned into a 503.
    BRestProxySessions sessions=((BRestService[])BBcpService.getInstance().
      getChildren (BRestService.class))[0].
      getProxySessions();

    HttpConnection connection=null;

    if (sessions.getEnable())
    {
      // A pooled connection is reused as found, and the full request URI is passed again to post
      // or newRequest below.
      connection=sessions.getConnection (connectionId);
    }

    try
    {
      String authString=userName+":"+password;
      String authStringEnc=Base64.encode (authString.getBytes());
      String query=req.getQueryString();
      if (query == null)
        query="";
      else
      {
        // query becomes either "" or "?..." so it can be appended directly after
        // remoteUriBase+subPath; for example, "a=1" gives "?a=1".
        query=query.equals ("") ? "" : "?"+query;
      }

      if (connection == null)
      {
        if (isSecure)
        {
          if(BcpDatabaseUtil.isFips())
          {
            log.fine("FIPS https proxy"); 
            connection=new HttpsConnection (new BIpHost (ipAddress), ipPort, remoteUriBase+subPath+query);
          }
          else            
          {
            log.fine ("Non-FIPS https proxy");
            SSLContext ctx=SSLContext.getInstance ("TLS");
            ctx.init (null, new TrustManager[] { new DeviceIpUtil.DefaultTrustManager() }, null);
            SSLSocketFactory factory=ctx.getSocketFactory();
            connection=new HttpsConnection (new BIpHost (ipAddress), ipPort, remoteUriBase+subPath+query,
              factory);
          }
        }
        else
        {
          connection=new HttpConnection (new BIpHost (ipAddress), ipPort, remoteUriBase+subPath+query);
        }
        connection.setTimeout (socketTimeout);

        // New connections are added to the store only when sessions are enabled; on that path this
        // dispatch does not close them at the end.
        if (sessions.getEnable())
        {
          sessions.addConnectionEntry (connectionId, connection);
        }
      }
      try
      {
        connection.setRequestHeader ("Authorization", "Basic "+authStringEnc);

        // Restore cookies.
        String cookie=getCookie (ipAddress);
        // The cookie is the one last saved for this device address by any proxy instance, since
        // the map is static.
        if (cookie != null)
        {
          connection.setRequestHeader ("Cookie", cookie);
        }
        connection.setRequestMethod (method);

        String uri=remoteUriBase+subPath+query;
        log.fine ("Dispatch:"+method+", "+ipAddress+", "+ipPort+", "+uri);

        if (method.equals ("POST"))
        {
          // Get data from servlet request
          long contentLength=req.getContentLength();
          log.fine ("Post method, content lenght="+contentLength);

          // A length of -1 (unknown) also enters this branch; the body is read to end of stream
          // and fully buffered before posting.
          if (contentLength != 0L)
          {
            byte[] buf=new byte[10000];
            ServletInputStream is=req.getInputStream();
            int len;
            ByteArrayOutputStream os=new ByteArrayOutputStream();
            while ((len=is.read (buf)) >= 0)
            {
              os.write (buf, 0, len);
            }
            connection.post (uri, req.getContentType(), os.toByteArray());
          }
          else
          {
            connection.newRequest (uri, 0, null);
          }
        }
        else if (method.equals ("GET"))
        {
          log.fine ("Get method");
          String acceptHeader=req.getHeader ("Accept");
          // The client's Accept header is copied through as is, and null is passed on if the
          // client sent none.
          connection.setRequestHeader ("Accept", acceptHeader);

          connection.newRequest (uri, 0, null);
        }
        else if (method.equals ("DELETE"))
        {
          log.fine ("Delete method");
          connection.newRequest (uri, 0, null);
        }
      }
      catch (Exception ex)
      {
        // On a send failure, an unpooled connection is closed and a pooled one is dropped from the
        // store. The exception is rethrown to the outer handler, which answers 503 if the response
        // is not yet committed.
        if (!sessions.getEnable())
        {
          connection.close();
          connection=null;
        }
        else
        {
          sessions.removeConnection (connectionId);
        }
        throw ex;
      }
      int statusCode=connection.getStatusCode();
      // A 100 Continue status means the body still has to be completed; for POST, postComplete
      // finishes it and its code replaces the 100.
      if (statusCode == HttpServletResponse.SC_CONTINUE)
      {
        if (method.equals ("POST"))
        {
          statusCode=connection.postComplete();
        }
        else if (method.equals ("PUT"))
        {
          statusCode=connection.putComplete();
        }
      }
      log.fine ("Status code:"+statusCode);

      // Any 2xx counts as success; other codes go to the failure branch, which passes the device's
      // status and message to the client.
      if ((statusCode >= 200) && (statusCode <= 299)) // Success
      {

        if (log.isLoggable (Level.FINE))
        {
          log.fine ("Response headers");
          final Enumeration headersEnum=connection.getResponseHeaderNames();
          while (headersEnum.hasMoreElements())
          {
            final String name=(String)headersEnum.nextElement();
            // The header dump goes to standard output rather than to the logger, and only when
            // FINE is enabled.
            System.out.println (name+": "+connection.getResponseHeader (name));
          }
        }

        // Save cookies.
        String responseCookie=connection.getResponseHeader ("set-cookie");
        // The value returned for set-cookie replaces any earlier cookie stored for this address.
        if (responseCookie != null)
        {
          setCookie (ipAddress, responseCookie);
        }

        log.fine ("request URL:"+req.getRequestURL());
        String locationHeader=connection.getResponseHeader ("location");
        log.fine ("locationHeader: "+locationHeader);

        if (locationHeader != null)
        {
          try
          {
            StringTokenizer tokenizer=
              new StringTokenizer (req.getRequestURL().toString(), "/:");
            String transformedLocation=transformLink (locationHeader,
              tokenizer.nextToken(),
              tokenizer.nextToken(),
              req.getLocalPort(),
              localDeviceBase);
            res.setHeader ("Location", transformedLocation);
          }
          catch (Exception e)
          {
            if (log.isLoggable (Level.FINE))
              e.printStackTrace();
          }
        }
        if (method.equalsIgnoreCase ("GET"))
        {
          InputStream is=connection.getInputStream();

          String contentType=
            connection.getResponseHeader ("content-type");

          if (contentType != null)
          {
            contentType=contentType.toLowerCase();
            log.fine ("Content type:"+contentType);
            res.setContentType (contentType);
          }
          else
            contentType="";

          res.setHeader ("Cache-Control",
            "no-cache, no-store, max-age=0, must-revalidate");
          res.setHeader ("Pragma", "no-cache");
          // Octet-stream bodies are streamed through in 10000-byte chunks without buffering; every
          // other type is read as text so its links can be rewritten.
          if (contentType.startsWith ("application/octet-stream"))
          {
            log.fine ("Get binary response");
            long total=0;
            ServletOutputStream os=res.getOutputStream();
            byte[] buf=new byte[10000];
            int len;

            while ((len=is.read (buf)) >= 0)
            {
              total+=len;
              os.write (buf, 0, len);
            }

            log.fine ("Bytes transfered:"+total);
          }
          else
          {
            log.fine ("Get text response");

            String result=readResult (is);

            String srcLink="";
            String dstLink="";

            // For HTML, single-quoted href prefixes are rewritten at once and the double-quoted
            // pair is left for the shared replace below; XML and JSON set their own pair instead.
            // With remoteUriBase "/api/rest/v1" and localDeviceBase "/proxy/d1",
            // href="/api/rest/v1/x" becomes href="/proxy/d1/x".
            if (contentType.startsWith ("text/html"))
            {
              srcLink="href='"+remoteUriBase;
              dstLink="href='"+localDeviceBase;

              if (!srcLink.equals (""))
              {
                result=TextUtil.replace (result, srcLink, dstLink);
              }
              srcLink="href=\""+remoteUriBase;
              dstLink="href=\""+localDeviceBase;
            }

            if (contentType.startsWith ("application/xml"))
            {
              srcLink="href=\""+remoteUriBase;
              dstLink="href=\""+localDeviceBase;
            }
            else if (contentType.startsWith ("application/json"))
            {
              srcLink="\"href\":\""+remoteUriBase;
              dstLink="\"href\":\""+localDeviceBase;
            }
            
            if (!srcLink.equals (""))
            {
              result=TextUtil.replace (result, srcLink, dstLink);
            }

            MapWriter out=new MapWriter (new RestSnoopHtmlWriter (res.getWriter()));

            out.w (result);

            log.fine ("*** Response begin ***");

            // The log shows at most the first 500 characters of the body.
            if (result.length() <= 500)
              log.fine (result);
            else
            {
              log.fine (result.substring (0, 500)+ "\n(truncated)....");
            }
            log.fine ("*** Response end ***");

          }

          log.fine (method+"response transmitted");
        }
        else
        {
          // For POST and DELETE, a 204 is answered through sendError with 204. Any other body is
          // fully buffered so Content-Length can be set, and the request's content type is reused
          // for the response.
          if (statusCode != HttpServletResponse.SC_NO_CONTENT)
          {
            byte[] resultBytes=readBinaryResult (connection.getInputStream());
            log.fine (method+" response received of "+resultBytes.length+" bytes");
            res.setContentLength (resultBytes.length);

            if (req.getContentType() != null)
            {
              res.setContentType (req.getContentType());
            }
            ServletOutputStream output=res.getOutputStream();
            output.write (resultBytes);
            output.flush();

            log.fine (method+"response transmitted");
          }
          else
          {
            res.sendError (HttpServletResponse.SC_NO_CONTENT);
          }
          log.fine (method+"response transmitted");
        }
        // Only unpooled connections are closed after success; pooled ones remain in the store for
        // the next request with an equal ConnectionId.
        if (!sessions.getEnable())
        {
          if (log.isLoggable (Level.FINE))
          {
            if (connection instanceof HttpsConnection)
            {
              log.fine ("Closing https connection");
            }
            else
            {
              log.fine ("Closing http connection");
            }
          }
          connection.close();
          connection=null;
        }
      }
      else   // Failure
      {
        String statusMessage=connection.getStatusMessage();
        // The error body is read and discarded before sendError forwards the device's status.
        readResult (connection.getInputStream());
        log.fine ("Status message:"+statusMessage);
        res.sendError (statusCode, statusMessage);
        if (!sessions.getEnable())
        {
          connection.close();
          connection=null;
        }
      }
    }
    catch (Exception e)
    {
      if (log.isLoggable (Level.FINE))
      {
        log.fine ("Transaction exception");
        e.printStackTrace();

      }
      // An error status can only be sent before the response is committed; failures during the
      // cleanup that follows are ignored.
      if (!res.isCommitted())
        res.sendError (HttpServletResponse.SC_SERVICE_UNAVAILABLE, "Unable to connect to device");

      try
      {
        if (!sessions.getEnable())
        {
          if (connection != null)
          {
            connection.close();
            connection=null;
          }
        }
        else
        {
          sessions.removeConnection (connectionId);
        }
      }
      catch (Exception ee)
      {
      }
    }
    log.fine ("Dispatch done");
  }

  private String transformLink (String locationHeader, String protocolName,
                                String hostAddress, int port, String localDeviceBase)
  {
    StringBuffer sb=new StringBuffer();

    sb.append (protocolName).append ("://").append (hostAddress);

    boolean isClientConnectionSecure=protocolName.equals ("https");

    if ((isClientConnectionSecure && (port != 443)) ||
      (!isClientConnectionSecure && (port != 80)))
    {
      sb.append (":").append (port);
    }

    String deviceUri=locationHeader.substring (locationHeader.indexOf ("/api/rest/v1"));
    sb.append (localDeviceBase).append (deviceUri);
    String transformedLink = sb.toString();
    log.fine("Transformed link: " + transformedLink);
    return transformedLink;
  }
  

  /**
   * Decodes with the platform default charset in 1024-char chunks until read returns -1.
   */
  private String readResult (InputStream is)
    throws IOException
  {
    InputStreamReader isr=new InputStreamReader (is);
    char[] charArray=new char[1024];
    StringBuffer sb=new StringBuffer();
    int numCharsRead;
    while ((numCharsRead=isr.read (charArray)) >= 0)
    {
      sb.append (charArray, 0, numCharsRead);
    }

    return sb.toString();
  }

  /**
   * Collects the whole stream into one byte array, reading 1024 bytes at a time.
   */
  private byte[] readBinaryResult (InputStream is)
    throws IOException
  {

    byte[] byteArray=new byte[1024];
    ByteBuffer sb=new ByteBuffer();
    int numCharsRead;
    while ((numCharsRead=is.read (byteArray)) >= 0)
    {
      sb.write (byteArray, 0, numCharsRead);
    }

    return sb.toByteArray();
  }

  /**
   * A null cookie is ignored, so any earlier value for that address stays in place.
   */
  public void setCookie (String ipAddress, String cookie)
  {
    if (cookie != null)
    {
      cookieMap.put (ipAddress, cookie);
    }
  }

  public String getCookie (String ipAddress)
  {
    return cookieMap.get (ipAddress);
  }

  private String userName;
  private String password;
  private int ipPort;
  private String remoteUriBase;
  private boolean isSecure;
  private int connectTimeout;
  private int socketTimeout;
  /**
   * Static and concurrent, so all proxy instances and request threads share one cookie per device
   * address.
   */
  private static Map<String, String> cookieMap=new ConcurrentHashMap<String, String>();

  public final static Logger log=Logger.getLogger ("bcsIp.prot");
}
