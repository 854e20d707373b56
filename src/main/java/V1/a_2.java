package V1;

import java.util.concurrent.Executor;

/**
 * A future that runs listeners once it is done.
 */
public interface a_2 {
    /**
     * Runs listener on executor once this future is done, straight away if it already is.
     */
    void a(Runnable listener, Executor executor);
}
