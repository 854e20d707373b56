/*
 * Runs the camera runtime's start-up as one task. It builds a presence source from the system
 * camera manager, fetches the camera list synchronously, fills the repository, starts the source
 * and then settles the completion. A failure at any step settles the completion with an exception
 * instead.
 */
package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;

import camera2.CameraPresenceSource;
import compat.CameraManagerCompat;
import concurrent.FutureBridge;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * The runtime's start-up (kind 1, the only kind posted): fetches the camera list, fills the
 * repository and settles the completion.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final long startTime;
    public final CameraRuntime runtime;
    public final Context context;
    public final FutureBridge.Completion completion;
    public final Executor executor;

    public DispatchTask(int kind, long startTime, CameraRuntime runtime, Context context, FutureBridge.Completion completion, Executor executor) {
        this.kind = kind;
        this.startTime = startTime;
        this.runtime = runtime;
        this.context = context;
        this.completion = completion;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            CameraPresenceSource source = new CameraPresenceSource(new CameraManagerCompat(context.getSystemService(CameraManager.class)));
            // Stored before the fetch, so the runtime keeps the source even when a later step
            // fails.
            runtime.presenceSource = source;
            // Fetched here on the runtime's thread, so the fetch must not be queued behind this task.
            List<CameraIdentifier> cameras = (List<CameraIdentifier>) FutureBridge.getFuture(c -> {
                new TaskRunnable(17, source, c).run();
                return "FetchData";
            }).get();
            // The repository is filled before source.start, so it already holds every fetched
            // camera when the source starts on executor.
            runtime.cameraRepository.init(cameras, source.cameraManager, executor);
            source.start(executor);
            // startTime must come from SystemClock.elapsedRealtime for this difference to be a
            // duration.
            CameraLogger.log("CameraX", "CameraX initialize() in " + (SystemClock.elapsedRealtime() - startTime) + " ms");
            // This is reached only after every step above has returned.
            completion.set(null);
        } catch (ExecutionException e) {
            // get() wraps a failed fetch in ExecutionException; passing on its cause fails the
            // completion with the original error.
            completion.setException(e.getCause());
        } catch (Exception e) {
            // Any other failure, such as one from the repository or the source, fails the
            // completion as it is.
            completion.setException(e);
        }
    }
}
