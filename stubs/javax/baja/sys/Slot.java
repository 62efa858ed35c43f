// Stand-in for the station framework, written for running here.
package javax.baja.sys;

public class Slot {
    String name;
    final int flags;

    Slot(String name, int flags, BFacets facets) {
        this.name = name;
        this.flags = flags;
    }

    public String getName() {
        return name;
    }

    public int getDefaultFlags() {
        return flags;
    }

    public String toString() {
        return name;
    }
}
