/*
 * Attaches a completion to runtime initialisation. It records the start time, queues a
 * DispatchTask carrying the runtime, context, completion and executor on the runtime's executor,
 * and returns a label.
 */
package app.camera;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.Executor;

public final class InitCallback implements concurrent.FutureBridge.Attacher {
    public final Context context;
    public final CameraRuntime runtime;

    public InitCallback(CameraRuntime runtime, Context context) {
        this.runtime = runtime;
        this.context = context;
    }

    @Override
    public final Object attach(concurrent.FutureBridge.Completion completion) {
        CameraRuntime cameraRuntime = this.runtime;
        Executor executor = cameraRuntime.executor;
        // The time is taken before queuing, so any timing done by the task includes the wait in
        // the executor.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        executor.execute(new DispatchTask(1, elapsedRealtime, cameraRuntime, context, completion, executor));
        return "CameraX initInternal";
    }
}
