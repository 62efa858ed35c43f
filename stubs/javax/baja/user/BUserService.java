// Stand-in for the station framework, written for running here.
package javax.baja.user;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's users, each a child named by its user name. */
public class BUserService extends BAbstractService {
    public static final Type TYPE = Sys.loadType(BUserService.class);

    public Type getType() {
        return TYPE;
    }

    public Type[] getServiceTypes() {
        return new Type[] { TYPE };
    }

    public BUser getUser(String name) {
        BValue v = get(name);
        return v instanceof BUser ? (BUser) v : null;
    }
}
