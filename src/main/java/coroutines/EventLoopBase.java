package coroutines;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;

/**
 * A dispatcher whose tasks run on one thread, each time that thread calls processNextEvent.
 */
public class EventLoopBase extends Dispatcher {
    /** The use count step of one user; an unconfined use counts in the upper 32 bits. */
    public static final int useCountDelta = 1;

    private final Thread thread;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    // Changed only on thread.
    private long useCount;

    public EventLoopBase(Thread thread) {
        this.thread = thread;
    }

    @Override
    public void execute(Runnable task) {
        queue.add(task);
        // The loop's thread may be parked waiting for work.
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread);
        }
    }

    /** Runs the next queued task, if any; returns 0 while tasks remain, else Long.MAX_VALUE. */
    public long processNextEvent() {
        Runnable task = queue.poll();
        if (task != null) {
            task.run();
        }
        return queue.isEmpty() ? Long.MAX_VALUE : 0;
    }

    public void incrementUseCount(boolean unconfined) {
        useCount += delta(unconfined);
    }

    /** When its last user is done, the loop is dropped from its thread. */
    public void decrementUseCount(boolean unconfined) {
        useCount -= delta(unconfined);
        if (useCount <= 0) {
            EventLoopHolder.remove(this);
        }
    }

    private static long delta(boolean unconfined) {
        return unconfined ? (long) useCountDelta << 32 : useCountDelta;
    }
}
