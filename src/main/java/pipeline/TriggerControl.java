/*
 * Sends single preview-template capture requests that start or cancel the auto-exposure
 * pre-capture trigger on the control's session, attaching sessionCallback so the request's result
 * reaches the control's listeners. triggered records that a start was sent, so a cancel goes out
 * only after a start, and once per start.
 */
package pipeline;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Starts and cancels the auto-exposure pre-capture sequence on the control's session.
 */
public final class TriggerControl {
    private final CameraControl control;
    /**
     * Set by triggerAePrecapture even when there is no session or the send fails.
     */
    public boolean triggered;

    /**
     * Package-private: CameraControl makes it, passing itself.
     */
    TriggerControl(CameraControl control) {
        this.control = control;
    }

    /**
     * Starts the sequence; the future is done once the request has been sent.
     */
    public ListenableFuture<?> triggerAePrecapture() {
        triggered = true;
        return send(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
    }

    /**
     * Cancels a started sequence.
     */
    public void cancelAePrecapture() {
        // For example, start, cancel, cancel sends one start and one cancel; the second cancel
        // finds triggered false.
        if (triggered) {
            triggered = false;
            send(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
        }
    }

    private ListenableFuture<?> send(int trigger) {
        // Before a session exists nothing is sent, and an already successful future is returned.
        if (control.session == null) {
            return futures.ImmediateFuture.ImmediateSuccessfulFuture.NULL_FUTURE;
        }
        concurrent.FutureBridge.Settable<Object> sent = new concurrent.FutureBridge.Settable<>();
        try {
            CaptureRequest.Builder builder = control.device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, trigger);
            // Attaching sessionCallback lets a listener waiting for settled results see this
            // request's result.
            control.session.capture(builder.build(), control.sessionCallback, null);
            // The future completes once the session has accepted the request, not when its result
            // arrives.
            sent.set(null);
        } catch (CameraAccessException | IllegalStateException e) {
            sent.setException(e);
        }
        return sent;
    }
}
