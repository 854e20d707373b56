/*
 * Links a surface future to a completer. On success the surface future's outcome is copied into
 * the completer; on failure the completer is either failed or resolved with null.
 */
package app.camera;

import java.util.concurrent.CancellationException;

public final class CancelCallback implements futures.ResultCallback {
    public final String description;
    public final concurrent.FutureBridge.Completion completer;
    public final async.SurfaceFuture surfaceFuture;

    public CancelCallback(async.SurfaceFuture surfaceFuture, concurrent.FutureBridge.Completion completer, String str) {
        this.surfaceFuture = surfaceFuture;
        this.completer = completer;
        this.description = str;
    }

    @Override
    public final void onSuccess(Object obj) {
        futures.FutureUtils.propagate(this.surfaceFuture, this.completer);
    }

    @Override
    public final void onFailure(Throwable th) {
        if (th instanceof CancellationException) {
            // The message is the description followed by " cancelled.", and the original
            // CancellationException is kept as the cause.
            checks.Conditions.require(null, this.completer.setException(new CameraSession.CancelledException(WebChannelHandler.appendTwo(new StringBuilder(), this.description, " cancelled."), th)));
        } else {
            // Failures that are not cancellations are not passed on; the completer resolves with
            // null instead.
            this.completer.set(null);
        }
    }
}
