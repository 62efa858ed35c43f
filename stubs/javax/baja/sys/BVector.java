// Stand-in for the station framework, written for running here.
package javax.baja.sys;

/** A component holding named values, used as an action argument and result. */
public class BVector extends BComponent {
}
