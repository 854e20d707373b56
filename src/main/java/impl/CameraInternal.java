package impl;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A camera the repository holds.
 */
public interface CameraInternal {
    /**
     * Closes the camera for good; the future is done once it is closed.
     */
    ListenableFuture<?> release();
}
