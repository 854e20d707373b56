package impl;

/**
 * Runs when one camera's release is done; the last one settles the deinit future. Kind 2 is the
 * only kind used.
 */
public final class CameraReleased implements Runnable {
    public final int kind;
    public final impl.CameraRepository repository;
    public final CameraInternal camera;

    public CameraReleased(int kind, impl.CameraRepository repository, CameraInternal camera) {
        this.kind = kind;
        this.repository = repository;
        this.camera = camera;
    }

    @Override
    public void run() {
        synchronized (repository.lock) {
            repository.releasingCameras.remove(camera);
            if (repository.releasingCameras.isEmpty()) {
                repository.deinitCompleter.set(null);
                repository.deinitCompleter = null;
                repository.deinitFuture = null;
            }
        }
    }
}
