package unnamed;

import android.util.Log;
import java.util.NoSuchElementException;

/** Logging and failure helpers. */
public final class LogUtil {
    private LogUtil() {
    }

    /** Logs message + detail as a warning; never throws. */
    static void warn(String message, String detail) {
        Log.w("unnamed", message + detail);
    }

    /** Ends the call with the message. */
    static void fail(String message) {
        throw new IllegalStateException(message);
    }

    static void noMoreElements() {
        throw new NoSuchElementException();
    }
}
