package jobs;

import coroutines.AbstractJob;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * The job of a block run inside a suspended caller (withContext): its result resumes the caller.
 */
public class ScopedJob<T> extends AbstractJob<T> {
    public final Continuation<? super T> uCont;

    public ScopedJob(Continuation<? super T> uCont, CoroutineContext context) {
        super(context, true);
        this.uCont = uCont;
    }

    @Override
    protected void afterResume(Object state) {
        uCont.resumeWith(toResult(state));
    }
}
