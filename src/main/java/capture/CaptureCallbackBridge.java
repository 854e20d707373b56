package capture;

import app.camera.CaptureOutput;
import app.camera.ExecutorProvider;
import app.camera.TaskRunnable;

/**
 * Brings the outcome of a capture to its request, on the main thread.
 */
public final class CaptureCallbackBridge {
    public final PendingCapture request;

    public CaptureCallbackBridge(PendingCapture request) {
        this.request = request;
    }

    public void onFinalResult(CaptureOutput.Result result) {
        ExecutorProvider.shared().execute(new TaskRunnable(6, this, result));
    }
}
