package app.camera;

import android.view.Surface;

public final class SurfaceProvision {
    private SurfaceProvision() {
    }

    /**
     * What became of a provided surface: 0 used and done with, 1 the request was cancelled, 2 not
     * used because the request already had its surface.
     */
    public static final class Result {
        public final int code;
        public final Surface surface;

        public Result(int code, Surface surface) {
            this.code = code;
            this.surface = surface;
        }
    }
}
