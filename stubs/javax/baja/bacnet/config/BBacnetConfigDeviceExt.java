// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.config;

import javax.baja.sys.BComponent;

public class BBacnetConfigDeviceExt extends BComponent {
    public BBacnetDeviceObject getDeviceObject() {
        return new BBacnetDeviceObject();
    }
}
