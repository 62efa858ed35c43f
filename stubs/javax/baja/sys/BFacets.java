// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets extends BSimple {
    public static final String FIELD_WIDTH = "fieldWidth";
    private final Map<String, Object> map = new LinkedHashMap<>();

    public static BFacets make(Object... keysAndValues) {
        BFacets f = new BFacets();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2)
            f.map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return f;
    }

    public Object get(String key) {
        return map.get(key);
    }

    public String toString() {
        return map.toString();
    }
}
