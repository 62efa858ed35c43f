// Stand-in for the station framework, written for running here.
package javax.baja.license;

/** A licensed feature and its attributes. */
public interface Feature {
    String get(String attribute);
}
