package app.coroutine;

import app.runtime.ResultUtil;

import app.coroutines.internal.SuspendLambdaBase;

import app.coroutines.CoroutineContext;

public final class ThrowOnFailureContinuation extends SuspendLambdaBase {
    public ThrowOnFailureContinuation(CoroutineContext coroutineContext) {
        super(coroutineContext);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here. A successful result is returned unchanged.
        ResultUtil.throwOnFailure(result);
        return result;
    }
}
