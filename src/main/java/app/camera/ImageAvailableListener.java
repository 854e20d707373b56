/*
 * Relays image-available notifications from a platform ImageReader to a queue listener. On each
 * callback, unless the wrapper is closed, it posts a type-0 TaskRunnable to the executor, and that
 * task calls the listener with the wrapper.
 */
package app.camera;

import android.media.ImageReader;

import camerax.ImageQueueSource;

import java.util.concurrent.Executor;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final ImageReaderWrapper reader;
    public final Executor executor;
    public final ImageQueueSource.Listener callback;

    public ImageAvailableListener(ImageReaderWrapper imageReader, Executor executor, ImageQueueSource.Listener listener) {
        this.reader = imageReader;
        this.executor = executor;
        this.callback = listener;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        ImageReaderWrapper wrapper = this.reader;
        Executor executor = this.executor;
        ImageQueueSource.Listener listener = this.callback;
        // Holding the wrapper's lock makes the closed check and the hand-off to the executor one
        // step. The platform reader passed in is ignored in favour of the stored wrapper.
        synchronized (wrapper.lock) {
            if (!wrapper.closed) {
                executor.execute(new TaskRunnable(0, wrapper, listener));
            }
        }
    }
}
