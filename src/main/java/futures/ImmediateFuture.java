/*
 * Base class for futures that are done when created: cancel always fails, and the timed get just
 * calls get, because no waiting is needed. Subclasses supply get; ImmediateSuccessfulFuture
 * returns a value fixed at construction.
 */
package futures;

import async.SurfaceFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A future that is done from the start.
 */
public abstract class ImmediateFuture<V> implements SurfaceFuture<V> {
    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The future is already done, so the listener is handed to the executor at once instead of
        // being stored.
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, java.util.concurrent.ExecutionException {
        return get();
    }

    public static final class ImmediateSuccessfulFuture<V> extends ImmediateFuture<V> {
        /** Shared future done with null. */
        public static final ImmediateSuccessfulFuture<Object> NULL_FUTURE = new ImmediateSuccessfulFuture<>(null);

        final V value;

        public ImmediateSuccessfulFuture(V value) {
            this.value = value;
        }

        @Override
        public V get() {
            return value;
        }
    }
}
