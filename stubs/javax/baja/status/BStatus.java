// Stand-in for the station framework, written for running here.
package javax.baja.status;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

/** Status bits of a component or value. */
public final class BStatus extends BSimple {
    public static final int DISABLED = 0x01;
    public static final int FAULT = 0x02;
    public static final int DOWN = 0x04;
    public static final int STALE = 0x10;
    private static final String[] NAMES = { "disabled", "fault", "down", "alarm", "stale" };

    public static final BStatus ok = new BStatus(0);
    public static final BStatus disabled = new BStatus(DISABLED);
    public static final BStatus fault = new BStatus(FAULT);
    public static final BStatus down = new BStatus(DOWN);
    public static final BStatus stale = new BStatus(STALE);

    private final int bits;

    private BStatus(int bits) {
        this.bits = bits;
    }

    public static BStatus make(int bits) {
        // Bits above 0x10 are dropped here, so the overridden, null and unacked-alarm bits are
        // lost; Niagara's BStatus keeps them.
        return new BStatus(bits & 0x1F);
    }

    public int getBits() {
        return bits;
    }

    public boolean isDisabled() {
        return (bits & DISABLED) != 0;
    }

    public boolean isFault() {
        return (bits & FAULT) != 0;
    }

    public boolean isDown() {
        return (bits & DOWN) != 0;
    }

    public boolean isStale() {
        return (bits & STALE) != 0;
    }

    public boolean isValid() {
        return (bits & (DISABLED | FAULT | DOWN | STALE)) == 0;
    }

    public boolean isOk() {
        return bits == 0;
    }

    public boolean equals(Object o) {
        return o instanceof BStatus && ((BStatus) o).bits == bits;
    }

    public int hashCode() {
        return bits;
    }

    public String toString(Context cx) {
        return toString();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < NAMES.length; i++)
            if ((bits & (1 << i)) != 0)
                sb.append(sb.length() == 0 ? "" : ",").append(NAMES[i]);
        return "{" + (sb.length() == 0 ? "ok" : sb) + "}";
    }
}
