/*
 * Tracks which surface belongs to each output and keeps a renderer set of surfaces to draw into.
 * onOutputSurface hands a task for the new output to executor, and SurfaceCloseListener removes
 * the pair when the output closes. Both collections are concurrent because the close listener may
 * run on a different thread.
 */
package surfaces;

import android.view.Surface;

import app.camera.SurfaceOutput;
import app.camera.TaskRunnable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Gives each output surface to the renderer, on executor, until the output closes.
 */
public final class SurfaceOutputManager {
    public final Executor executor;
    public final Renderer renderer = new Renderer();
    /**
     * Keyed by output, so a close listener can find and remove that output's surface.
     */
    public final Map<SurfaceOutput, Surface> outputSurfaces = new ConcurrentHashMap<>();

    public SurfaceOutputManager(Executor executor) {
        this.executor = executor;
    }

    public void onOutputSurface(SurfaceOutput output) {
        executor.execute(new TaskRunnable(10, this, output));
    }

    /**
     * The surfaces drawn into.
     */
    public static final class Renderer {
        /**
         * Being a set, it keeps a surface registered twice as one entry, and a single unregister
         * removes it.
         */
        public final java.util.Set<Surface> surfaces = ConcurrentHashMap.newKeySet();

        public void registerOutputSurface(Surface surface) {
            surfaces.add(surface);
        }

        public void unregisterOutputSurface(Surface surface) {
            surfaces.remove(surface);
        }
    }
}
