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
    public final SurfaceFuture<?> a;
    public final ScheduledExecutorService b;
    public final long c;

    public NullOnTimeout(SurfaceFuture<?> input, ScheduledExecutorService scheduler, long timeoutMillis) {
        this.a = input;
        this.b = scheduler;
        this.c = timeoutMillis;
    }

    @Override
    public Object attach(FutureBridge.Completion completion) {
        futures.FutureUtils.propagate(a, completion);
        if (!a.isDone()) {
            ScheduledFuture<?> timer = b.schedule(() -> {
                // null goes first, so the cancellation below no longer reaches the completion.
                completion.set(null);
                a.cancel(true);
            }, c, TimeUnit.MILLISECONDS);
            a.addListener(() -> timer.cancel(true), executors.CameraExecutors.directExecutor());
            completion.cancellationHandler = () -> a.cancel(true);
        }
        return "TimeoutFuture[" + a + "]";
    }
}
