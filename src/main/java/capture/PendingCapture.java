/*
 * Tracks one capture request with two futures: captureTracker completes when the image is
 * captured, and completeTracker completes when the request is done. abort sets aborted and then
 * completes the request.
 */
package capture;

import concurrent.FutureBridge;

/**
 * A capture request in progress.
 */
public final class PendingCapture {
    public final CaptureOwner owner;
    public boolean aborted;
    /** Done once the image has been captured. */
    public final Tracker captureTracker = new Tracker("capture");
    /** Done once the request is complete. */
    public final Tracker completeTracker = new Tracker("complete");

    public PendingCapture(CaptureOwner owner) {
        this.owner = owner;
    }

    public void onImageCaptured() {
        captureTracker.completion.set(null);
    }

    public void markComplete() {
        completeTracker.completion.set(null);
    }

    public void abort() {
        aborted = true;
        // aborted is set before completing, so it is already true when listeners of the complete
        // future run.
        markComplete();
    }

    public static final class Tracker {
        public final FutureBridge.BridgedFuture future;
        FutureBridge.Completion completion;

        Tracker(String name) {
            future = FutureBridge.getFuture(c -> {
                completion = c;
                return name;
            });
        }
    }
}
