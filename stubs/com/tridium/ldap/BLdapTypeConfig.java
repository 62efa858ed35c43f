// Stand-in for the station framework, written for running here.
package com.tridium.ldap;

import javax.baja.sys.BComponent;

public class BLdapTypeConfig extends BComponent {
    public BLdapConfig make() {
        return new BLdapConfig();
    }
}
