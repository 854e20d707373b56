// Stand-in for WebRTC's SurfaceTextureHelper: the thread that texture frames arrive on (no texture).
package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

public class SurfaceTextureHelper {
    public final Handler handler;
    public volatile boolean isQuitting;

    public SurfaceTextureHelper(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Disposes the helper: no more frames are taken and its thread ends. */
    public static void b(SurfaceTextureHelper helper) {
        helper.isQuitting = true;
        helper.handler.getLooper().quit();
    }
}
