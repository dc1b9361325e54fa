package unnamed;

import android.util.Log;

/** Tagged debug logging for the camera code. */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static boolean isLoggable() {
        return Log.isLoggable("CameraX", Log.DEBUG);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warnWithCause(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
