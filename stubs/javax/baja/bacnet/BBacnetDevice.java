// Stand-in for the station framework, written for running here.
package javax.baja.bacnet;

import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.util.PropertyInfo;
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

    public BBacnetConfigDeviceExt getConfig() {
        return new BBacnetConfigDeviceExt();
    }

    /** The properties every BACnet object has: its identifier, name and type. */
    public int[] getRequiredProperties(BBacnetObjectIdentifier objectId) {
        return new int[] { 75, 77, 79 };
    }

    /** Without a BACnet stack no property's value type is known: it reads as a string. */
    public PropertyInfo getPropertyInfo(int objectType, int propertyId) {
        return new PropertyInfo("baja:String");
    }
}
