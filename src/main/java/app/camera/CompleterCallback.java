/*
 * Resolves a completer with null on success and on any failure other than CancelledException; a
 * CancelledException instead cancels the bridged future.
 */
package app.camera;

public final class CompleterCallback implements futures.ResultCallback {
    public final concurrent.FutureBridge.Completion completer;
    public final concurrent.FutureBridge.BridgedFuture future;

    public CompleterCallback(concurrent.FutureBridge.Completion completer, concurrent.FutureBridge.BridgedFuture future) {
        this.completer = completer;
        this.future = future;
    }

    @Override
    public final void onSuccess(Object obj) {
        checks.Conditions.require(null, this.completer.set(null));
    }

    @Override
    public final void onFailure(Throwable th) {
        if (th instanceof CameraSession.CancelledException) {
            // cancel(false) cancels without interrupting a task that is already running.
            checks.Conditions.require(null, this.future.cancel(false));
        } else {
            checks.Conditions.require(null, this.completer.set(null));
        }
    }
}
