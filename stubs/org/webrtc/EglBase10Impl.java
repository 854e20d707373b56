// Stand-in for WebRTC's EglBase10Impl: only its reference-counted EGL connection (no EGL).
package org.webrtc;

public class EglBase10Impl {
    public static class EglConnection {
        public int refCount = 1;

        /** Drops one reference to the connection. */
        public static void b(EglConnection connection) {
            synchronized (connection) {
                if (connection.refCount <= 0) {
                    throw new IllegalStateException("EglConnection released too many times");
                }
                connection.refCount--;
            }
        }
    }
}
