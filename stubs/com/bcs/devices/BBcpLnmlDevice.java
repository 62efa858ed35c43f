// Stand-in for the maker's module, written for running here.
package com.bcs.devices;

import com.bcs.v3.ax.server.devices.bacnet.BBcpSupportBacnetDevice;

/** A BACnet device of the maker's kind, whose type names its LNML files and its bog module. */
public abstract class BBcpLnmlDevice extends BBcpSupportBacnetDevice {
    protected abstract String getLnmlBaseName();

    protected abstract String getLnmlDeviceName();

    protected abstract String getBogModuleName();
}
