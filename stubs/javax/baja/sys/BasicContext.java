// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import javax.baja.user.BUser;

public class BasicContext implements Context {
    private final BUser user;

    public BasicContext() {
        this(null);
    }

    public BasicContext(BUser user) {
        this.user = user;
    }

    public BUser getUser() {
        return user;
    }
}
