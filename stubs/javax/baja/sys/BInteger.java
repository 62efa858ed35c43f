// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import java.util.Objects;

public final class BInteger extends BSimple {
    private final int value;

    private BInteger(int value) {
        this.value = value;
    }

    public static BInteger make(int value) {
        return new BInteger(value);
    }

    public int getInt() {
        return value;
    }

    public BObject decodeFromString(String s) {
        return make(Integer.parseInt(s));
    }

    public boolean equals(Object o) {
        return o instanceof BInteger && ((BInteger) o).value == value;
    }

    public int hashCode() {
        return Objects.hashCode(value);
    }

    public String toString() {
        return String.valueOf(value);
    }
}
