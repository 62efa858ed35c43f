// Stand-in for the station framework, written for running here.
package javax.baja.security;

import javax.baja.sys.BSimple;

public final class BPermissionsMap extends BSimple {
    public static final BPermissionsMap SUPER_USER = new BPermissionsMap(true);
    public static final BPermissionsMap DEFAULT = new BPermissionsMap(false);
    private final boolean superUser;

    private BPermissionsMap(boolean superUser) {
        this.superUser = superUser;
    }

    public boolean isSuperUser() {
        return superUser;
    }

    public String toString() {
        return superUser ? "super" : "";
    }
}
