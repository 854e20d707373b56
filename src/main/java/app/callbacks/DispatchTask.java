/*
 * Defers one of several callback calls so it can be run later as a Runnable. The constructor
 * stores a kind code, a target and up to three arguments, and run() switches on the kind, casts
 * them and makes the call. Kinds 0 and 1 pass an error code, message and details to the error
 * channel that the target holds. Kind 2 reports a web request error over a message channel, and
 * every other kind reports a completed camera capture. Callers must pass objects of the types that
 * the chosen kind casts to, or run() throws ClassCastException.
 */
package app.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.camera.WebChannelHandler;
import app.camera.capture.CaptureCallbacks;
import app.channel.ChannelPlugin;
import app.dispatch.MainThreadResultHandler;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import messaging.PigeonMessageChannel;
import kotlin.collections.CollectionsKt;
import app.util.NullCheckUtil;
import app.webview.EmptyResultCallback;
import app.webview.PigeonProxyApiRegistrar;
import app.webview.ProxyApiRegistrar;
import app.webview.WebViewClientHandle;
import app.webview.WebViewClientProxy;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(): 0, 1 and 2 have their own cases, and any other value falls to
     * the capture-completed branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DispatchTask(int kind, Object target, Object arg1, Object arg2,
            Object arg3) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ChannelPlugin.ErrorChannelHolder errorChannelHolder = (ChannelPlugin.ErrorChannelHolder) this.target;
                errorChannelHolder.channel.error((String) this.arg1, (String) this.arg2, this.arg3);
                break;
            case 1:
                MainThreadResultHandler mainThreadResultHandler = (MainThreadResultHandler) this.target;
                mainThreadResultHandler.channel.error((String) this.arg1, (String) this.arg2, this.arg3);
                break;
            case 2:
                WebViewClientProxy.WebViewClientHolder webViewClientHolder = (WebViewClientProxy.WebViewClientHolder) this.target;
                WebView webView = (WebView) this.arg1;
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.arg2;
                WebResourceError error = (WebResourceError) this.arg3;
                WebViewClientHandle webViewClientHandle = webViewClientHolder.handle;
                EmptyResultCallback resultCallback = new EmptyResultCallback();
                // Dereferences the handle so that a null handle fails here with
                // NullPointerException, before any argument is checked.
                webViewClientHandle.getClass();
                // Each of the three arguments must be non-null; the check names the argument that
                // failed.
                NullCheckUtil.checkNotNull(webView, "webViewArg");
                NullCheckUtil.checkNotNull(webResourceRequest, "requestArg");
                NullCheckUtil.checkNotNull(error, "errorArg");
                PigeonProxyApiRegistrar registrar = (ProxyApiRegistrar) webViewClientHandle.instance;
                registrar.getClass();
                // Sends only when the holder is registered in the registrar's instance manager;
                // otherwise it logs an error and skips the send.
                if (!registrar.instanceManager.containsInstance(webViewClientHolder)) {
                    WebChannelHandler.logError("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    break;
                } else {
                    BinaryMessenger binaryMessenger = registrar.messenger;
                    MessageCodec codec = registrar.getCodec();
                    // Sends the holder, web view, request and error as one four-element list on a
                    // fixed channel name; the reply goes to a handler that wraps the empty result
                    // callback.
                    new PigeonMessageChannel<>(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec, null).send(CollectionsKt.listOf(new Object[]{webViewClientHolder, webView, webResourceRequest, error}), new WebChannelHandler(resultCallback, 19));
                    break;
                }
            // Reached for any kind other than 0, 1 or 2, including negative values.
            default:
                CaptureCallbacks.CaptureCallbackHolder captureCallbackHolder = (CaptureCallbacks.CaptureCallbackHolder) this.target;
                captureCallbackHolder.callback.onCaptureCompleted((CameraCaptureSession) this.arg1, (CaptureRequest) this.arg2, (TotalCaptureResult) this.arg3);
                break;
        }
    }
}
