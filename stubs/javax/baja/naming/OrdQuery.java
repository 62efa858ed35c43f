// Stand-in for the station framework, written for running here.
package javax.baja.naming;

public class OrdQuery {
    private final String scheme;
    private final String body;

    OrdQuery(String scheme, String body) {
        this.scheme = scheme;
        this.body = body;
    }

    public String getScheme() {
        return scheme;
    }

    public String getBody() {
        return body;
    }

    public String toString() {
        return scheme + ":" + body;
    }
}
