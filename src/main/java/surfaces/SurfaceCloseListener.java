/*
 * Runs when an output closes: removes the output from the manager's map and takes its surface off
 * the renderer.
 */
package surfaces;

import android.view.Surface;

import app.camera.SurfaceOutput;

/**
 * Takes a closed output's surface away from the renderer.
 */
public final class SurfaceCloseListener implements Runnable {
    public final SurfaceOutputManager manager;
    public final SurfaceOutput output;

    public SurfaceCloseListener(SurfaceOutputManager manager, SurfaceOutput output) {
        this.manager = manager;
        this.output = output;
    }

    @Override
    public void run() {
        Surface surface = manager.outputSurfaces.remove(output);
        // Null means the output was never mapped or was already removed, so a second run does
        // nothing.
        if (surface != null) {
            manager.renderer.unregisterOutputSurface(surface);
        }
    }
}
