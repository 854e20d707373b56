/*
 * getFuture links a new Completion and BridgedFuture to each other, then runs the attacher at once
 * on the calling thread so it can keep the Completion. Settling the Completion settles the
 * future's Settable delegate, which accepts only the first outcome and then dispatches its
 * listeners. A successful settle clears the Completion's links. Cancelling the BridgedFuture also
 * runs the cancellation handler.
 */
package concurrent;

import async.SurfaceFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Turns a callback into a future: the attacher gets a completion, and whatever it settles the
 * completion with becomes the future's outcome.
 */
public final class FutureBridge {
    private FutureBridge() {
    }

    public interface Attacher {
        /**
         * Hands the completion to the callback; the returned object only names the future.
         */
        Object attach(Completion completion) throws Exception;
    }

    public static BridgedFuture getFuture(Attacher attacher) {
        Completion completion = new Completion();
        BridgedFuture future = new BridgedFuture(completion);
        // Linked before attach runs, so an attacher that settles the completion at once still
        // reaches the future.
        completion.future = future;
        // The attacher's class is the default tag, and it is kept when attach returns null.
        completion.tag = attacher.getClass();
        try {
            Object tag = attacher.attach(completion);
            if (tag != null) {
                completion.tag = tag;
            }
        } catch (Exception e) {
            // A throwing attacher fails the future instead of throwing. The completion stays
            // linked, so a later set returns false because the delegate is already settled.
            future.delegate.setException(e);
        }
        return future;
    }

    public static final class Completion {
        public Object tag;
        public BridgedFuture future;
        /** Run when the consumer cancels the future. */
        public Runnable cancellationHandler;
        /**
         * Becomes true on any settle attempt, including one that loses because the future was
         * already settled.
         */
        public boolean settled;

        public boolean set(Object value) {
            settled = true;
            BridgedFuture f = future;
            // After a win, clear sets future to null, so a second settle returns false without
            // reaching the delegate. For example, set(a) then set(b) returns true, then false, and
            // the future keeps a.
            boolean done = f != null && f.delegate.set(value);
            if (done) {
                clear();
            }
            return done;
        }

        public boolean setException(Throwable error) {
            settled = true;
            BridgedFuture f = future;
            boolean done = f != null && f.delegate.setException(error);
            if (done) {
                clear();
            }
            return done;
        }

        public boolean setCancelled() {
            settled = true;
            BridgedFuture f = future;
            // Calls the delegate directly, so the cancellation handler does not run here; only
            // BridgedFuture.cancel runs it.
            boolean done = f != null && f.delegate.cancel(true);
            if (done) {
                clear();
            }
            return done;
        }

        private void clear() {
            tag = null;
            future = null;
            cancellationHandler = null;
        }
    }

    /**
     * The future handed out; cancelling it also runs the completion's cancellation handler.
     */
    public static final class BridgedFuture<V> implements SurfaceFuture<V> {
        public final Settable<V> delegate = new Settable<>();
        final Completion completion;

        BridgedFuture(Completion completion) {
            this.completion = completion;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Read before cancelling, because a successful cancel clears the completion and sets
            // the handler to null.
            Runnable handler = completion.cancellationHandler;
            boolean cancelled = delegate.cancel(mayInterruptIfRunning);
            if (cancelled) {
                completion.clear();
                if (handler != null) {
                    // Runs on the cancelling thread, after complete has already handed the
                    // delegate's listeners to their executors.
                    handler.run();
                }
            }
            return cancelled;
        }

        @Override
        public boolean isCancelled() {
            return delegate.isCancelled();
        }

        @Override
        public boolean isDone() {
            return delegate.isDone();
        }

        @Override
        public V get() throws InterruptedException, ExecutionException {
            return delegate.get();
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return delegate.get(timeout, unit);
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            delegate.addListener(listener, executor);
        }

        @Override
        public String toString() {
            Completion c = completion;
            // A pending future shows its tag, for example BridgedFuture[tag=FetchData]. A done one
            // shows BridgedFuture[done] without reading the tag that settling clears.
            return "BridgedFuture[" + (isDone() ? "done" : "tag=" + c.tag) + "]";
        }
    }

    /**
     * A future settled at most once, by set, setException or cancel.
     */
    public static class Settable<V> implements SurfaceFuture<V> {
        /**
         * A private marker object that tells "not yet settled" apart from a settled null value.
         */
        private static final Object PENDING = new Object();
        private Object result = PENDING;
        private boolean cancelled;
        /**
         * Set to null on settle; addListener takes that null to mean the listener must be
         * dispatched at once.
         */
        private List<Runnable> listeners = new ArrayList<>();

        public boolean set(V value) {
            return complete(value, false);
        }

        public boolean setException(Throwable error) {
            return complete(new Failure(error), false);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return complete(new Failure(new CancellationException("Task was cancelled.")), true);
        }

        private boolean complete(Object value, boolean cancel) {
            List<Runnable> toRun;
            synchronized (this) {
                // The first settle wins; later set, setException or cancel calls return false and
                // change nothing.
                if (result != PENDING) {
                    return false;
                }
                result = value;
                cancelled = cancel;
                toRun = listeners;
                listeners = null;
                notifyAll();
            }
            // Listeners run outside the lock, so an executor that runs tasks inline can call back
            // into this future without blocking on its monitor.
            for (Runnable listener : toRun) {
                listener.run();
            }
            return true;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            Runnable task = () -> executor.execute(listener);
            synchronized (this) {
                if (listeners != null) {
                    listeners.add(task);
                    return;
                }
            }
            task.run();
        }

        @Override
        public synchronized boolean isCancelled() {
            return cancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return result != PENDING;
        }

        @Override
        public synchronized V get() throws InterruptedException, ExecutionException {
            while (result == PENDING) {
                wait();
            }
            return outcome();
        }

        @Override
        public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            // Waits against a fixed deadline, so each wake-up waits only for the time left. A
            // timeout of 0 or less throws TimeoutException unless the future is already settled.
            long deadline = System.nanoTime() + unit.toNanos(timeout);
            while (result == PENDING) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
            return outcome();
        }

        private V outcome() throws ExecutionException {
            if (result instanceof Failure) {
                Throwable error = ((Failure) result).error;
                if (cancelled) {
                    // Cancellation stores a CancellationException, so this cast holds and the
                    // caller gets it unwrapped; other failures arrive wrapped in
                    // ExecutionException.
                    throw (CancellationException) error;
                }
                throw new ExecutionException(error);
            }
            return (V) result;
        }
    }

    /**
     * Failures are wrapped so that a Throwable passed to set as a plain value is returned as a
     * result, not thrown as a failure.
     */
    private static final class Failure {
        final Throwable error;

        Failure(Throwable error) {
            this.error = error;
        }
    }
}
