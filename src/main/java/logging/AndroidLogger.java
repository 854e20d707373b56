package logging;

import android.util.Log;

/** Logger that writes to the Android log. */
public final class AndroidLogger {
    public final void e(String tag, String message) {
        Log.e(tag, message);
    }
}
