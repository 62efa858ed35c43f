// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BSimple;

public final class BBacnetOctetString extends BSimple {
    private final byte[] bytes;

    private BBacnetOctetString(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static BBacnetOctetString make(byte[] bytes) {
        return new BBacnetOctetString(bytes);
    }

    public byte[] getBytes() {
        return bytes.clone();
    }
}
