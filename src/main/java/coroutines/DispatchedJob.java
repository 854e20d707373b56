package coroutines;

import jobs.Resumer;
import jobs.ScopedJob;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * The job of a withContext block that runs on another dispatcher than its caller.
 */
public final class DispatchedJob<T> extends ScopedJob<T> {
    public static final AtomicIntegerFieldUpdater<DispatchedJob> DECISION_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(DispatchedJob.class, "decision");

    // 0 undecided, 1 the caller suspended, 2 the block finished before the caller could suspend.
    private volatile int decision;

    public DispatchedJob(Continuation<? super T> uCont, CoroutineContext context) {
        super(uCont, context);
    }

    @Override
    protected void afterResume(Object state) {
        // Winning 0 to 2 leaves the result for withContext to return; else the suspended caller is
        // resumed on its own dispatcher.
        if (DECISION_UPDATER.compareAndSet(this, 0, 2)) {
            return;
        }
        Resumer.resumeCancellable(IntrinsicsKt.intercepted(uCont), toResult(state));
    }
}
