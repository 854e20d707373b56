/*
 * Wraps an ImageReader so that acquiring an image and closing take the same lock, and the reader
 * is closed at most once.
 */
package app.camera;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import camerax.ImageQueueSource;

import java.util.concurrent.Executor;

/**
 * An image reader that stops handing out signals once closed.
 */
public final class ImageReaderWrapper implements ImageQueueSource {
    public final Object lock = new Object();
    public boolean closed;
    public final ImageReader reader;

    public ImageReaderWrapper(ImageReader reader) {
        this.reader = reader;
    }

    public Surface getSurface() {
        return reader.getSurface();
    }

    @Override
    public Image acquireLatestImage() {
        // This shares the lock with close, so an image is never acquired while the reader is being
        // closed.
        synchronized (lock) {
            return reader.acquireLatestImage();
        }
    }

    @Override
    public void setOnImageAvailableListener(Listener listener, Executor executor) {
        // Reader callbacks arrive on the main looper; the wrapper, executor and listener are
        // handed to ImageAvailableListener.
        reader.setOnImageAvailableListener(new ImageAvailableListener(this, executor, listener), new Handler(Looper.getMainLooper()));
    }

    @Override
    public void close() {
        synchronized (lock) {
            // Repeated close calls find closed set and do nothing.
            if (!closed) {
                closed = true;
                reader.close();
            }
        }
    }
}
