// Stand-in for the station framework, written for running here.
package javax.baja.naming;

public class SlotPath {
    private final String body;

    public SlotPath(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String toString() {
        return "slot:" + body;
    }
}
