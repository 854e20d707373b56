package surface;

import android.util.Size;
import android.view.Surface;

import app.camera.ExecutorProvider;
import app.camera.SurfaceOutput;
import app.camera.TaskRunnable2;

import concurrent.FutureBridge;

import futures.FutureUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Links a stream to its consumer: the output's surface is the one a provider hands in. Once the
 * output's surface has terminated, the edge disconnects on the main thread.
 */
public final class SurfaceEdge {
    public final Output output;

    public SurfaceEdge(int format, Size size) {
        output = new Output();
        FutureBridge.BridgedFuture<Surface> future = FutureBridge.getFuture(c -> {
            output.completion = c;
            return "SurfaceEdge-output";
        });
        output.settableSurface = new SettableSurface(format, size, future);
        output.settableSurface.terminationFuture.addListener(new TaskRunnable2(6, this), executors.CameraExecutors.directExecutor());
    }

    /**
     * The output's surface becomes provider's.
     */
    public void setProvider(impl.SurfaceConfig provider) {
        output.pending = provider;
        FutureUtils.propagate(provider.provideSurface(), output.completion);
    }

    /**
     * Closes the output's surface on the main thread.
     */
    public void close() {
        ExecutorProvider.shared().execute(new app.dispatch.TaskRunnable(3, output.settableSurface));
    }

    public void disconnect() {
        new TaskRunnable2(7, output).run();
    }

    /**
     * The consumer's side: settableSurface, and the provider it waits on (pending), if any.
     */
    public static final class Output implements SurfaceOutput {
        public SettableSurface settableSurface;
        public impl.SurfaceConfig pending;
        public FutureBridge.Completion completion;
        private Executor closeExecutor;
        private Runnable closeListener;

        /**
         * The provided surface; closeListener runs on executor when the output closes.
         */
        @Override
        public Surface getSurface(Executor executor, Runnable closeListener) {
            this.closeExecutor = executor;
            this.closeListener = closeListener;
            try {
                return settableSurface.provideSurface().get();
            } catch (ExecutionException | InterruptedException e) {
                throw new IllegalStateException("No surface for the output", e);
            }
        }

        @Override
        public void close() {
            if (closeListener != null) {
                closeExecutor.execute(closeListener);
                closeListener = null;
            }
        }
    }
}
