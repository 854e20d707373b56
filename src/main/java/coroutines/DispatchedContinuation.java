package coroutines;

import jobs.ThreadContexts;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A continuation whose resumes run on its dispatcher.
 */
public final class DispatchedContinuation<T> implements Continuation<T> {
    public final Dispatcher dispatcher;
    public final Continuation<T> continuation;

    public DispatchedContinuation(Dispatcher dispatcher, Continuation<T> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        dispatch(result, false);
    }

    /** Hands the resume to the dispatcher; what the dispatcher throws comes out wrapped. */
    public void dispatch(Object result, boolean cancellable) {
        try {
            dispatcher.execute(() -> resumeHere(result, cancellable));
        } catch (Throwable e) {
            throw new WrappedDispatchException(e);
        }
    }

    /**
     * Resumes on the calling thread with the context's thread locals in place. When cancellable,
     * a job that was cancelled meanwhile is resumed with its CancellationException instead.
     */
    public void resumeHere(Object result, boolean cancellable) {
        CoroutineContext context = continuation.getContext();
        JobState job = context.get(JobState.KEY);
        if (cancellable && job != null && !job.isActive()) {
            result = ResultKt.createFailure(job.cancellationException());
        }
        Object saved = ThreadContexts.update(context, null);
        try {
            continuation.resumeWith(result);
        } finally {
            ThreadContexts.restore(context, saved);
        }
    }
}
