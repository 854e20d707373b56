// Stand-in for the push SDK's info log: writes to Android's log.
package cn.jiguang.w;

import android.util.Log;

public final class f_2 {
    private f_2() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
