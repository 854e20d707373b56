package coroutines;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * The state of a job, which is also its coroutine's Job element. Until the job completes the
 * state is a PendingState; then it is the final value or a FailedCompletion.
 */
public abstract class JobState extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<JobState> KEY = new CoroutineContext.Key<JobState>() {
    };

    public static final AtomicReferenceFieldUpdater<JobState, Object> STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(JobState.class, Object.class, "state");

    private volatile Object state;

    protected JobState(boolean active) {
        super(KEY);
        state = active ? PendingState.ACTIVE : PendingState.NEW;
    }

    /** True while the job has started and is neither cancelled nor completed. */
    public final boolean isActive() {
        return state == PendingState.ACTIVE;
    }

    /**
     * Marks a job that has not completed as cancelled. Its block is not stopped: the job fails with
     * cause when the block ends. Returns false if the job was already cancelled or completed.
     */
    public final boolean cancelWith(Throwable cause) {
        while (true) {
            Object current = state;
            if (!(current instanceof PendingState) || ((PendingState) current).cancelCause != null) {
                return false;
            }
            if (STATE_UPDATER.compareAndSet(this, current, new PendingState(cause))) {
                return true;
            }
        }
    }

    /** What code of a job that is no longer active is stopped with. */
    public final CancellationException cancellationException() {
        Object current = state;
        Throwable cause = current instanceof PendingState ? ((PendingState) current).cancelCause
                : current instanceof FailedCompletion ? ((FailedCompletion) current).cause : null;
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        CancellationException exception = new CancellationException(cause != null ? "Job was cancelled" : "Job is not active");
        exception.initCause(cause);
        return exception;
    }

    /**
     * Moves the job to its final state and returns it. proposed is the block's value or a
     * FailedCompletion; a cancelled job whose block ended without failing fails with the cancel
     * cause instead.
     */
    public final Object complete(Object proposed) {
        while (true) {
            Object current = state;
            if (!(current instanceof PendingState)) {
                throw new IllegalStateException("Job " + this + " has already completed");
            }
            Throwable cancelCause = ((PendingState) current).cancelCause;
            Object update = cancelCause != null && !(proposed instanceof FailedCompletion) ? new FailedCompletion(cancelCause)
                    : proposed instanceof PendingState ? new StateUnboxer.Box((PendingState) proposed) : proposed;
            if (STATE_UPDATER.compareAndSet(this, current, update)) {
                return update;
            }
        }
    }

    /** A continuation's result (a value or a Result.Failure) as a proposed final state. */
    public static Object toState(Object result) {
        return result instanceof Result.Failure ? new FailedCompletion(((Result.Failure) result).exception) : result;
    }

    /** A final state as the result to resume a waiting continuation with. */
    public static Object toResult(Object state) {
        return state instanceof FailedCompletion ? ResultKt.createFailure(((FailedCompletion) state).cause) : StateUnboxer.unbox(state);
    }
}
