// Stand-in for the station framework, written for running here.
package javax.baja.driver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BDeviceNetwork extends BComponent {
    public static final Property status = newProperty(1, BStatus.ok, null);
    public static final Property enabled = newProperty(0, true, null);
    public static final Property faultCause = newProperty(1, "", null);

    public BStatus getStatus() {
        return (BStatus) get(status);
    }

    public boolean getEnabled() {
        return getBoolean(enabled);
    }

    public String getFaultCause() {
        return getString(faultCause);
    }

    /** Every device of the network, folders included. */
    public BDevice[] getDevices() {
        List<BDevice> list = new ArrayList<>();
        collect(this, list);
        return list.toArray(new BDevice[0]);
    }

    private static void collect(BComponent c, List<BDevice> list) {
        list.addAll(Arrays.asList(c.getChildren(BDevice.class)));
        for (BDeviceFolder f : c.getChildren(BDeviceFolder.class))
            collect(f, list);
    }
}
