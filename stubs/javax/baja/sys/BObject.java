// Stand-in for the station framework, written for running here.
package javax.baja.sys;

public class BObject {
    public Type getType() {
        return Sys.loadType(getClass());
    }

    public BIcon getIcon() {
        return null;
    }

    public String toString(Context context) {
        return toString();
    }
}
