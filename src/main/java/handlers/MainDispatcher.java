package handlers;

import app.camera.ImageUtils;
import app.camera.TaskRunnable;

import coroutines.CancellableJob;
import coroutines.Dispatcher;

import executors.HandlerExecutor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Runs coroutines on a Handler's thread; INSTANCE is the main thread's.
 */
public final class MainDispatcher extends Dispatcher {
    public static final MainDispatcher INSTANCE = new MainDispatcher(ImageUtils.getMainHandlerExecutor());

    public final HandlerExecutor executor;

    public MainDispatcher(HandlerExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Suspends the caller for millis; the delayed task (TaskRunnable case 11) resumes it on the
     * handler's thread.
     */
    public Object delay(long millis, Continuation<? super Unit> continuation) {
        CancellableJob job = new CancellableJob(IntrinsicsKt.intercepted((Continuation) continuation));
        executor.handler.postDelayed(new TaskRunnable(11, job, this), millis);
        return job.getResult();
    }
}
