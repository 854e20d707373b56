package coroutines;

/**
 * The state of a job that has not completed yet.
 */
public final class PendingState {
    /** Made but not started (a lazy job). */
    static final PendingState NEW = new PendingState(null);
    /** Running and not cancelled. */
    static final PendingState ACTIVE = new PendingState(null);

    /** Set once the job is cancelled; the job then fails with it when its block ends. */
    public final Throwable cancelCause;

    PendingState(Throwable cancelCause) {
        this.cancelCause = cancelCause;
    }
}
