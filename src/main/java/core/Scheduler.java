package core;

import app.camera.TaskRunnable2;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs queued capture tasks one after another; a task put back for a retry runs after a delay,
 * before the others.
 */
public final class Scheduler {
    public final ScheduledExecutorService executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    /** The retry waiting for its delay, if any. */
    public ScheduledFuture<?> pending;

    public Scheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    public void offer(Runnable task) {
        tasks.add(task);
        schedule();
    }

    public void retryLater(Runnable task, long delayMillis) {
        tasks.addFirst(task);
        pending = executor.schedule(new TaskRunnable2(2, this), delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the next task unless a retry is waiting.
     */
    public void schedule() {
        if (pending != null) {
            return;
        }
        Runnable next = tasks.poll();
        if (next != null) {
            next.run();
        }
    }
}
