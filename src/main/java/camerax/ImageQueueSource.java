package camerax;

import android.media.Image;

import java.util.concurrent.Executor;

/**
 * A source of camera images.
 */
public interface ImageQueueSource {
    /**
     * The newest image, dropping older ones; null when there is none.
     */
    Image acquireLatestImage();

    void setOnImageAvailableListener(Listener listener, Executor executor);

    void close();

    interface Listener {
        void onImageAvailable(ImageQueueSource source);
    }
}
