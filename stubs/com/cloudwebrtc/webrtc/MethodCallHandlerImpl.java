// Stand-in for flutter-webrtc's MethodCallHandlerImpl: the streams it keeps and the answers of its deferred calls.
package com.cloudwebrtc.webrtc;

import com.cloudwebrtc.webrtc.utils.AnyThreadResult;

import java.util.HashMap;
import java.util.Map;

public class MethodCallHandlerImpl {
    public final Map<String, Object> localStreams = new HashMap<>();

    /** Answers a call that has nothing to return. */
    public static void b(AnyThreadResult result) {
        result.success(null);
    }

    /** Drops the local streams, then answers the call. */
    public static void c(MethodCallHandlerImpl handler, AnyThreadResult result) {
        synchronized (handler.localStreams) {
            handler.localStreams.clear();
        }
        result.success(null);
    }
}
