/*
 * Future callback that runs the wrapped task only on success; failures are swallowed, so the task
 * then never runs.
 */
package app.camera;

public final class RunnableCallback implements futures.ResultCallback {
    public final TaskRunnable2 runnable;

    public RunnableCallback(TaskRunnable2 runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.runnable.run();
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
