package app.camera;

public interface CameraStateSource {

    androidx.lifecycle.r_2<CameraState> getCameraState();

    int getCameraId();

    int getRotationDegrees(int rotation);

    androidx.lifecycle.r_2<TorchState> getTorchState();

    androidx.lifecycle.r_2<Integer> getZoomState();

    /**
     * Returns -1 unless an implementation overrides it.
     */
    default int getDefaultCameraId() {
        return -1;
    }

    boolean isPreviewStreaming();
}
