package executors;

import app.camera.TaskRunnable2;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExecutorFactory {
    private ExecutorFactory() {
    }

    /** Returns an executor that runs its tasks one after another, each on delegate. */
    public static Executor newSerialExecutor(Executor delegate) {
        return new SerialExecutor(delegate);
    }

    /**
     * Queues tasks and hands delegate one drain step (TaskRunnable2 case 8) per task; each step
     * runs at most one task, and only one step runs at a time.
     */
    public static final class SerialExecutor implements Executor {
        public final Executor executor;
        public final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
        public final AtomicBoolean running = new AtomicBoolean();

        SerialExecutor(Executor executor) {
            this.executor = executor;
        }

        @Override
        public void execute(Runnable task) {
            tasks.add(task);
            executor.execute(new TaskRunnable2(8, this));
        }
    }
}
