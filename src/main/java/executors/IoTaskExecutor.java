package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs blocking I/O tasks on a pool that adds threads as needed and drops idle ones.
 */
public final class IoTaskExecutor implements Executor {
    /** Set once by ImageUtils.getIoExecutor. */
    public static volatile IoTaskExecutor instance;

    private final AtomicInteger threadCount = new AtomicInteger();

    private final ExecutorService service = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "io-executor-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        service.execute(task);
    }
}
