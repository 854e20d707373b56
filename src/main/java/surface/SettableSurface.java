/*
 * A SurfaceConfig whose provideSurface always returns the future given at construction, so whoever
 * completes that future decides the surface.
 */
package surface;

import android.util.Size;
import android.view.Surface;

import app.camera.CameraResource;

/**
 * A surface whose real surface comes from the given future.
 */
public final class SettableSurface extends impl.SurfaceConfig implements CameraResource {
    private final async.SurfaceFuture<Surface> surface;

    public SettableSurface(int format, Size size, async.SurfaceFuture<Surface> surface) {
        super(format, size);
        this.surface = surface;
    }

    @Override
    public async.SurfaceFuture<Surface> provideSurface() {
        return surface;
    }

    @Override
    public void close() {
        // Closing it as a CameraResource runs the inherited release.
        release();
    }
}
