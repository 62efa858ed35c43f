// Stand-in for the station framework, written for running here.
package javax.baja.sys;

public class BComplex extends BValue {
}
