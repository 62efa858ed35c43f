// Stand-in for the station framework, written for running here.
package javax.baja.driver;

import javax.baja.sys.BComponent;

public class BDeviceFolder extends BComponent {
    public BDeviceNetwork getNetwork() {
        BComponent c = getParent();
        while (c != null && !(c instanceof BDeviceNetwork))
            c = c.getParent();
        return (BDeviceNetwork) c;
    }
}
