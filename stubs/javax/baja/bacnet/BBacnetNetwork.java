// Stand-in for the station framework, written for running here.
package javax.baja.bacnet;

import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The BACnet network; the stack behind it is not rebuilt here. */
public class BBacnetNetwork extends BDeviceNetwork {
    public static final Property localDevice = newProperty(0, new BLocalBacnetDevice(), null);
    public static final Type TYPE = Sys.loadType(BBacnetNetwork.class);

    public Type getType() {
        return TYPE;
    }

    public static BBacnetNetwork bacnet() {
        return (BBacnetNetwork) Sys.getService(TYPE);
    }

    public static BLocalBacnetDevice localDevice() {
        return bacnet().getLocalDevice();
    }

    public BLocalBacnetDevice getLocalDevice() {
        return (BLocalBacnetDevice) get(localDevice);
    }
}
