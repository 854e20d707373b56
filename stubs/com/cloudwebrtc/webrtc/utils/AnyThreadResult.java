// Stand-in for flutter-webrtc's AnyThreadResult: a method call result that may be answered from any thread.
package com.cloudwebrtc.webrtc.utils;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

public class AnyThreadResult {
    private final MethodChannel.Result result;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AnyThreadResult(MethodChannel.Result result) {
        this.result = result;
    }

    /** Answers on the main thread, where Flutter takes replies. */
    public void success(Object value) {
        mainHandler.post(() -> result.success(value));
    }
}
