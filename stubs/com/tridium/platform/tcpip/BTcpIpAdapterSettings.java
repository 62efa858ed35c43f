// Stand-in for the station framework, written for running here.
package com.tridium.platform.tcpip;

import java.io.IOException;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.sys.BComponent;

/** One network adapter: its id, addresses, mask, gateway (from /proc/net/route) and MAC. */
public class BTcpIpAdapterSettings extends BComponent {
    private final String adapterId;
    private final String ipAddress;
    private final String subnetMask;
    private final String mac;

    public BTcpIpAdapterSettings() {
        this("", "", "", "");
    }

    private BTcpIpAdapterSettings(String adapterId, String ipAddress, String subnetMask, String mac) {
        this.adapterId = adapterId;
        this.ipAddress = ipAddress;
        this.subnetMask = subnetMask;
        this.mac = mac;
    }

    BTcpIpAdapterSettings(NetworkInterface ni, InterfaceAddress a) throws java.net.SocketException {
        this(ni.getName(), a.getAddress().getHostAddress(), mask(a.getNetworkPrefixLength()), mac(ni.getHardwareAddress()));
    }

    private static String mask(int prefix) {
        long m = prefix == 0 ? 0 : (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
        return (m >> 24) + "." + ((m >> 16) & 0xFF) + "." + ((m >> 8) & 0xFF) + "." + (m & 0xFF);
    }

    private static String mac(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; b != null && i < b.length; i++)
            sb.append(i == 0 ? "" : ":").append(String.format("%02X", b[i] & 0xFF));
        return sb.toString();
    }

    public String getAdapterId() {
        return adapterId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public String getMediaAccessControlAddress() {
        return mac;
    }

    /** The default route's gateway of this adapter, or "" where it has none. */
    public String getDefaultGateway() {
        try {
            for (String line : Files.readAllLines(Path.of("/proc/net/route"))) {
                String[] f = line.trim().split("\\s+");
                if (f.length > 2 && f[0].equals(adapterId) && f[1].equals("00000000")) {
                    long g = Long.parseLong(f[2], 16);
                    return (g & 0xFF) + "." + ((g >> 8) & 0xFF) + "." + ((g >> 16) & 0xFF) + "." + ((g >> 24) & 0xFF);
                }
            }
        } catch (IOException | RuntimeException e) {
            return "";
        }
        return "";
    }
}
