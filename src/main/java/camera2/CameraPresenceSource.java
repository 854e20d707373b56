/*
 * Keeps a camera list in data and a failure in error. The list is fetched again on the executor
 * each time the camera manager reports a camera becoming available or unavailable. start must come
 * before any fetch, because fetchData uses the executor that start stores. stop unregisters the
 * same callback object that start registered.
 */
package camera2;

import android.hardware.camera2.CameraManager;

import app.camera.TaskRunnable;

import compat.CameraManagerCompat;

import concurrent.FutureBridge;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Publishes the list of cameras, fetched again whenever a camera comes or goes, until stopped.
 */
public final class CameraPresenceSource {
    public final CameraManagerCompat cameraManager;
    public List<Object> data;
    public Throwable error;
    private Executor executor;
    private final CameraManager.AvailabilityCallback availability = new CameraManager.AvailabilityCallback() {
        @Override
        public void onCameraAvailable(String cameraId) {
            fetchData();
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            fetchData();
        }
    };

    public CameraPresenceSource(CameraManagerCompat cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Synchronized so that data and error are written together as one step.
     */
    public synchronized void updateData(List<Object> data, Throwable error) {
        this.data = data;
        this.error = error;
    }

    public void start(Executor executor) {
        this.executor = executor;
        cameraManager.manager.registerAvailabilityCallback(executor, availability);
    }

    public FutureBridge.BridgedFuture fetchData() {
        return FutureBridge.getFuture(completer -> {
            // Before start, executor is null; the resulting NullPointerException is caught by
            // FutureBridge.getFuture and fails the returned future instead of reaching the caller.
            executor.execute(new TaskRunnable(17, this, completer));
            return "FetchData";
        });
    }

    /**
     * Stops following camera changes.
     */
    public void stop() {
        cameraManager.manager.unregisterAvailabilityCallback(availability);
    }
}
