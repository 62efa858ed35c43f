// Stand-in for the station framework, written for running here.
package javax.baja.net;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.baja.naming.BIpHost;

/** An HTTP client connection to one host, handing each request on to the JDK's HttpURLConnection. */
public class HttpConnection {
    private final String scheme;
    private final BIpHost host;
    private final int port;
    private final String uri;
    private final Map<String, String> requestHeaders = new LinkedHashMap<>();
    private String method = "GET";
    private int timeout;
    private HttpURLConnection conn;
    private int statusCode;

    public HttpConnection(BIpHost host, int port, String uri) {
        this("http", host, port, uri);
    }

    HttpConnection(String scheme, BIpHost host, int port, String uri) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.uri = uri;
    }

    public void setTimeout(int millis) {
        timeout = millis;
    }

    public void setRequestHeader(String name, String value) {
        if (value == null)
            requestHeaders.remove(name);
        else
            requestHeaders.put(name, value);
    }

    public void setRequestMethod(String method) {
        this.method = method;
    }

    /** Sends the request for the connection's own uri. */
    public void connect() throws IOException {
        newRequest(uri, 0, null);
    }

    /** Sends a request for the uri with the method set, and the given body where there is one. */
    public void newRequest(String requestUri, int contentLength, byte[] body) throws IOException {
        send(requestUri, null, body);
    }

    public void post(String requestUri, String contentType, byte[] body) throws IOException {
        method = "POST";
        send(requestUri, contentType, body);
    }

    HttpURLConnection open(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    private void send(String requestUri, String contentType, byte[] body) throws IOException {
        close();
        conn = open(new URL(scheme, host.getHostname(), port, requestUri));
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod(method);
        for (Map.Entry<String, String> h : requestHeaders.entrySet())
            conn.setRequestProperty(h.getKey(), h.getValue());
        if (contentType != null)
            conn.setRequestProperty("Content-Type", contentType);
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        statusCode = conn.getResponseCode();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() throws IOException {
        return conn.getResponseMessage();
    }

    public int postComplete() {
        return statusCode;
    }

    public int putComplete() {
        return statusCode;
    }

    /** The response header names, in lower case. */
    public Enumeration<String> getResponseHeaderNames() {
        Vector<String> names = new Vector<>();
        for (String n : conn.getHeaderFields().keySet())
            if (n != null)
                names.add(n.toLowerCase());
        return names.elements();
    }

    public String getResponseHeader(String name) {
        for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet())
            if (h.getKey() != null && h.getKey().equalsIgnoreCase(name))
                return String.join(", ", h.getValue());
        return null;
    }

    /** The response body, the error body for an error status. */
    public InputStream getInputStream() throws IOException {
        if (statusCode < 400)
            return conn.getInputStream();
        InputStream err = conn.getErrorStream();
        return err == null ? new ByteArrayInputStream(new byte[0]) : err;
    }

    public void close() {
        if (conn != null)
            conn.disconnect();
        conn = null;
    }
}
