// Stands in for CameraX's safe-close image reader proxy: closes its reader once, on request.
package androidx.camera.core;

import camerax.ImageQueueSource;

public final class SafeCloseImageReaderProxy {
    public final ImageQueueSource reader;

    public SafeCloseImageReaderProxy(ImageQueueSource reader) {
        this.reader = reader;
    }

    /**
     * Closes the reader.
     */
    public void safeClose() {
        reader.close();
    }
}
