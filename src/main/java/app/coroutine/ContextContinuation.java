package app.coroutine;

import app.runtime.ResultUtil;

import app.coroutines.CoroutineBody;
import app.coroutines.CoroutineContext;

import app.coroutines.internal.SuspendLambdaWithContext;

public final class ContextContinuation extends SuspendLambdaWithContext {
    public ContextContinuation(CoroutineContext coroutineContext, CoroutineBody coroutineBody) {
        super(coroutineContext, coroutineBody);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here. A successful result passes back unchanged, whatever
        // the context or body.
        ResultUtil.throwOnFailure(result);
        return result;
    }
}
