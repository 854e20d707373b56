// Stand-in for the push SDK's log helper: writes to Android's log.
package cn.jpush.android.helper;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(String.valueOf(tag), message);
    }

    public static void w(String tag, String message) {
        Log.w(String.valueOf(tag), message);
    }

    public static void ww(String tag, String message) {
        Log.w(String.valueOf(tag), message);
    }
}
