// Stand-in for the station framework, written for running here.
package com.tridium.ldap;

import javax.baja.authn.BAuthenticationScheme;

public class BLdapAuthenticationScheme extends BAuthenticationScheme {
    public BLdapTypeConfig getConfig() {
        return new BLdapTypeConfig();
    }
}
