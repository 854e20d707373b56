package coroutines;

import jobs.Resumer;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Resumes a suspended caller once, with a value that may come before or after the caller has
 * suspended.
 */
public final class CancellableJob {
    private static final AtomicIntegerFieldUpdater<CancellableJob> DECISION =
            AtomicIntegerFieldUpdater.newUpdater(CancellableJob.class, "decision");

    /** The caller's intercepted continuation. */
    private final Continuation<Object> delegate;
    // 0 undecided, 1 the caller suspended, 2 the value came first.
    private volatile int decision;
    private Object result;

    public CancellableJob(Continuation<Object> delegate) {
        this.delegate = delegate;
    }

    /** What the suspending function returns: COROUTINE_SUSPENDED, or the value if it came first. */
    public Object getResult() {
        if (DECISION.compareAndSet(this, 0, 1)) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        ResultKt.throwOnFailure(result);
        return result;
    }

    /**
     * Resumes the caller with value. When called on the caller's own dispatcher, the caller runs
     * here and now instead of being queued on it again.
     */
    public void resumeUndispatched(Dispatcher dispatcher, Object value) {
        result = value;
        if (DECISION.compareAndSet(this, 0, 2)) {
            return;
        }
        if (delegate instanceof DispatchedContinuation && ((DispatchedContinuation<Object>) delegate).dispatcher == dispatcher) {
            ((DispatchedContinuation<Object>) delegate).resumeHere(value, true);
        } else {
            Resumer.resumeCancellable(delegate, value);
        }
    }
}
