// Stand-in for flutter-webrtc's FrameCapturer: saves one frame to a file and answers the call when done.
package com.cloudwebrtc.webrtc.record;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

public class FrameCapturer {
    public final File file;
    public final MethodChannel.Result callback;

    public FrameCapturer(File file, MethodChannel.Result callback) {
        this.file = file;
        this.callback = callback;
    }

    /** Answers the capture call: the frame's file, or an error if none was written. */
    public static void a(FrameCapturer capturer) {
        if (capturer.file.isFile()) {
            capturer.callback.success(null);
        } else {
            capturer.callback.error("IOException", "Frame was not saved to " + capturer.file, null);
        }
    }
}
