package capture;

import java.util.concurrent.Executor;

/**
 * Who asked for a capture, and the executor its listener runs on.
 */
public final class CaptureOwner extends core.Pipeline {
    private final Executor executor;

    public CaptureOwner(Executor executor, listeners.Listener listener, androidx.camera.core.SafeCloseImageReaderProxy reader) {
        super(listener, reader);
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }
}
