/*
 * Routes every call to android.util.Log, with one static flag shared by the whole process deciding
 * whether the debug-level calls print.
 */
package app.log;

import android.content.Context;
import android.util.Log;

/**
 * Writes to the device log. Debug output (log, i, debug and Formatted.log) appears only while
 * debug is on; info, warnings and errors always do.
 */
public class Logger {

    /**
     * False until setDebug is called, so debug output is off at start.
     */
    static boolean debug;

    /**
     * The context is not used; only the flag is stored.
     */
    public static void setDebug(Context context, boolean debug) {
        Logger.debug = debug;
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Writes at info level but is gated by the flag, like debug.
     */
    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debug) Log.d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        // Concatenating with an empty string turns a null message into the text "null" before it
        // reaches Log.
        Log.e(tag, "" + msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, "" + msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static class Formatted {

        public static void log(String tag, String format, Object... args) {
            // String.format runs only when debug is on, so formatting costs nothing otherwise.
            if (debug) Log.d(tag, String.format(format, args));
        }
    }
}
