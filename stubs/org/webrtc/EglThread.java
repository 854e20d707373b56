// Stand-in for WebRTC's EglThread: the render thread with its handler (no EGL context).
package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

public class EglThread {
    public final HandlerThread thread;
    public final Handler handler;

    public EglThread(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Ends the thread once the work already posted to it has run. */
    public static void d(EglThread eglThread) {
        eglThread.handler.getLooper().quitSafely();
    }
}
