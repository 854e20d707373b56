package jobs;

import coroutines.DispatchedContinuation;

import kotlin.coroutines.Continuation;

public final class Resumer {
    private Resumer() {
    }

    /**
     * Resumes continuation with result, on its dispatcher when it has one; a job cancelled by then
     * gets its CancellationException instead.
     */
    public static void resumeCancellable(Continuation continuation, Object result) {
        if (continuation instanceof DispatchedContinuation) {
            ((DispatchedContinuation) continuation).dispatch(result, true);
        } else {
            continuation.resumeWith(result);
        }
    }
}
