// Stands in for ML Kit's MLTaskExecutor: one background worker thread that runs ML Kit's jobs in
// the order they are given.
package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MLTaskExecutor {
    private static final MLTaskExecutor INSTANCE = new MLTaskExecutor();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mlkit-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static MLTaskExecutor getInstance() {
        return INSTANCE;
    }

    public static Executor workerThreadExecutor() {
        return INSTANCE.worker;
    }

    /** Runs callable on the worker; the task completes with its result or its exception. */
    public <T> tasks.Task scheduleCallable(Callable<T> callable) {
        tasks.Task task = new tasks.Task(callable);
        worker.execute(task);
        return task;
    }
}
