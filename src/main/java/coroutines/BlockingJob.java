package coroutines;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.locks.LockSupport;

/**
 * The job of runBlocking, whose thread parks until the job completes.
 */
public final class BlockingJob<T> extends AbstractJob<T> {
    public final Thread blockedThread;
    public final EventLoopBase eventLoop;

    public BlockingJob(CoroutineContext parentContext, Thread blockedThread, EventLoopBase eventLoop) {
        super(parentContext, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    @Override
    protected void afterResume(Object state) {
        // Completed on another thread, so the parked one is woken to see the final state.
        if (Thread.currentThread() != blockedThread) {
            LockSupport.unpark(blockedThread);
        }
    }
}
