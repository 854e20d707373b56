/*
 * Writes camera messages to the Android log: log at debug level, warn at warning level.
 */
package app.camera;

import android.util.Log;

public final class CameraLogger {
    private CameraLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
