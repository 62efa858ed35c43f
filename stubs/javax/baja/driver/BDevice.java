// Stand-in for the station framework, written for running here.
package javax.baja.driver;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BDevice extends BComponent {
    public static final Property status = newProperty(1, BStatus.ok, null);
    public static final Property enabled = newProperty(0, true, null);
    public static final Property faultCause = newProperty(1, "", null);

    public BStatus getStatus() {
        return (BStatus) get(status);
    }

    public void setStatus(BStatus v) {
        set(status, v, null);
    }

    public boolean getEnabled() {
        return getBoolean(enabled);
    }

    public String getFaultCause() {
        return getString(faultCause);
    }

    /** The network above this device, through any folders. */
    public BDeviceNetwork getNetwork() {
        BComponent c = getParent();
        while (c != null && !(c instanceof BDeviceNetwork))
            c = c.getParent();
        return (BDeviceNetwork) c;
    }
}
