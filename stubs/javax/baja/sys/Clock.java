// Stand-in for the station framework, written for running here.
package javax.baja.sys;

import java.util.Timer;
import java.util.TimerTask;

public final class Clock {
    private static final Timer timer = new Timer("Clock", true);

    public static long ticks() {
        return System.nanoTime() / 1000000L;
    }

    /** Invokes the action on the component every period, until the ticket is cancelled. */
    public static Ticket schedulePeriodically(BComponent c, BRelTime period, Action action, BValue arg) {
        Ticket t = new Ticket();
        t.task = new TimerTask() {
            public void run() {
                c.invoke(action, arg, null);
            }
        };
        timer.schedule(t.task, period.getMillis(), period.getMillis());
        return t;
    }

    public static class Ticket {
        TimerTask task;

        public void cancel() {
            task.cancel();
        }
    }
}
