// Stand-in for the station framework, written for running here.
package javax.baja.util;

/** A dotted version number, compared part by part. */
public class Version implements Comparable<Version> {
    private final int[] parts;
    private final String text;

    public Version(String text) {
        this.text = text;
        String[] s = text.split("\\.");
        parts = new int[s.length];
        for (int i = 0; i < s.length; i++)
            parts[i] = Integer.parseInt(s[i]);
    }

    public int compareTo(Version o) {
        for (int i = 0; i < Math.max(parts.length, o.parts.length); i++) {
            int a = i < parts.length ? parts[i] : 0, b = i < o.parts.length ? o.parts[i] : 0;
            if (a != b)
                return Integer.compare(a, b);
        }
        return 0;
    }

    public String toString() {
        return text;
    }
}
