// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import java.time.Instant;

public final class BAbsTime extends BSimple {
    public static final BAbsTime DEFAULT = new BAbsTime(0);
    /**
     * Only epoch millis are kept, with no time zone, unlike Niagara's BAbsTime, which carries one.
     */
    private final long millis;

    private BAbsTime(long millis) {
        this.millis = millis;
    }

    public static BAbsTime make(long millis) {
        return new BAbsTime(millis);
    }

    public static BAbsTime now() {
        return new BAbsTime(System.currentTimeMillis());
    }

    public long getMillis() {
        return millis;
    }

    public BAbsTime add(BRelTime t) {
        return new BAbsTime(millis + t.getMillis());
    }

    public boolean isAfter(BAbsTime t) {
        return millis > t.millis;
    }

    public boolean equals(Object o) {
        return o instanceof BAbsTime && ((BAbsTime) o).millis == millis;
    }

    public int hashCode() {
        return Long.hashCode(millis);
    }

    public String toString() {
        return Instant.ofEpochMilli(millis).toString();
    }
}
