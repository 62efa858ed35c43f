// Stand-in for the station framework, written for running here.
package com.tridium.platform;

import com.tridium.platform.tcpip.BTcpIpPlatformService;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The platform services of the host: system facts and TCP/IP settings. */
public class BPlatformServiceContainer extends BComponent {
    public static final Property SystemService = newProperty(0, new BSystemPlatformService(), null);
    public static final Property TcpIpService = newProperty(0, new BTcpIpPlatformService(), null);
    public static final Type TYPE = Sys.loadType(BPlatformServiceContainer.class);

    public Type getType() {
        return TYPE;
    }
}
