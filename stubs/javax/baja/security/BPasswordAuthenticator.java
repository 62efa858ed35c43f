// Stand-in for the station framework, written for running here.
package javax.baja.security;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BPasswordAuthenticator extends BComponent {
    public static final Property password = newProperty(0, BPassword.make(""), null);

    public BPasswordAuthenticator() {
    }

    public BPasswordAuthenticator(BPassword p) {
        set(password, p, null);
    }

    public BPassword getPassword() {
        return (BPassword) get(password);
    }
}
