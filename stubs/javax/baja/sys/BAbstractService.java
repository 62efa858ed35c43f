// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import javax.baja.status.BStatus;

public abstract class BAbstractService extends BComponent {
    public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);

    public abstract Type[] getServiceTypes();

    public BStatus getStatus() {
        return (BStatus) get(status);
    }

    public void setStatus(BStatus v) {
        set(status, v, null);
    }
}
