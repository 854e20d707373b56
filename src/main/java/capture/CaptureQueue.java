package capture;

import app.camera.ExecutorProvider;
import app.camera.TaskRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The capture requests not yet complete; each leaves the list once complete.
 */
public final class CaptureQueue {
    public final List<PendingCapture> pendingRequests = new ArrayList<>();

    public CaptureCallbackBridge offer(PendingCapture request) {
        pendingRequests.add(request);
        request.completeTracker.future.addListener(new TaskRunnable(7, this, request), ExecutorProvider.shared());
        return new CaptureCallbackBridge(request);
    }
}
