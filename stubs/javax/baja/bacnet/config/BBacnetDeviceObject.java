// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.config;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.sys.BComponent;

/** A device's device object. Without a BACnet stack nothing reads the device, so its object list is empty. */
public class BBacnetDeviceObject extends BComponent {
    public BBacnetArray getObjectList() {
        return new BBacnetArray();
    }
}
