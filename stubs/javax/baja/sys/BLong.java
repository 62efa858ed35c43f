// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import java.util.Objects;

public final class BLong extends BSimple {
    private final long value;

    private BLong(long value) {
        this.value = value;
    }

    public static BLong make(long value) {
        return new BLong(value);
    }

    public long getLong() {
        return value;
    }

    public BObject decodeFromString(String s) {
        return make(Long.parseLong(s));
    }

    public boolean equals(Object o) {
        return o instanceof BLong && ((BLong) o).value == value;
    }

    public int hashCode() {
        return Objects.hashCode(value);
    }

    public String toString() {
        return String.valueOf(value);
    }
}
