package coroutines;

/**
 * The final state of a job that failed or was cancelled.
 */
public final class FailedCompletion {
    public final Throwable cause;

    public FailedCompletion(Throwable cause) {
        this.cause = cause;
    }
}
