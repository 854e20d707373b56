package coroutines;

import jobs.ScopedJob;
import jobs.ThreadContexts;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * The job of a withContext block that runs on its caller's dispatcher with another context.
 */
public final class UndispatchedJob<T> extends ScopedJob<T> {
    public UndispatchedJob(CoroutineContext context, Continuation<? super T> uCont) {
        super(uCont, context);
    }

    @Override
    protected void afterResume(Object state) {
        // The caller goes on here with its own thread locals, not the block's.
        CoroutineContext callerContext = uCont.getContext();
        Object saved = ThreadContexts.update(callerContext, null);
        try {
            super.afterResume(state);
        } finally {
            ThreadContexts.restore(callerContext, saved);
        }
    }
}
