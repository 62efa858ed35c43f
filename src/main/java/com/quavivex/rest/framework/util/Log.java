/*
 * Static logging front that forwards debug, error and info calls to whatever Logger was installed
 * through init. Until init receives a non-null logger, every message is dropped silently and
 * isLoggable answers false.
 */
package com.quavivex.rest.framework.util;

public class Log {
    /**
     * Shared by all calls and replaced on each init; init(null) switches forwarding off again.
     */
    private static Logger loggerAgent = null;

    /**
     * Implemented by the host to receive log output; the int constants, ordered from VERBOSE 2 up
     * to ASSERT 7, serve as the level argument of isLoggable.
     */
    public interface Logger {
        static final int ASSERT = 7;
        static final int ERROR = 6;
        static final int WARN = 5;
        static final int INFO = 4;
        static final int DEBUG = 3;
        static final int VERBOSE = 2;

        void d(String tag, String msg);
        void d(String tag, String msg, Throwable tr);
        void e(String tag, String msg);
        void e(String tag, String msg, Throwable tr);
        void i(String tag, String msg);
        void i(String tag, String msg, Throwable tr);
        boolean isLoggable(String tag, int level);
    }

    public static void init(Logger logger){
        loggerAgent = logger;
    }

    public static void d(String tag, String msg){
        if(loggerAgent != null)
            loggerAgent.d(tag,msg);
    }

    public static void d(String tag,String msg,Throwable tr){
        if(loggerAgent != null)
            loggerAgent.d(tag,msg,tr);
    }

    public static void e(String tag, String msg){
        if(loggerAgent != null)
            loggerAgent.e(tag,msg);
    }

    public static void e(String tag, String msg,Throwable tr){
        if(loggerAgent != null)
            loggerAgent.e(tag, msg, tr);
    }

    public static void i(String tag, String msg){
        if(loggerAgent != null)
            loggerAgent.i(tag,msg);
    }

    public static void i(String tag, String msg,Throwable tr){
        if(loggerAgent != null)
            loggerAgent.i(tag,msg,tr);
    }

    /**
     * Answers false with no logger installed, so callers that guard costly messages with it skip
     * them.
     */
    public static boolean isLoggable(String tag, int level){
        if(loggerAgent == null)
            return false;
        else
            return loggerAgent.isLoggable(tag,level);
    }
}
