package app.camera;

import android.content.Context;

import concurrent.FutureBridge;

import futures.FutureUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The camera runtime: its thread, the repository of cameras found at start-up and the source of
 * the camera list (presenceSource, set at start-up). Start-up begins when the runtime is made.
 */
public final class CameraRuntime {
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "CameraX-core"));
    public final impl.CameraRepository cameraRepository = new impl.CameraRepository();
    public volatile camera2.CameraPresenceSource presenceSource;
    public final FutureBridge.BridgedFuture initFuture;
    private FutureBridge.BridgedFuture shutdownFuture;

    public CameraRuntime(Context context) {
        initFuture = FutureBridge.getFuture(new InitCallback(this, context));
    }

    /**
     * Releases every camera once start-up has ended, however it ended; the future is done once
     * they are all released. Later calls get the same future back.
     */
    public FutureBridge.BridgedFuture shutdown() {
        if (shutdownFuture != null) {
            return shutdownFuture;
        }
        return shutdownFuture = FutureUtils.transformAsync(FutureUtils.transformVoid(initFuture), done -> FutureBridge.getFuture(new ChannelHandler(0, this)), executors.CameraExecutors.directExecutor());
    }
}
