package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callbacks.DispatchTask;

public final class WebViewClientProxy {
    private WebViewClientProxy() {}

    /**
     * A WebViewClient that Dart created; its events go to Dart through its handle.
     */
    public static final class WebViewClientHolder extends WebViewClient {
        public final WebViewClientHandle handle;

        public WebViewClientHolder(WebViewClientHandle handle) {
            this.handle = handle;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            new Handler(Looper.getMainLooper()).post(new DispatchTask(2, this, view, request, error));
        }
    }
}
