/*
 * Each call rethrows CameraAccessException as CameraAccessError, with the original exception as
 * cause. Characteristics come back wrapped in CameraCharacteristicsCompat, which caches key
 * lookups. openCamera routes device callbacks through a DeviceStateCallbacks.Forwarder.
 */
package compat;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;

import java.util.concurrent.Executor;

/**
 * The camera manager with its access errors as CameraAccessError.
 */
public class CameraManagerCompat {
    public final CameraManager manager;

    public CameraManagerCompat(CameraManager manager) {
        this.manager = manager;
    }

    public String[] getCameraIdList() throws CameraAccessError {
        try {
            return manager.getCameraIdList();
        } catch (CameraAccessException e) {
            throw new CameraAccessError(e);
        }
    }

    public CameraCharacteristicsCompat getCameraCharacteristics(String cameraId) throws CameraAccessError {
        try {
            // Each call builds a new wrapper with an empty per-key cache, so callers must keep the
            // returned object to reuse cached values.
            return new CameraCharacteristicsCompat(manager.getCameraCharacteristics(cameraId));
        } catch (CameraAccessException e) {
            throw new CameraAccessError(e);
        }
    }

    /**
     * Opens the camera; callback hears of it on executor.
     */
    public void openCamera(String cameraId, Executor executor, CameraDevice.StateCallback callback) throws CameraAccessError {
        try {
            // The executor is used twice: the manager delivers events to the Forwarder on it, and
            // the Forwarder queues each event on it again for the callback.
            manager.openCamera(cameraId, executor, new DeviceStateCallbacks.Forwarder(executor, callback));
        } catch (CameraAccessException e) {
            throw new CameraAccessError(e);
        }
    }
}
