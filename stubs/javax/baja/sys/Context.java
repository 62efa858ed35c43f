// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import javax.baja.user.BUser;

public interface Context {
    BUser getUser();
}
