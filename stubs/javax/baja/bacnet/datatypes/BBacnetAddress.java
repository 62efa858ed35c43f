// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BSimple;
import javax.baja.sys.Context;

/** A BACnet address: its type (2 is BACnet/IP), network number and MAC bytes. */
public final class BBacnetAddress extends BSimple {
    public static final int IP = 2;
    private final int addressType;
    private final int networkNumber;
    private final byte[] mac;

    public BBacnetAddress() {
        this(0, 0, new byte[0]);
    }

    public BBacnetAddress(int addressType, int networkNumber, byte[] mac) {
        this.addressType = addressType;
        this.networkNumber = networkNumber;
        this.mac = mac.clone();
    }

    public int getAddressType() {
        return addressType;
    }

    public int getNetworkNumber() {
        return networkNumber;
    }

    public BBacnetOctetString getMacAddress() {
        return BBacnetOctetString.make(mac);
    }

    /** "network:mac", a BACnet/IP MAC written as address:port. */
    public String toString(Context cx) {
        StringBuilder sb = new StringBuilder().append(networkNumber).append(':');
        if (addressType == IP && mac.length == 6)
            sb.append(mac[0] & 0xFF).append('.').append(mac[1] & 0xFF).append('.').append(mac[2] & 0xFF).append('.')
                    .append(mac[3] & 0xFF).append(':').append(((mac[4] & 0xFF) << 8) | (mac[5] & 0xFF));
        else
            for (byte b : mac)
                sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    public String toString() {
        return toString(null);
    }
}
