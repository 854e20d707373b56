// Stand-in for flutter-webrtc's AnyThreadSink: an event sink that may be fed from any thread.
package com.cloudwebrtc.webrtc.utils;

import io.flutter.plugin.common.EventChannel;

public class AnyThreadSink {
    public final EventChannel.EventSink eventSink;

    public AnyThreadSink(EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
    }

    /** Hands one event to the wrapped sink. */
    public static void a(AnyThreadSink sink, Object event) {
        sink.eventSink.success(event);
    }
}
