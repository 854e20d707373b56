// Stand-in for Tencent's download-proxy log: writes the code, message and details to Android's log.
package com.tencent.thumbplayer.tcmedia.core.downloadproxy.utils;

import android.util.Log;

public final class TPDLProxyLog {
    private TPDLProxyLog() {
    }

    public static void e(String tag, int code, String message, String details) {
        Log.e(tag, code + " " + message + ": " + details);
    }
}
