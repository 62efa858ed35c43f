// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.util.Version;

/** A module, with the vendor version listed for it in modules.properties. */
public class BModule extends BObject {
    private final String name;

    BModule(String name) {
        this.name = name;
    }

    public String getModuleName() {
        return name;
    }

    public Version getVendorVersion(RuntimeProfile profile) {
        Properties p = new Properties();
        try (InputStream in = BModule.class.getResourceAsStream("/modules.properties")) {
            if (in != null)
                p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Version(p.getProperty(name, "0"));
    }
}
