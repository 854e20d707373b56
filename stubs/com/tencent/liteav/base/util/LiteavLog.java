// Stand-in for Tencent's LiteAV log: writes to Android's log.
package com.tencent.liteav.base.util;

import android.util.Log;

public final class LiteavLog {
    private LiteavLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
