// Stand-in for the station framework, written for running here.
package javax.baja.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/** A named station log over java.util.logging. */
public class Log {
    private final Logger logger;

    private Log(String name) {
        logger = Logger.getLogger(name);
    }

    public static Log getLog(String name) {
        return new Log(name);
    }

    public boolean isTraceOn() {
        return logger.isLoggable(Level.FINE);
    }

    /** Severity 0 trace, 1 message, 2 warning, 3 error. */
    public boolean isLoggable(int severity) {
        Level[] levels = { Level.FINE, Level.INFO, Level.WARNING, Level.SEVERE };
        return logger.isLoggable(levels[Math.max(0, Math.min(3, severity))]);
    }

    public void trace(String msg) {
        logger.fine(msg);
    }

    public void trace(String msg, Throwable t) {
        logger.log(Level.FINE, msg, t);
    }

    public void message(String msg) {
        logger.info(msg);
    }

    public void warning(String msg) {
        logger.warning(msg);
    }

    public void error(String msg) {
        logger.severe(msg);
    }

    public void error(String msg, Throwable t) {
        logger.log(Level.SEVERE, msg, t);
    }
}
