// Stand-in for the station framework, written for running here.
package javax.baja.user;

import java.security.Principal;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

/** A station user, named by its slot in the user service; it is also the request's principal. */
public class BUser extends BComponent implements Principal {
    public static final Property permissions = newProperty(0, BPermissionsMap.DEFAULT, null);
    public static final Property authenticator = newProperty(0, new BPasswordAuthenticator(), null);
    public static final Property authenticationSchemeName = newProperty(0, "HTTPBasicScheme", null);

    public BPermissionsMap getPermissions() {
        return (BPermissionsMap) get(permissions);
    }

    public BPasswordAuthenticator getAuthenticator() {
        return (BPasswordAuthenticator) get(authenticator);
    }

    public String getAuthenticationSchemeName() {
        return getString(authenticationSchemeName);
    }

    /** The scheme of that name among the authentication service's, or null. */
    public BAuthenticationScheme getAuthenticationScheme() {
        for (BAuthenticationScheme s : com.tridium.authn.BAuthenticationService.getService().getSupportedSchemes())
            if (s.getName().equals(getAuthenticationSchemeName()))
                return s;
        return null;
    }

    /** The mix-in of that type this user holds, or null. */
    public BComponent getMixIn(Type type) {
        for (BComponent c : getChildren(BComponent.class))
            if (c.getType().is(type))
                return c;
        return null;
    }

    public String toString(Context cx) {
        return getName();
    }

    public String toString() {
        return getName();
    }
}
