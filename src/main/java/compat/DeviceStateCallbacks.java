/*
 * Provides Forwarder, a CameraDevice.StateCallback that queues each device event on an executor
 * instead of calling the wrapped callback inline.
 */
package compat;

import android.hardware.camera2.CameraDevice;

import app.camera.TaskRunnable;

import java.util.concurrent.Executor;

public final class DeviceStateCallbacks {
    private DeviceStateCallbacks() {
    }

    /**
     * Hands each device event to callback on executor.
     */
    public static final class Forwarder extends CameraDevice.StateCallback {
        public final Executor executor;
        public final CameraDevice.StateCallback callback;

        public Forwarder(Executor executor, CameraDevice.StateCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }

        @Override
        public void onOpened(CameraDevice camera) {
            // Because the event is queued, the wrapped callback runs whenever and wherever the
            // executor runs the task, not necessarily before this method returns.
            executor.execute(() -> callback.onOpened(camera));
        }

        @Override
        public void onClosed(CameraDevice camera) {
            executor.execute(() -> callback.onClosed(camera));
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Disconnection is queued as a TaskRunnable that holds this Forwarder and the camera,
            // while the other three events are queued as lambdas.
            executor.execute(new TaskRunnable(21, this, camera));
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            executor.execute(() -> callback.onError(camera, error));
        }
    }
}
