/*
 * Surface config built with the fixed value 34 and a size; its surface is the camera session's
 * existing surface future.
 */
package app.camera;

import android.util.Size;
import android.view.Surface;

public final class PreviewSurface extends impl.SurfaceConfig {
    public final CameraSession camera;

    public PreviewSurface(CameraSession camera, Size size) {
        super(34, size);
        this.camera = camera;
    }

    @Override
    public final async.SurfaceFuture<Surface> provideSurface() {
        return this.camera.surfaceFuture;
    }
}
