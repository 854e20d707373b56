package executors;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the thread that calls execute.
 */
public final class SameThreadExecutor implements Executor {
    /** Set once by ImageUtils.getSharedInstance. */
    public static volatile SameThreadExecutor instance;

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
