// Stand-in for the station framework, written for running here.
package com.tridium.platform;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Platform facts, read from the JVM and the OS. */
public class BSystemPlatformService extends BAbstractService {
    public static final Type TYPE = Sys.loadType(BSystemPlatformService.class);

    public Type getType() {
        return TYPE;
    }

    public Type[] getServiceTypes() {
        return new Type[] { TYPE };
    }

    public String getModel() {
        return System.getProperty("os.name") + "-" + System.getProperty("os.arch");
    }

    public String getNiagaraVersion() {
        return Sys.getModuleForClass(BSystemPlatformService.class).getVendorVersion(null).toString();
    }

    /** The OS name and the machine id (or, lacking one, the host name). */
    public String getHostId() {
        String id;
        try {
            id = Files.readString(Path.of("/etc/machine-id")).trim();
        } catch (IOException e) {
            try {
                id = InetAddress.getLocalHost().getHostName();
            } catch (IOException e2) {
                id = "unknown";
            }
        }
        return System.getProperty("os.name") + "-" + id.toUpperCase();
    }

    public String getJavaVmName() {
        return System.getProperty("java.vm.name");
    }

    public String getJavaVmVersion() {
        return System.getProperty("java.vm.version");
    }

    public String getOsName() {
        return System.getProperty("os.name");
    }

    public String getOsVersion() {
        return System.getProperty("os.version");
    }

    /** CPU usage of the machine in percent. */
    public int getCurrentCpuUsage() {
        double load = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getCpuLoad();
        return load < 0 ? 0 : (int) Math.round(load * 100);
    }

    /** Free physical memory in KB. */
    public long getFreePhysicalMemory() {
        return ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getFreeMemorySize() / 1024;
    }
}
