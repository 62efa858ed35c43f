// Stand-in for the station framework, written for running here.
package com.tridium.platform.tcpip;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;

/** The host's TCP/IP settings, read from the OS when asked. */
public class BTcpIpHostSettings extends BComponent {
    /** One entry per network interface that is up and has an IPv4 address. */
    public BVector getAdapters() {
        BVector adapters = new BVector();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp())
                    continue;
                for (InterfaceAddress a : ni.getInterfaceAddresses()) {
                    if (a.getAddress() instanceof Inet4Address) {
                        adapters.add(ni.getName(), new BTcpIpAdapterSettings(ni, a));
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            throw new IllegalStateException(e);
        }
        return adapters;
    }
}
