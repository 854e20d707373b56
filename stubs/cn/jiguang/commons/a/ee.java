// Stand-in for the push SDK core's error log: writes to Android's log.
package cn.jiguang.commons.a;

import android.util.Log;

public final class ee {
    private ee() {
    }

    public static void b(String tag, String message, Throwable cause) {
        Log.e(String.valueOf(tag), message, cause);
    }
}
