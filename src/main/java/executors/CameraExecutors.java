package executors;

import java.util.concurrent.Executor;

public final class CameraExecutors {
    private CameraExecutors() {
    }

    /**
     * An executor that runs each task at once on the calling thread.
     */
    public static Executor directExecutor() {
        return app.camera.ImageUtils.getSharedInstance();
    }
}
