package webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.camera.TaskRunnable;

/**
 * A channel that the page's JavaScript posts messages to; each is sent on to Dart.
 */
public final class JavaScriptChannelImpl {
    public final JavaScriptChannelApi api;

    public JavaScriptChannelImpl(JavaScriptChannelApi api) {
        this.api = api;
    }

    // JavaScript calls this on a background thread; the message is sent from the main thread.
    @JavascriptInterface
    public void postMessage(String message) {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(16, this, message));
    }
}
