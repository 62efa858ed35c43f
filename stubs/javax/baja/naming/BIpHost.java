// Stand-in for the station framework, written for running here.
package javax.baja.naming;

public class BIpHost {
    private final String hostname;

    public BIpHost(String hostname) {
        this.hostname = hostname;
    }

    public String getHostname() {
        return hostname;
    }

    public String toString() {
        return hostname;
    }
}
