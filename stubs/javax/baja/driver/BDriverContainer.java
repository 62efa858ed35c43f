// Stand-in for the station framework, written for running here.
package javax.baja.driver;

import javax.baja.sys.BComponent;

public class BDriverContainer extends BComponent {
}
