// Stand-in for the station framework, written for running here.
package com.tridium.ldap.v3;

import com.tridium.ldap.BLdapConfig;

import javax.baja.authn.BAuthenticationScheme;

public class BKerberosAuthenticationScheme extends BAuthenticationScheme {
    public BLdapConfig getConfig() {
        return new BLdapConfig();
    }
}
