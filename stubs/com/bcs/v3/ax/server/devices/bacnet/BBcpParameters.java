// Stand-in for the maker's module, written for running here.
package com.bcs.v3.ax.server.devices.bacnet;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;

/** A device's parameters: its model type, the REST device info polled from it, its secure connect address. */
public class BBcpParameters extends BComponent {
    public static final Property modelType = newProperty(0, "", null);
    public static final Property restDeviceInfo = newProperty(0, "", null);
    public static final Property scAddress = newProperty(0, "", null);

    public String getModelType() {
        return getString(modelType);
    }

    public void setModelType(String v) {
        setString(modelType, v, null);
    }

    public void setRestDeviceInfo(String v) {
        setString(restDeviceInfo, v, null);
    }

    public BString doGetVerifiedScAddress() {
        return (BString) get(scAddress);
    }
}
