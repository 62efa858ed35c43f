// Stand-in for the station framework, written for running here.
package javax.baja.util;

import javax.baja.sys.BComponent;

public class BServiceContainer extends BComponent {
}
