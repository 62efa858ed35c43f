// Stand-in for the station framework, written for running here.
package javax.baja.sys;

/** An enum value of a fixed range: an ordinal and its tag. */
public class BFrozenEnum extends BSimple {
    private final int ordinal;
    private final String tag;

    protected BFrozenEnum(int ordinal, String tag) {
        this.ordinal = ordinal;
        this.tag = tag;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public String getTag() {
        return tag;
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((BFrozenEnum) o).ordinal == ordinal;
    }

    public int hashCode() {
        return ordinal;
    }

    public String toString() {
        return tag;
    }
}
