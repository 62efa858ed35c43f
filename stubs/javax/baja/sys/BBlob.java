// Stand-in for the station framework, written for running here.
package javax.baja.sys;

public final class BBlob extends BSimple {
    public static final BBlob DEFAULT = new BBlob(new byte[0]);
    private final byte[] bytes;

    private BBlob(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static BBlob make(byte[] bytes) {
        return new BBlob(bytes);
    }

    public byte[] copyBytes() {
        return bytes.clone();
    }

    public String toString() {
        return bytes.length + " bytes";
    }
}
