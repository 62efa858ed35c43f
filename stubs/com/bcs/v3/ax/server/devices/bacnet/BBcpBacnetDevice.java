// Stand-in for the maker's module, written for running here.
package com.bcs.v3.ax.server.devices.bacnet;

import com.bcs.v3.ax.server.enums.BBcpEnumRestStatus;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.sys.Property;

public class BBcpBacnetDevice extends BBacnetDevice implements IBcpBacnetDevice {
    public static final Property BcpParameters = newProperty(0, new BBcpParameters(), null);
    public static final Property restStatus = newProperty(1, BBcpEnumRestStatus.notApplicable, null);

    public BBcpParameters getBcpParameters() {
        return (BBcpParameters) get(BcpParameters);
    }

    public BBacnetDevice asBacnetDevice() {
        return this;
    }

    public BBcpEnumRestStatus getRestStatus() {
        return (BBcpEnumRestStatus) get(restStatus);
    }

    public void setRestStatus(BBcpEnumRestStatus v) {
        set(restStatus, v, null);
    }
}
