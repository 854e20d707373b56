/*
 * Wraps each continuation it intercepts in a DispatchedContinuation, so every resume becomes a
 * task passed to the subclass's execute. Its key is ContinuationInterceptor.Key, so adding it to a
 * context replaces any other interceptor there.
 */
package coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;

import java.util.concurrent.Executor;

/**
 * An interceptor that resumes continuations as tasks given to execute.
 */
public abstract class Dispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor, Executor {
    protected Dispatcher() {
        super(ContinuationInterceptor.Key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        return new DispatchedContinuation<>(this, (Continuation<T>) continuation);
    }

    /**
     * Nothing is kept per continuation, so there is nothing to release.
     */
    @Override
    public final void releaseInterceptedContinuation(Continuation<?> continuation) {
    }
}
