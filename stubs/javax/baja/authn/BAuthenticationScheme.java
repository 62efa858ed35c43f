// Stand-in for the station framework, written for running here.
package javax.baja.authn;

import javax.baja.sys.BComponent;

public class BAuthenticationScheme extends BComponent {
}
