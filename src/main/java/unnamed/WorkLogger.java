/*
 * One shared instance whose warning and debug calls pass the tag and message straight to the
 * Android log.
 */
package unnamed;

import android.util.Log;

/** Leveled logger of the work processor. */
public final class WorkLogger {
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static WorkLogger get() {
        return INSTANCE;
    }

    public void warning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
