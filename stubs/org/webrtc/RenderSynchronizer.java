// Stand-in for WebRTC's RenderSynchronizer: waits for the display's next frame through the Choreographer.
package org.webrtc;

import android.view.Choreographer;

public class RenderSynchronizer implements Choreographer.FrameCallback {
    public Choreographer choreographer;
    public long lastFrameTimeNanos;

    /** Asks for the next frame; runs on a looper thread. */
    public static void a(RenderSynchronizer synchronizer) {
        synchronizer.choreographer = Choreographer.getInstance();
        synchronizer.choreographer.postFrameCallback(synchronizer);
    }

    /** Withdraws a pending request for a frame. */
    public static void c(RenderSynchronizer synchronizer) {
        if (synchronizer.choreographer != null) {
            synchronizer.choreographer.removeFrameCallback(synchronizer);
            synchronizer.choreographer = null;
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        lastFrameTimeNanos = frameTimeNanos;
        choreographer = null;
    }
}
