// Stand-in for WebRTC's VideoFrame: only its reference-counted I420 buffer.
package org.webrtc;

public class VideoFrame {
    public interface I420Buffer {
        /** Drops one reference; the buffer is freed when none are left. */
        void release();
    }
}
