// Stand-in for the station framework, written for running here.
package javax.baja.sys;

public class Action extends Slot {
    Action(int flags, BValue parameter, BFacets facets) {
        super(null, flags, facets);
    }
}
