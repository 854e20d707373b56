package camerax;

import app.camera.CameraStateSource;

/**
 * A camera in use, with the information it publishes.
 */
public interface CameraUseCase {
    CameraStateSource getCameraInfo();
}
