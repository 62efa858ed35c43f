// Stand-in for the station framework, written for running here.
package javax.baja.sys;

/** An immutable value; its text form is what toString gives. */
public class BSimple extends BValue {
    public String encodeToString() {
        return toString();
    }

    public BObject decodeFromString(String s) throws Exception {
        throw new UnsupportedOperationException("decodeFromString " + getClass().getName());
    }
}
