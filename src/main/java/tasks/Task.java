package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** A job's result, there once the job has run. */
public final class Task extends FutureTask<Object> {
    @SuppressWarnings("unchecked")
    public Task(Callable<?> job) {
        super((Callable<Object>) job);
    }

    /** True once the job has finished without an exception. */
    public boolean isSuccessful() {
        if (!isDone()) {
            return false;
        }
        try {
            get();
            return true;
        } catch (InterruptedException | ExecutionException e) {
            return false;
        }
    }

    /** The job's result; throws IllegalStateException before it finished, or with its exception. */
    public Object getResult() {
        if (!isDone()) {
            throw new IllegalStateException("Task is not yet complete");
        }
        try {
            return get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
