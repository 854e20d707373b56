/*
 * Receives a SurfaceProvision.Result telling what became of a provided surface.
 */
package app.camera;

public interface SurfaceResultConsumer {
    void accept(SurfaceProvision.Result result);
}
