// Stand-in for the maker's module, written for running here.
package com.bcs.v3.ax.server.util;

public class BcpDatabaseUtil {
    public static boolean isFips() {
        return false;
    }
}
