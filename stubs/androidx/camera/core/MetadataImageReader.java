// Stands in for CameraX's metadata image reader: counts images not yet taken and takes them in turn.
package androidx.camera.core;

import android.media.Image;

import camerax.ImageQueueSource;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class MetadataImageReader {
    public final Object lock = new Object();
    /** Images signalled but not yet taken. */
    public int unAcquiredAvailableImageCount;
    public final ArrayDeque<Image> images = new ArrayDeque<>();

    public MetadataImageReader(ImageQueueSource reader, Executor executor) {
        reader.setOnImageAvailableListener(new app.camera.ChannelHandler(1, this), executor);
    }

    /**
     * Takes the newest image for the signals counted so far.
     */
    public void imageIncoming(ImageQueueSource reader) {
        Image image = reader.acquireLatestImage();
        synchronized (lock) {
            if (image != null) {
                unAcquiredAvailableImageCount = 0;
                images.add(image);
            }
        }
    }
}
