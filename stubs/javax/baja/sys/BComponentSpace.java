// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import javax.baja.user.BUser;

/** The station's component space: it adds enabled mix-ins to the instances of their base type. */
public class BComponentSpace {
    private final BComponent root;

    BComponentSpace(BComponent root) {
        this.root = root;
    }

    /** Adds an instance of the mix-in, named module_Type, to every user that lacks one. */
    public void enableMixIn(Type mixIn) {
        add(root, mixIn, mixIn.getModuleName() + "_" + mixIn.getTypeName());
    }

    private static void add(BComponent c, Type mixIn, String name) {
        for (BComponent child : c.getChildren(BComponent.class)) {
            if (child instanceof BUser && child.get(name) == null)
                child.add(name, (BValue) mixIn.getInstance());
            add(child, mixIn, name);
        }
    }
}
