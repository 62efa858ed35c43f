// Stand-in for the station framework, written for running here.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

/** A job whose work is its run method, run on a thread; its log lines are kept and logged. */
public abstract class BSimpleJob extends BComponent {
    private final JobLog log = new JobLog();
    private volatile Thread thread;

    public abstract void run(Context cx) throws Exception;

    void startJob(Context cx) {
        thread = new Thread(() -> {
            try {
                run(cx);
            } catch (Throwable e) {
                log.message("failed: " + e);
            }
        }, getType().getTypeName());
        thread.start();
    }

    public boolean isAlive() {
        Thread t = thread;
        return t != null && t.isAlive();
    }

    /** Waits up to the given time for the job's thread to end. */
    public void join(long millis) throws InterruptedException {
        Thread t = thread;
        if (t != null)
            t.join(millis);
    }

    public void canceled() {
    }

    public void progress(int percent) {
    }

    public JobLog log() {
        return log;
    }

    public static class JobLog {
        private final List<String> lines = new ArrayList<>();
        private final Logger logger = Logger.getLogger("job");

        public synchronized void start(String msg) {
            lines.add(msg);
            logger.info(msg);
        }

        public synchronized void message(String msg) {
            lines.add(msg);
            logger.info(msg);
        }

        public synchronized List<String> getLines() {
            return new ArrayList<>(lines);
        }
    }
}
