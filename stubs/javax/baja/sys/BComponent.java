// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;

/**
 * A component: frozen properties (from the class's static Property fields) and dynamic ones,
 * a parent, a handle, actions run through doXxx methods and the station's life-cycle callbacks.
 */
public class BComponent extends BComplex {
    private static final AtomicInteger handles = new AtomicInteger(1);
    private final Map<String, Property> properties = new LinkedHashMap<>();
    private final Map<Property, BValue> values = new LinkedHashMap<>();
    /**
     * Each component takes a hex handle from a shared counter as soon as it is constructed, even
     * when it sits in no tree; Niagara gives a handle only once the component is mounted in a
     * component space, and getHandle gives null before that.
     */
    private final String handle = Integer.toHexString(handles.getAndIncrement());
    private BComponent parent;
    private String name;
    private boolean running;

    public BComponent() {
        for (Slot s : getType().getFrozenSlots()) {
            if (s instanceof Property) {
                Property p = (Property) s;
                properties.put(p.getName(), p);
                values.put(p, fresh(p.defaultValue));
                adopt(p, values.get(p));
            }
        }
    }

    /**
     * A component-typed default is replaced by a new instance of its class, made with the
     * no-argument constructor, so values set on the default are not carried over; if that
     * constructor fails, the one default instance is shared by every owner. Niagara gives each
     * owner a copy of the default instead.
     */
    private static BValue fresh(BValue v) {
        if (v instanceof BComponent) {
            try {
                return (BValue) v.getClass().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return v;
            }
        }
        return v;
    }

    /**
     * A component that already has another parent is taken over here without complaint, and the
     * old parent still holds it; Niagara refuses to parent a component that already has a parent
     * and throws.
     */
    private void adopt(Property p, BValue v) {
        if (v instanceof BComponent) {
            ((BComponent) v).parent = this;
            ((BComponent) v).name = p.getName();
        }
    }

    // slots

    protected static Property newProperty(int flags, BValue def, BFacets facets) {
        return new Property(null, flags, def, facets, true);
    }

    protected static Property newProperty(int flags, boolean def, BFacets facets) {
        return newProperty(flags, BBoolean.make(def), facets);
    }

    protected static Property newProperty(int flags, int def, BFacets facets) {
        return newProperty(flags, BInteger.make(def), facets);
    }

    protected static Property newProperty(int flags, long def, BFacets facets) {
        return newProperty(flags, BLong.make(def), facets);
    }

    protected static Property newProperty(int flags, String def, BFacets facets) {
        return newProperty(flags, BString.make(def), facets);
    }

    protected static Action newAction(int flags, BFacets facets) {
        return new Action(flags, null, facets);
    }

    protected static Action newAction(int flags, BValue parameter, BFacets facets) {
        return new Action(flags, parameter, facets);
    }

    public synchronized Property getProperty(String name) {
        return properties.get(name);
    }

    public synchronized Property[] getProperties() {
        return properties.values().toArray(new Property[0]);
    }

    public synchronized BValue get(Property p) {
        return values.get(p);
    }

    public BValue get(String name) {
        Property p = getProperty(name);
        return p == null ? null : get(p);
    }

    public String getString(Property p) {
        return ((BString) get(p)).getString();
    }

    public boolean getBoolean(Property p) {
        return ((BBoolean) get(p)).getBoolean();
    }

    public int getInt(Property p) {
        return ((BInteger) get(p)).getInt();
    }

    public long getLong(Property p) {
        return ((BLong) get(p)).getLong();
    }

    public void set(Property p, BValue v, Context cx) {
        synchronized (this) {
            if (!values.containsKey(p))
                throw new IllegalArgumentException("No slot " + p + " in " + getType());
            values.put(p, v);
            adopt(p, v);
        }
        if (v instanceof BComponent && running)
            ((BComponent) v).start();
        if (running)
            changed(p, cx);
    }

    public void set(Property p, BValue v) {
        set(p, v, null);
    }

    public void set(String name, BValue v) {
        set(getProperty(name), v, null);
    }

    public void setString(Property p, String v, Context cx) {
        set(p, BString.make(v), cx);
    }

    public void setBoolean(Property p, boolean v, Context cx) {
        set(p, BBoolean.make(v), cx);
    }

    public void setInt(Property p, int v, Context cx) {
        set(p, BInteger.make(v), cx);
    }

    public void setLong(Property p, long v, Context cx) {
        set(p, BLong.make(v), cx);
    }

