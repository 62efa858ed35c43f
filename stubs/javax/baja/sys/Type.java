// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** A station type: its module, its name and the frozen slots its class declares. */
public class Type {
    private final Class<?> cls;
    private final String module;
    private List<Slot> slots;

    Type(Class<?> cls, String module) {
        this.cls = cls;
        this.module = module;
    }

    public Class<?> getTypeClass() {
        return cls;
    }

    public String getModuleName() {
        return module;
    }

    public String getTypeName() {
        String n = cls.getSimpleName();
        return n.length() > 1 && n.charAt(0) == 'B' && Character.isUpperCase(n.charAt(1)) ? n.substring(1) : n;
    }

    public String getTypeSpec() {
        return module + ":" + getTypeName();
    }

    public boolean is(Type other) {
        return other != null && other.cls.isAssignableFrom(cls);
    }

    public BObject getInstance() {
        try {
            return (BObject) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + getTypeSpec(), e);
        }
    }

    /** The frozen properties and actions, named after their static fields, base classes first. */
    synchronized List<Slot> getFrozenSlots() {
        if (slots == null) {
            List<Slot> list = new ArrayList<>();
            if (cls.getSuperclass() != null && BObject.class.isAssignableFrom(cls.getSuperclass()))
                list.addAll(Sys.loadType(cls.getSuperclass()).getFrozenSlots());
            for (Field f : cls.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && Slot.class.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        Slot s = (Slot) f.get(null);
                        if (s == null)
                            continue;
                        if (s.name == null)
                            s.name = f.getName();
                        list.add(s);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            slots = list;
        }
        return slots;
    }

    public String toString() {
        return getTypeSpec();
    }
}
