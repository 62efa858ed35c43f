// Stand-in for the station framework, written for running here.
package com.tridium.ldap;

import javax.baja.sys.BComponent;
import javax.security.auth.login.LoginException;

/** LDAP sign-in: not rebuilt here; it refuses every sign-in. */
public class BLdapConfig extends BComponent {
    public void authenticate(String user, String password) throws LoginException {
        throw new LoginException("LDAP sign-in is not available");
    }
}
