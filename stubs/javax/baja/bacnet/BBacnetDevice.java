// Stand-in for the station framework, written for running here.
package javax.baja.bacnet;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.driver.BDevice;
import javax.baja.sys.Property;

/** A BACnet device known by its address; the device itself is not reached over BACnet here. */
public class BBacnetDevice extends BDevice {
    public static final Property address = newProperty(0, new BBacnetAddress(), null);

    public BBacnetAddress getAddress() {
        return (BBacnetAddress) get(address);
    }

    public void setAddress(BBacnetAddress v) {
        set(address, v, null);
    }
}
