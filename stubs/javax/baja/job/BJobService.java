// Stand-in for the station framework, written for running here.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Runs submitted jobs, each on a thread of its own, keeping them as children. */
public class BJobService extends BAbstractService {
    public static final Type TYPE = Sys.loadType(BJobService.class);

    public Type getType() {
        return TYPE;
    }

    public Type[] getServiceTypes() {
        return new Type[] { TYPE };
    }

    public BOrd submit(BSimpleJob job, Context cx) {
        add(null, job);
        job.startJob(cx);
        return job.getNavOrd();
    }
}
