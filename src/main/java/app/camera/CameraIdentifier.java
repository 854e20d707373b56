package app.camera;

import java.util.List;

/**
 * Names one camera by its camera ids; compatibilityId may be null.
 */
public final class CameraIdentifier {
    public final List<String> cameraIds;
    public final Object compatibilityId;

    public CameraIdentifier(List<String> cameraIds, Object compatibilityId) {
        this.cameraIds = cameraIds;
        this.compatibilityId = compatibilityId;
    }

    @Override
    public String toString() {
        return "CameraIdentifier{cameraIds=" + cameraIds + "}";
    }
}
