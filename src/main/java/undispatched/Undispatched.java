package undispatched;

import coroutines.FailedCompletion;
import coroutines.StateUnboxer;
import jobs.ScopedJob;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class Undispatched {
    private Undispatched() {
    }

    /**
     * Runs block on the calling thread with job as its completion. Returns COROUTINE_SUSPENDED if
     * it suspends (the job then resumes its caller later); else completes the job and returns the
     * value or throws the failure, without resuming the caller.
     */
    public static Object startUndispatched(ScopedJob<?> job, Object receiver, Function2 block) throws Throwable {
        Object result;
        try {
            result = block.invoke(receiver, job);
        } catch (Throwable e) {
            result = new FailedCompletion(e);
        }
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        Object state = job.complete(result);
        if (state instanceof FailedCompletion) {
            throw ((FailedCompletion) state).cause;
        }
        return StateUnboxer.unbox(state);
    }
}
