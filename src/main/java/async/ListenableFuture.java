package async;

import java.util.concurrent.Executor;

/**
 * A future that runs listeners once it is done.
 */
public interface ListenableFuture {
    /**
     * Runs listener on executor once this future is done, straight away if it already is.
     */
    void addListener(Runnable listener, Executor executor);
}
