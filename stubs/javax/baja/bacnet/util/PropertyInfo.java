// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.util;

/** What the stack knows of a property: the type spec of its value. */
public class PropertyInfo {
    private final String type;

    public PropertyInfo(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
