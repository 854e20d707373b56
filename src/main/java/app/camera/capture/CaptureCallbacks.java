/*
 * Forwards each completed capture from a camera capture session to another callback, on an
 * executor chosen by the caller.
 */
package app.camera.capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import app.callbacks.DispatchTask;

import java.util.concurrent.Executor;

public final class CaptureCallbacks {
    private CaptureCallbacks() {
    }

    /**
     * Hands each completed capture to callback on executor.
     */
    public static final class CaptureCallbackHolder extends CameraCaptureSession.CaptureCallback {
        public final Executor executor;
        public final CameraCaptureSession.CaptureCallback callback;

        public CaptureCallbackHolder(Executor executor, CameraCaptureSession.CaptureCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // Only completed captures are forwarded; other capture events keep CaptureCallback's
            // default handling. The session, request and result go into a DispatchTask of kind 3
            // with this holder, so the call runs on executor and not on the thread that delivered
            // the result.
            executor.execute(new DispatchTask(3, this, session, request, result));
        }
    }
}
