// Stand-in for the maker's module, written for running here.
package com.bcs.v3.ax.server.util;

import com.bcs.v3.ax.server.devices.bacnet.IBcpBacnetDevice;

import javax.baja.bacnet.BBacnetDevice;

public class BcpBacnetUtil {
    /** The IP address of a secure connect device, from its verified address "host[:port]". */
    public static String getIpFromScDevice(BBacnetDevice device) {
        String a = ((IBcpBacnetDevice) device).getBcpParameters().doGetVerifiedScAddress().getString();
        int i = a.indexOf(':');
        return i < 0 ? a : a.substring(0, i);
    }
}
