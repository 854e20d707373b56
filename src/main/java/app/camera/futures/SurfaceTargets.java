package app.camera.futures;

import android.view.Surface;

public final class SurfaceTargets {
    private SurfaceTargets() {
    }

    public static final class Placeholder {
        private Placeholder() {
        }

        /** Shared by surfaces that only describe a stream and never give a real surface. */
        public static final async.SurfaceFuture<Surface> SURFACE_FUTURE = new futures.ImmediateFuture.ImmediateSuccessfulFuture<>(null);
    }
}
