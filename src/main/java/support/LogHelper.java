package support;

import android.util.Log;

public final class LogHelper {
    private LogHelper() {
    }

    /** Logs message followed by value as a warning under tag. */
    public static void logValue(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}
