package app.camera;

import android.util.Size;
import android.view.Surface;

import concurrent.FutureBridge;

import futures.FutureUtils;
import futures.ResultCallback;

import java.util.concurrent.Executor;

/**
 * A camera's request for a surface of a given size. The camera draws into the request's
 * PreviewSurface; the provider hands in the real surface with provideSurface and hears what
 * became of it once the camera is done with it.
 */
public final class CameraSession {
    public final Size size;
    public final String description;
    public final FutureBridge.BridgedFuture<Surface> surfaceFuture;
    private FutureBridge.Completion surfaceCompleter;
    /** Done once the camera has finished with the surface; fails if the request was cancelled. */
    public final FutureBridge.BridgedFuture statusFuture;
    private FutureBridge.Completion statusCompleter;
    /** Done once the session is over; cancelled when the request was. */
    public final FutureBridge.BridgedFuture cancellationFuture;
    private FutureBridge.Completion cancellationCompleter;
    public final PreviewSurface surface;

    public CameraSession(Size size) {
        this.size = size;
        this.description = "SurfaceRequest[size: " + size + ", id: " + System.identityHashCode(this) + "]";
        cancellationFuture = FutureBridge.getFuture(c -> {
            cancellationCompleter = c;
            return "SurfaceRequest-cancellation";
        });
        statusFuture = FutureBridge.getFuture(c -> {
            statusCompleter = c;
            return "SurfaceRequest-status";
        });
        FutureUtils.addCallback(statusFuture, new CompleterCallback(cancellationCompleter, cancellationFuture), executors.CameraExecutors.directExecutor());
        surfaceFuture = FutureBridge.getFuture(c -> {
            surfaceCompleter = c;
            return "SurfaceRequest-Surface";
        });
        surface = new PreviewSurface(this, size);
        FutureUtils.addCallback(surfaceFuture, new CancelCallback(surface.terminationFuture, statusCompleter, description), executors.CameraExecutors.directExecutor());
        // Once the camera's surface has terminated, no surface can be used any more.
        FutureUtils.addCallback(surface.terminationFuture, new RunnableCallback(new TaskRunnable2(0, this)), executors.CameraExecutors.directExecutor());
    }

    /**
     * Hands in the surface; resultListener hears on executor what became of it.
     */
    public void provideSurface(Surface surface, Executor executor, SurfaceResultConsumer resultListener) {
        if (surfaceCompleter.set(surface) || surfaceFuture.isCancelled()) {
            FutureUtils.addCallback(statusFuture, new ResultCallback() {
                @Override
                public void onSuccess(Object value) {
                    executor.execute(new TaskRunnable(2, resultListener, new SurfaceProvision.Result(0, surface)));
                }

                @Override
                public void onFailure(Throwable error) {
                    executor.execute(new TaskRunnable(2, resultListener, new SurfaceProvision.Result(1, surface)));
                }
            }, executor);
        } else {
            executor.execute(new TaskRunnable(3, resultListener, surface));
        }
    }

    /**
     * The camera is done with the surface; released on the main thread.
     */
    public void release() {
        ExecutorProvider.shared().execute(new app.dispatch.TaskRunnable(4, surface));
    }

    public static final class CancelledException extends RuntimeException {
        public CancelledException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
