package coroutines;

import jobs.Resumer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * How a coroutine's block is started.
 */
public enum StartMode {
    /** Dispatched at once on the context's dispatcher. */
    DEFAULT,
    /** Left until the job's start is called. */
    LAZY;

    public boolean isLazy() {
        return this == LAZY;
    }

    /** Starts block with receiver, its result going to completion. */
    public void invoke(Function2 block, Object receiver, Continuation completion) {
        if (this == LAZY) {
            return;
        }
        try {
            Resumer.resumeCancellable(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE);
        } catch (WrappedDispatchException e) {
            // The block never ran, so its job fails with what the dispatcher threw.
            completion.resumeWith(ResultKt.createFailure(e.cause));
        }
    }
}