    public Property add(String name, BValue v, int flags, BFacets facets, Context cx) {
        Property p;
        synchronized (this) {
            if (name == null) {
                int i = 1;
                while (properties.containsKey("" + v.getType().getTypeName() + i))
                    i++;
                name = v.getType().getTypeName() + i;
            }
            if (properties.containsKey(name))
                throw new IllegalArgumentException("Duplicate slot " + name);
            p = new Property(name, flags, v, facets, false);
            properties.put(name, p);
            values.put(p, v);
            adopt(p, v);
        }
        if (running) {
            if (v instanceof BComponent)
                ((BComponent) v).start();
            added(p, cx);
        }
        return p;
    }

    public Property add(String name, BValue v, int flags) {
        return add(name, v, flags, null, null);
    }

    public Property add(String name, BValue v) {
        return add(name, v, 0, null, null);
    }

    public void remove(Property p, Context cx) {
        BValue old;
        synchronized (this) {
            if (p.isFrozen() || properties.remove(p.getName()) == null)
                throw new IllegalArgumentException("Cannot remove " + p);
            old = values.remove(p);
        }
        if (old instanceof BComponent) {
            ((BComponent) old).stop();
            ((BComponent) old).parent = null;
        }
        if (running)
            removed(p, old, cx);
    }

    public void remove(String name) {
        remove(getProperty(name), null);
    }

    public void remove(BComponent child) {
        remove(child.getPropertyInParent(), null);
    }

    /** Slot flags only steer the workbench, which is not rebuilt here: nothing keeps them. */
    public void setFlags(Slot slot, int v) {
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T[] getChildren(Class<T> cls) {
        List<T> list = new ArrayList<>();
        for (BValue v : values.values())
            if (cls.isInstance(v))
                list.add((T) v);
        return list.toArray((T[]) Array.newInstance(cls, list.size()));
    }

    // tree

    public BComponent getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName(Context cx) {
        return name;
    }

    public String getDisplayNameInParent(Context cx) {
        return name;
    }

    public Property getPropertyInParent() {
        return parent == null ? null : parent.getProperty(name);
    }

    public Object getHandle() {
        return handle;
    }

    public BComponent asComponent() {
        return this;
    }

    public SlotPath getSlotPath() {
        if (parent == null)
            return new SlotPath("");
        String p = parent.getSlotPath().getBody();
        return new SlotPath(p + "/" + name);
    }

    public BOrd getNavOrd() {
        return BOrd.make("slot:" + getSlotPath().getBody());
    }

    /** The component of this tree with the given handle, or null. */
    public BComponent findHandle(String h) {
        if (handle.equals(h))
            return this;
        for (BComponent c : getChildren(BComponent.class)) {
            BComponent found = c.findHandle(h);
            if (found != null)
                return found;
        }
        return null;
    }

    // life cycle

    public boolean isRunning() {
        return running;
    }

    /** Starts this component and its children, as the station does; then steady state if the station is there. */
    public void start() {
        if (running)
            return;
        running = true;
        try {
            started();
        } catch (Exception e) {
            throw new IllegalStateException("started failed: " + getSlotPath(), e);
        }
        for (BComponent c : getChildren(BComponent.class))
            c.start();
        if (Sys.atSteadyState())
            steadyState();
    }

    void steadyState() {
        try {
            atSteadyState();
        } catch (Exception e) {
            throw new IllegalStateException("atSteadyState failed: " + getSlotPath(), e);
        }
        for (BComponent c : getChildren(BComponent.class))
            c.steadyState();
    }

    public void stop() {
        if (!running)
            return;
        for (BComponent c : getChildren(BComponent.class))
            c.stop();
        running = false;
        try {
            stopped();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void started() throws Exception {
    }

    public void atSteadyState() throws Exception {
    }

    public void stopped() throws Exception {
    }

    public void changed(Property p, Context cx) {
    }

    public void added(Property p, Context cx) {
    }

    public void removed(Property p, BValue oldValue, Context cx) {
    }

    // actions

    /** Runs the action through its doXxx method, as (parameter, context), (parameter), (context) or (). */
    public BValue invoke(Action action, BValue arg, Context cx) {
        String n = "do" + Character.toUpperCase(action.getName().charAt(0)) + action.getName().substring(1);
        for (Method m : getClass().getMethods()) {
            if (!m.getName().equals(n))
                continue;
            Class<?>[] pt = m.getParameterTypes();
            Object[] args;
            if (pt.length == 2)
                args = new Object[] { arg, cx };
            else if (pt.length == 1 && Context.class.isAssignableFrom(pt[0]))
                args = new Object[] { cx };
            else if (pt.length == 1)
                args = new Object[] { arg };
            else
                args = new Object[0];
            try {
                return (BValue) m.invoke(this, args);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No method " + n + " in " + getType());
    }

    public BValue invoke(Action action, BValue arg) {
        return invoke(action, arg, null);
    }
}
