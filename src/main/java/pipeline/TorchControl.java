/*
 * Switches the camera's torch through CameraManager and records the new state in a LiveData. The
 * outcome is reported through a future that is already complete when enableTorch returns.
 */
package pipeline;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import app.camera.TorchState;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Turns the camera's torch on and off, for cameras with a flash unit.
 */
public final class TorchControl {
    public final CameraManager manager;
    public final String cameraId;
    public final compat.CameraCharacteristicsCompat characteristics;
    public final androidx.lifecycle.LiveData<TorchState> state;

    public TorchControl(CameraManager manager, String cameraId, compat.CameraCharacteristicsCompat characteristics, androidx.lifecycle.LiveData<TorchState> state) {
        this.manager = manager;
        this.cameraId = cameraId;
        this.characteristics = characteristics;
        this.state = state;
    }

    public ListenableFuture<?> enableTorch(boolean on) {
        concurrent.FutureBridge.Settable<Object> done = new concurrent.FutureBridge.Settable<>();
        // Without a flash unit the future fails with IllegalStateException and the torch is never
        // touched.
        if (!characteristics.isFlashAvailable()) {
            done.setException(new IllegalStateException("No flash unit"));
            return done;
        }
        try {
            manager.setTorchMode(cameraId, on);
            // The state is posted only after setTorchMode succeeded, so a failed call leaves the
            // recorded state unchanged; postValue delivers it to observers later, on the main
            // thread.
            state.postValue(on ? TorchState.ON : TorchState.OFF);
            done.set(null);
        } catch (CameraAccessException e) {
            done.setException(e);
        }
        return done;
    }
}
