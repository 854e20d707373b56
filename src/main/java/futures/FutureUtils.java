package futures;

import async.SurfaceFuture;
import com.google.common.util.concurrent.ListenableFuture;
import concurrent.FutureBridge;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class FutureUtils {
    private FutureUtils() {
    }

    /**
     * Settles completer with future's outcome once future is done.
     */
    public static void propagate(SurfaceFuture<?> future, FutureBridge.Completion completer) {
        addCallback(future, new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                completer.set(value);
            }

            @Override
            public void onFailure(Throwable error) {
                if (error instanceof CancellationException) {
                    completer.setCancelled();
                } else {
                    completer.setException(error);
                }
            }
        }, executors.CameraExecutors.directExecutor());
    }

    /**
     * Calls callback on executor once future is done: onSuccess with its value, or onFailure with
     * the cause it failed with (a CancellationException when it was cancelled).
     */
    public static void addCallback(SurfaceFuture<?> future, ResultCallback callback, Executor executor) {
        future.addListener(() -> {
            Object value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (CancellationException | InterruptedException e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }

    /**
     * A future done with null once future is done, however it ended.
     */
    public static FutureBridge.BridgedFuture transformVoid(ListenableFuture<?> future) {
        return FutureBridge.getFuture(new app.camera.ChannelHandler(4, future));
    }

    public static FutureBridge.BridgedFuture transform(SurfaceFuture<?> input, functions.Mapper function, Executor executor) {
        return transformAsync(input, value -> new ImmediateFuture.ImmediateSuccessfulFuture<>(function.apply(value)), executor);
    }

    /**
     * Applies function to input's value on executor; the result follows the future function gives.
     * A failure of input, or of function itself, fails the result.
     */
    public static FutureBridge.BridgedFuture transformAsync(SurfaceFuture<?> input, AsyncFunction function, Executor executor) {
        return FutureBridge.getFuture(completer -> {
            addCallback(input, new ResultCallback() {
                @Override
                public void onSuccess(Object value) {
                    try {
                        propagate((SurfaceFuture<?>) function.apply(value), completer);
                    } catch (Exception e) {
                        completer.setException(e);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    completer.setException(error);
                }
            }, executor);
            return "transformAsync[" + input + "]";
        });
    }
}
