// Stand-in for the maker's module, written for running here.
package com.bcs.devices;

public abstract class BBcpEcpVavs extends BBcpLnmlDevice {
}
