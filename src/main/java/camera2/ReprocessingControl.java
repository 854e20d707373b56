package camera2;

import android.media.ImageWriter;

import app.camera.TaskRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Feeds captured images back to the camera for reprocessing through a writer. The reader and the
 * writer are closed once the reprocessing surface has terminated.
 */
public final class ReprocessingControl {
    public final WriterHolder writerHolder = new WriterHolder();

    public ReprocessingControl(app.camera.ImageReaderWrapper reader, impl.SurfaceConfig surface, Executor executor) {
        surface.terminationFuture.addListener(new TaskRunnable(19, new androidx.camera.core.SafeCloseImageReaderProxy(reader), writerHolder), executor);
    }

    public static final class WriterHolder {
        public final AtomicBoolean enabled = new AtomicBoolean();
        public ImageWriter imageWriter;
    }
}
