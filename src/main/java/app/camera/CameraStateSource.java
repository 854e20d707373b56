/*
 * Exposes a camera's state, torch and zoom as observable LiveData, along with its id, a rotation
 * mapping and whether preview is streaming.
 */
package app.camera;

public interface CameraStateSource {

    androidx.lifecycle.LiveData<CameraState> getCameraState();

    int getCameraId();

    int getRotationDegrees(int rotation);

    androidx.lifecycle.LiveData<TorchState> getTorchState();

    androidx.lifecycle.LiveData<Integer> getZoomState();

    /**
     * Returns -1 unless an implementation overrides it.
     */
    default int getDefaultCameraId() {
        return -1;
    }

    boolean isPreviewStreaming();
}
