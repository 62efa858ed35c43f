// Stand-in for the maker's module, written for running here.
package com.bcs.v3.ax.server.devices.bacnet;

public class BBcpSupportBacnetDevice extends BBcpBacnetDevice {
    /** A REST model type has "03" or "04" at characters 12 and 13. */
    public static boolean isRestModelType(String modelType) {
        return modelType != null && modelType.length() >= 14
                && (modelType.substring(12, 14).equals("03") || modelType.substring(12, 14).equals("04"));
    }
}
