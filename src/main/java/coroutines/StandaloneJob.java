package coroutines;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;

/**
 * The job of a launched block, which nothing waits on.
 */
public class StandaloneJob extends AbstractJob<Object> {
    public StandaloneJob(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }

    /** With no one to rethrow it to, a failure other than cancellation goes to the thread's uncaught exception handler. */
    @Override
    protected void afterResume(Object state) {
        if (state instanceof FailedCompletion && !(((FailedCompletion) state).cause instanceof CancellationException)) {
            Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, ((FailedCompletion) state).cause);
        }
    }
}
