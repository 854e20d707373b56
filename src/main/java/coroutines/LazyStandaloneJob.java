package coroutines;

import jobs.Resumer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * A launched job whose block waits until start is called.
 */
public final class LazyStandaloneJob extends StandaloneJob {
    private final Continuation<Unit> continuation;

    public LazyStandaloneJob(CoroutineContext parentContext, Function2 block) {
        super(parentContext, false);
        continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    /** Dispatches the block the first time it is called; returns false if it was already started. */
    public boolean start() {
        if (!STATE_UPDATER.compareAndSet(this, PendingState.NEW, PendingState.ACTIVE)) {
            return false;
        }
        Resumer.resumeCancellable(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE);
        return true;
    }
}
