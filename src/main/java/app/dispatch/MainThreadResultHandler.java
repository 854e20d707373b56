/*
 * Wraps a Flutter MethodChannel.Result so that none of its three reply calls is handled on the
 * calling thread. Each call is instead posted as a task to a Handler bound to the main looper. For
 * notImplemented, that task is TaskRunnable kind 0, which calls notImplemented on the wrapped
 * channel.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.DispatchTask;
import app.util.NullCheckUtil;

import io.flutter.plugin.common.MethodChannel;

public final class MainThreadResultHandler implements MethodChannel.Result {
    public final MethodChannel.Result channel;
    public final Handler mainHandler;

    public MainThreadResultHandler(MethodChannel.Result channel) {
        this.channel = channel;
        // A Handler built on the main looper runs everything posted to it on the main thread,
        // whatever thread constructed this object.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        NullCheckUtil.checkNotNullParameter(errorCode, "errorCode");
        this.mainHandler.post(new DispatchTask(1, this, errorCode, errorMessage, errorDetails));
    }

    @Override
    public final void notImplemented() {
        this.mainHandler.post(new TaskRunnable(0, this));
    }

    @Override
    public final void success(Object result) {
        this.mainHandler.post(new app.camera.TaskRunnable(5, this, result));
    }
}
