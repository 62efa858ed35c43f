// Stand-in for the station framework, written for running here.
package javax.baja.util;

import java.util.logging.Logger;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

/** A notification; raising it reports its title and message in the station's log. */
public class BNotification extends BComponent {
    private static final Logger log = Logger.getLogger("notification");

    public void raise(boolean lexicon) {
        StringBuilder sb = new StringBuilder("Notification:");
        for (Property p : getProperties()) {
            BValue v = get(p);
            sb.append(' ').append(p.getName()).append('=').append(v);
        }
        log.warning(sb.toString());
    }
}
