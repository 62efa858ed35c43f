// Stand-in for the station framework, written for running here.
package com.tridium.platform.tcpip;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpPlatformService extends BAbstractService {
    public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);

    public Type getType() {
        return TYPE;
    }

    public Type[] getServiceTypes() {
        return new Type[] { TYPE };
    }

    public BTcpIpHostSettings getSettings() {
        return new BTcpIpHostSettings();
    }
}
