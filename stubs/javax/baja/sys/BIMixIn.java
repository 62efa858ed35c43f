// Stand-in for the station framework, written for running here.
package javax.baja.sys;

/** Marks a component that the station adds to every instance of a type. */
public interface BIMixIn {
}
