/*
 * Continuation built from a completion alone; invokeSuspend rethrows the exception of a failed
 * result and passes a successful result through unchanged.
 */
package app.coroutine;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ThrowOnFailureContinuation extends RestrictedContinuationImpl {
    public ThrowOnFailureContinuation(Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return result;
    }
}
