package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A job that is also the completion of its coroutine's block: the block's result completes it.
 */
public abstract class AbstractJob<T> extends JobState implements Continuation<T>, Scope {
    /** The context the job was made with, with the job itself as its Job element. */
    public final CoroutineContext context;

    protected AbstractJob(CoroutineContext parentContext, boolean active) {
        super(active);
        this.context = parentContext.plus(this);
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
        afterResume(complete(toState(result)));
    }

    /** Called with the final state when the block's result has completed the job. */
    protected void afterResume(Object state) {
    }
}
