package app.capture;

import app.camera.ExecutorProvider;
import app.camera.TaskRunnable2;
import app.dispatch.TaskRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A capture session whose frames go through a processor; closing it ends the processing on the
 * session's executor.
 */
public final class CaptureSession {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    public final int sessionId = NEXT_ID.getAndIncrement();
    public final Processor processor;
    public final Executor executor;

    public CaptureSession(Processor processor, Executor executor) {
        this.processor = processor;
        this.executor = executor;
    }

    public void close() {
        executor.execute(new TaskRunnable(15, this));
    }

    /**
     * Processes the session's frames from its reader, which may be null.
     */
    public static final class Processor {
        public final androidx.camera.core.SafeCloseImageReaderProxy reader;

        public Processor(androidx.camera.core.SafeCloseImageReaderProxy reader) {
            this.reader = reader;
        }

        /**
         * Closes the reader on the main thread.
         */
        public void release() {
            ExecutorProvider.shared().execute(new TaskRunnable2(1, reader));
        }
    }
}
