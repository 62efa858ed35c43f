// Stand-in for the station framework, written for running here.
package javax.baja.sys;

public final class BString extends BSimple {
    public static final BString DEFAULT = new BString("");
    private final String value;

    private BString(String value) {
        this.value = value;
    }

    public static BString make(String value) {
        if (value == null)
            throw new NullPointerException();
        return new BString(value);
    }

    public String getString() {
        return value;
    }

    public BObject decodeFromString(String s) {
        return make(s);
    }

    public boolean equals(Object o) {
        return o instanceof BString && ((BString) o).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value;
    }
}
