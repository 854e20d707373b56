/*
 * Surface configuration built from an int and a size; provideSurface() always returns the shared
 * placeholder future and never makes a surface.
 */
package app.camera.filter;

import impl.SurfaceConfig;

import app.camera.futures.SurfaceTargets;

import async.SurfaceFuture;

import android.util.Size;
import android.view.Surface;

public final class SurfaceOutputConfig extends SurfaceConfig {
    public SurfaceOutputConfig(int i, Size size) {
        super(i, size);
    }

    @Override
    public final SurfaceFuture<Surface> provideSurface() {
        return SurfaceTargets.Placeholder.SURFACE_FUTURE;
    }
}
