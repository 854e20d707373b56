package futures;

import async.SurfaceFuture;
import concurrent.FutureBridge;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Follows the input future, but settles with null and cancels the input once timeoutMillis has
 * passed without an outcome.
 */
public final class NullOnTimeout implements FutureBridge.Attacher {
    public final SurfaceFuture<?> input;
    public final ScheduledExecutorService scheduler;
    public final long timeoutMillis;

    public NullOnTimeout(SurfaceFuture<?> input, ScheduledExecutorService scheduler, long timeoutMillis) {
        this.input = input;
        this.scheduler = scheduler;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public Object attach(FutureBridge.Completion completion) {
        futures.FutureUtils.propagate(input, completion);
        if (!input.isDone()) {
            ScheduledFuture<?> timer = scheduler.schedule(() -> {
                // null goes first, so the cancellation below no longer reaches the completion.
                completion.set(null);
                input.cancel(true);
            }, timeoutMillis, TimeUnit.MILLISECONDS);
            input.addListener(() -> timer.cancel(true), executors.CameraExecutors.directExecutor());
            completion.cancellationHandler = () -> input.cancel(true);
        }
        return "TimeoutFuture[" + input + "]";
    }
}
