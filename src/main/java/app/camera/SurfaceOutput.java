package app.camera;

import android.view.Surface;

import java.util.concurrent.Executor;

/**
 * A surface a processor draws into for a consumer.
 */
public interface SurfaceOutput {
    Surface getSurface(Executor executor, Runnable closeListener);

    void close();
}
