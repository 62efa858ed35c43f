// Stand-in for the station framework, written for running here.
package javax.baja.nre.util;

public final class TextUtil {
    public static String replace(String s, String from, String to) {
        return s.replace(from, to);
    }

    public static String decapitalize(String s) {
        return s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    public static String toLowerCase(String s) {
        return s.toLowerCase();
    }

    public static String byteToHexString(byte b) {
        return String.format("%02X", b & 0xFF);
    }
}
