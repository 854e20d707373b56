// Stands in for CameraX's safe-close image reader proxy: closes its reader once, on request.
package androidx.camera.core;

import camerax.ImageQueueSource;

public final class g_2 {
    public final ImageQueueSource reader;

    public g_2(ImageQueueSource reader) {
        this.reader = reader;
    }

    /**
     * Closes the reader.
     */
    public void a() {
        reader.close();
    }
}
