// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.license.LicenseManager;

/** The running station: its types, its component tree, its services and its folders. */
public final class Sys {
    private static final Map<Class<?>, Type> types = new ConcurrentHashMap<>();
    private static final Map<String, Type> specs = new ConcurrentHashMap<>();
    private static final LicenseManager licenseManager = new LicenseManager();
    private static volatile BStation station;
    private static volatile File stationHome = new File(".");
    private static volatile boolean steady;

    /** The module a class belongs to, named as the code names its modules. */
    public static String moduleOf(Class<?> cls) {
        String n = cls.getName();
        if (n.startsWith("com.quavivex.ui."))
            return "dcMain";
        if (n.startsWith("com.quavivex.devices.") || n.startsWith("com.quavivex.controls."))
            return "dcDevices";
        if (n.startsWith("com.quavivex.license.") || n.startsWith("com.quavivex.util.") || n.startsWith("com.quavivex.json."))
            return "bcsExternalLibs";
        if (n.startsWith("com.quavivex."))
            return "bcsIp";
        if (n.startsWith("com.bcs."))
            return "bcsv3";
        return "baja";
    }

    public static Type loadType(Class<?> cls) {
        return types.computeIfAbsent(cls, c -> {
            Type t = new Type(c, moduleOf(c));
            specs.put(t.getTypeSpec(), t);
            return t;
        });
    }

    public static Type getType(String spec) {
        Type t = specs.get(spec);
        if (t == null)
            throw new IllegalArgumentException("Unknown type " + spec);
        return t;
    }

    public static BModule getModuleForClass(Class<?> cls) {
        return new BModule(moduleOf(cls));
    }

    public static BStation getStation() {
        return station;
    }

    public static boolean atSteadyState() {
        return steady;
    }

    /** Starts the station as the host does: every component started, then steady state. */
    public static void startStation(BStation s, File home) {
        station = s;
        stationHome = home;
        steady = false;
        s.start();
        steady = true;
        s.steadyState();
    }

    /** The first service in the station of the given type. */
    public static BComponent getService(Type type) {
        // This stub finds a service by searching the station tree depth first, a component before
        // its children, for the first component whose class is the type's class. When nothing
        // matches, or no station has been started, it throws IllegalStateException; the
        // framework's Sys.getService throws ServiceNotFoundException instead.
        BComponent found = find(station, type.getTypeClass());
        if (found == null)
            throw new IllegalStateException("Service not found: " + type);
        return found;
    }

    private static BComponent find(BComponent c, Class<?> cls) {
        if (c == null)
            return null;
        if (cls.isInstance(c))
            return c;
        for (BComponent child : c.getChildren(BComponent.class)) {
            BComponent f = find(child, cls);
            if (f != null)
                return f;
        }
        return null;
    }

    public static File getStationHome() {
        return stationHome;
    }

    public static File getNiagaraSharedUserHome() {
        return new File(stationHome, "shared");
    }

    public static LicenseManager getLicenseManager() {
        return licenseManager;
    }
}
