// Stand-in for the station framework, written for running here.
package javax.baja.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.baja.naming.BIpHost;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** An HTTPS client connection, with the JDK's socket factory or the one given. */
public class HttpsConnection extends HttpConnection {
    private final SSLSocketFactory factory;

    public HttpsConnection(BIpHost host, int port, String uri) {
        this(host, port, uri, null);
    }

    public HttpsConnection(BIpHost host, int port, String uri, SSLSocketFactory factory) {
        super("https", host, port, uri);
        this.factory = factory;
    }

    HttpURLConnection open(URL url) throws IOException {
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        if (factory != null)
            c.setSSLSocketFactory(factory);
        return c;
    }
}
