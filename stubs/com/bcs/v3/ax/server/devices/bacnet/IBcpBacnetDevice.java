// Stand-in for the maker's module, written for running here.
package com.bcs.v3.ax.server.devices.bacnet;

import com.bcs.v3.ax.server.enums.BBcpEnumRestStatus;

import javax.baja.bacnet.BBacnetDevice;

public interface IBcpBacnetDevice {
    BBcpParameters getBcpParameters();

    BBacnetDevice asBacnetDevice();

    BBcpEnumRestStatus getRestStatus();

    void setRestStatus(BBcpEnumRestStatus status);
}
