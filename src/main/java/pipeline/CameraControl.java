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
 * Controls one open camera: its torch (h), its auto-exposure trigger (i), and the listeners that
 * see each capture result of its session.
 */
public final class CameraControl {
    public final Executor c;
    public final TorchControl h;
    public final TriggerControl i;
    public CameraDevice device;
    public CameraCaptureSession session;
    private final Set<CapturePipeline.ResultListener> listeners = new CopyOnWriteArraySet<>();
    /** Attach to capture requests so their results reach the listeners, on c. */
    public final CaptureCallbacks.CaptureCallbackHolder sessionCallback;

    public CameraControl(Executor executor, TorchControl torch) {
        this.c = executor;
        this.h = torch;
        this.i = new TriggerControl(this);
        this.sessionCallback = new CaptureCallbacks.CaptureCallbackHolder(executor, new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                for (CapturePipeline.ResultListener listener : listeners) {
                    if (listener.onCaptureResult(result)) {
                        listeners.remove(listener);
                    }
                }
            }
        });
    }

    public void m(CapturePipeline.ResultListener listener) {
        listeners.add(listener);
    }

    public void n(CapturePipeline.ResultListener listener) {
        listeners.remove(listener);
    }
}
