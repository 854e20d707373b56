package impl;

import app.camera.CameraIdentifier;
import app.capture.CameraController;

import com.google.common.util.concurrent.ListenableFuture;
import compat.CameraManagerCompat;

import concurrent.FutureBridge;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The cameras found at start-up, by id. Fields cameras to deinitCompleter are guarded by lock.
 */
public final class CameraRepository {
    public final Object lock = new Object();
    public final Map<String, CameraInternal> cameras = new LinkedHashMap<>();
    /** Cameras whose release is still running. */
    public final Set<CameraInternal> releasingCameras = new HashSet<>();
    /** The one deinit future while cameras are being released. */
    public ListenableFuture<?> deinitFuture;
    public FutureBridge.Completion deinitCompleter;

    public void init(List<CameraIdentifier> cameras, CameraManagerCompat manager, Executor executor) throws compat.CameraAccessError {
        synchronized (lock) {
            for (CameraIdentifier camera : cameras) {
                String id = camera.cameraIds.get(0);
                this.cameras.put(id, new CameraController(manager, id, executor));
            }
        }
    }
}
