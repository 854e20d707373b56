/*
 * Provides Forwarder, a CameraCaptureSession.StateCallback that queues capture session events on
 * an executor before they reach a wrapped callback. CaptureSessionBase uses it so that its
 * Callback runs on the session's executor.
 */
package compat;

import android.hardware.camera2.CameraCaptureSession;

import app.camera.TaskRunnable;

import java.util.concurrent.Executor;

public final class SessionStateCallbacks {
    private SessionStateCallbacks() {
    }

    /**
     * Hands each capture session event to callback on executor.
     */
    public static final class Forwarder extends CameraCaptureSession.StateCallback {
        public final Executor executor;
        public final CameraCaptureSession.StateCallback callback;

        public Forwarder(Executor executor, CameraCaptureSession.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // Configuration results are queued as lambdas that capture the session, so the delayed
            // call receives the same session object.
            executor.execute(() -> callback.onConfigured(session));
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            executor.execute(() -> callback.onConfigureFailed(session));
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            // onClosed is queued as a TaskRunnable holding this Forwarder and the session, instead
            // of a lambda like the other two events.
            executor.execute(new TaskRunnable(20, this, session));
        }
    }
}
