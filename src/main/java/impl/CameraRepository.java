package impl;

import app.camera.CameraIdentifier;
import app.capture.CameraController;

import compat.CameraManagerCompat;

import concurrent.FutureBridge;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The cameras found at start-up, by id. Fields a to e are guarded by lock a.
 */
public final class CameraRepository {
    public final Object a = new Object();
    public final Map<String, CameraInternal> b = new LinkedHashMap<>();
    /** Cameras whose release is still running. */
    public final Set<CameraInternal> c = new HashSet<>();
    /** The one deinit future while cameras are being released. */
    public async.ListenableFuture d;
    public FutureBridge.Completion e;

    public void init(List<CameraIdentifier> cameras, CameraManagerCompat manager, Executor executor) throws compat.CameraAccessError {
        synchronized (a) {
            for (CameraIdentifier camera : cameras) {
                String id = camera.cameraIds.get(0);
                b.put(id, new CameraController(manager, id, executor));
            }
        }
    }
}
