// Stand-in for the station framework, written for running here.
package javax.baja.sys;

public final class BIcon extends BSimple {
    private final String ord;

    private BIcon(String ord) {
        this.ord = ord;
    }

    public static BIcon make(String ord) {
        return new BIcon(ord);
    }

    public String toString() {
        return ord;
    }
}
