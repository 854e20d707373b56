// Stand-in for WebRTC's EglRenderer (no drawing): the frame waiting to be drawn and its release.
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public VideoFrame.I420Buffer pendingFrame;
    public boolean released;

    /** Drops the frame waiting to be drawn. */
    public static void h(EglRenderer renderer) {
        synchronized (renderer) {
            if (renderer.pendingFrame != null) {
                renderer.pendingFrame.release();
                renderer.pendingFrame = null;
            }
        }
    }

    /** Releases the renderer and then lets the thread waiting on the latch go on. */
    public static void d(EglRenderer renderer, CountDownLatch latch) {
        h(renderer);
        renderer.released = true;
        latch.countDown();
    }
}
