// Stand-in for the station framework, written for running here.
package javax.baja.naming;

import javax.baja.sys.BObject;

public class OrdTarget {
    private final BObject object;

    OrdTarget(BObject object) {
        this.object = object;
    }

    public BObject get() {
        return object;
    }

    public boolean canRead() {
        return true;
    }

    public boolean canWrite() {
        return true;
    }
}
