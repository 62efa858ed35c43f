// Stand-in for the station framework, written for running here.
package javax.baja.sys;

public class Property extends Slot {
    final BValue defaultValue;
    final boolean frozen;

    Property(String name, int flags, BValue defaultValue, BFacets facets, boolean frozen) {
        super(name, flags, facets);
        this.defaultValue = defaultValue;
        this.frozen = frozen;
    }

    public BValue getDefaultValue() {
        return defaultValue;
    }

    public Type getType() {
        return defaultValue.getType();
    }

    public boolean isFrozen() {
        return frozen;
    }
}
