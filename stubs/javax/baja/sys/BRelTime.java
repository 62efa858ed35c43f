// Stand-in for the station framework, written for running here.
package javax.baja.sys;

public final class BRelTime extends BSimple {
    private final long millis;

    private BRelTime(long millis) {
        this.millis = millis;
    }

    public static BRelTime make(long millis) {
        return new BRelTime(millis);
    }

    public static BRelTime makeMinutes(int minutes) {
        return new BRelTime(minutes * 60000L);
    }

    public static BRelTime makeHours(int hours) {
        return new BRelTime(hours * 3600000L);
    }

    public long getMillis() {
        return millis;
    }

    public String toString() {
        return millis + "ms";
    }
}
