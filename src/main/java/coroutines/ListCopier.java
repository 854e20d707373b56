package coroutines;

import kotlin.coroutines.CoroutineContext;

public final class ListCopier {
    private ListCopier() {
    }

    /** Throws the job's CancellationException if context holds a job that is no longer active. */
    public static void ensureActive(CoroutineContext context) {
        JobState job = context.get(JobState.KEY);
        if (job != null && !job.isActive()) {
            throw job.cancellationException();
        }
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
