/*
 * Holds one open camera's device and session, and passes each completed capture result to the
 * registered result listeners on executor. On every completed capture, each listener's
 * onCaptureResult is called, and any that return true are removed, so a listener stays registered
 * until it reports itself done. The set is copy-on-write, so listeners can be added or removed
 * while a result is being handed out. TriggerControl keeps this control and reads its device,
 * session and sessionCallback when it sends a request.
 */
package pipeline;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import app.camera.capture.CaptureCallbacks;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

/**
 * Controls one open camera: its torch (torchControl), its auto-exposure trigger (triggerControl), and
 * the listeners that see each capture result of its session.
 */
public final class CameraControl {
    public final Executor executor;
    public final TorchControl torchControl;
    public final TriggerControl triggerControl;
    public CameraDevice device;
    public CameraCaptureSession session;
    /**
     * Iteration walks a snapshot, so removing a listener inside the loop does not disturb it.
     */
    private final Set<CapturePipeline.ResultListener> listeners = new CopyOnWriteArraySet<>();
    /** Attach to capture requests so their results reach the listeners, on executor. */
    public final CaptureCallbacks.CaptureCallbackHolder sessionCallback;

    public CameraControl(Executor executor, TorchControl torch) {
        this.executor = executor;
        this.torchControl = torch;
        // TriggerControl only stores the reference here; it reads device, session and
        // sessionCallback later, when it sends.
        this.triggerControl = new TriggerControl(this);
        this.sessionCallback = new CaptureCallbacks.CaptureCallbackHolder(executor, new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                // A listener added during this loop is not in the snapshot and first sees the next
                // result.
                for (CapturePipeline.ResultListener listener : listeners) {
                    // A listener that rejects a result returns its future's done state and usually
                    // stays; for example, after three rejected results and then an accepted
                    // fourth, it returns true and is dropped.
                    if (listener.onCaptureResult(result)) {
                        listeners.remove(listener);
                    }
                }
            }
        });
    }

    /**
     * The set keeps a listener added twice as a single entry.
     */
    public void addCaptureResultListener(CapturePipeline.ResultListener listener) {
        listeners.add(listener);
    }

    public void removeCaptureResultListener(CapturePipeline.ResultListener listener) {
        listeners.remove(listener);
    }
}
