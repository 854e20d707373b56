/*
 * Continuation bound to a completion and an explicit coroutine context; invokeSuspend rethrows the
 * exception of a failed result and otherwise returns the result unchanged.
 */
package app.coroutine;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
    public ContextContinuation(Continuation<Object> completion, CoroutineContext context) {
        super(completion, context);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
