package impl;

import android.util.Size;
import android.view.Surface;

import concurrent.FutureBridge;

/**
 * A surface of a given format and size that is provided later. Once released, its termination
 * future is done.
 */
public abstract class SurfaceConfig {
    public final int format;
    public final Size size;
    public final FutureBridge.BridgedFuture terminationFuture;
    private FutureBridge.Completion termination;

    protected SurfaceConfig(int format, Size size) {
        this.format = format;
        this.size = size;
        this.terminationFuture = FutureBridge.getFuture(c -> {
            termination = c;
            return "SurfaceConfig-termination(" + format + ", " + size + ")";
        });
    }

    public abstract async.SurfaceFuture<Surface> provideSurface();

    public void release() {
        termination.set(null);
    }
}
