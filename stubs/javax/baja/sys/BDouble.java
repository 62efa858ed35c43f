// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import java.util.Objects;

public final class BDouble extends BSimple {
    private final double value;

    private BDouble(double value) {
        this.value = value;
    }

    public static BDouble make(double value) {
        return new BDouble(value);
    }

    public double getDouble() {
        return value;
    }

    public BObject decodeFromString(String s) {
        return make(Double.parseDouble(s));
    }

    public boolean equals(Object o) {
        return o instanceof BDouble && ((BDouble) o).value == value;
    }

    public int hashCode() {
        return Objects.hashCode(value);
    }

    public String toString() {
        return String.valueOf(value);
    }
}
