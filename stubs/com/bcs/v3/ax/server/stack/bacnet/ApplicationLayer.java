// Stand-in for the maker's module, written for running here.
package com.bcs.v3.ax.server.stack.bacnet;

import javax.baja.bacnet.datatypes.BBacnetAddress;

/** The maker's BACnet stack: not rebuilt here; every request fails. */
public class ApplicationLayer {
    public static byte[] readProperty(BBacnetAddress address, int objectType, int objectInstance, int propertyId, int arrayIndex)
            throws Exception {
        throw new UnsupportedOperationException("No BACnet stack in this station");
    }

    public static void writeProperty(BBacnetAddress address, int objectType, int objectInstance, int propertyId, int arrayIndex,
            int priority, byte[] bytes) throws Exception {
        throw new UnsupportedOperationException("No BACnet stack in this station");
    }
}
