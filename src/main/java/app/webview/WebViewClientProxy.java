/*
 * Defines WebViewClientHolder, a WebViewClient that passes each WebView event it overrides on to
 * Dart. Most callbacks call sendEvent on the registrar reached through the holder's handle. Each
 * passes an event name, a handler object, the holder itself and the callback's arguments in their
 * order. onReceivedError is the exception: it posts a DispatchTask to the main looper, so that
 * report is made later on the main thread instead of inside the callback.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callbacks.DispatchTask;
import app.camera.CompositeHandler;
import app.camera.WebChannelHandler;
import app.channel.SchemaRegistry;

public final class WebViewClientProxy {
    /**
     * The private constructor keeps other classes from creating instances of this grouping class.
     */
    private WebViewClientProxy() {}

    /**
     * A WebViewClient that Dart created; its events go to Dart through its handle.
     */
    public static final class WebViewClientHolder extends WebViewClient {
        /**
         * Every event except onReceivedError goes through handle.instance, so a null handle makes
         * those callbacks throw NullPointerException.
         */
        public final WebViewClientHandle handle;

        public WebViewClientHolder(WebViewClientHandle handle) {
            this.handle = handle;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Posting to the main looper means this report runs on the main thread after this
            // callback has returned, whatever thread WebView called it on.
            new Handler(Looper.getMainLooper()).post(new DispatchTask(2, this, view, request, error));
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // The holder is passed before the view, and the callback's own arguments follow in
            // their order; every send below keeps this layout.
            handle.instance.sendEvent("WebViewClient.onReceivedHttpError", new CompositeHandler(17), this, view, request, errorResponse);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            handle.instance.sendEvent("WebViewClient.onPageCommitVisible", new CompositeHandler(18), this, view, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            handle.instance.sendEvent("WebViewClient.onScaleChanged", new CompositeHandler(19), this, view, oldScale, newScale);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            handle.instance.sendEvent("WebViewClient.onFormResubmission", new SchemaRegistry(15), this, view, dontResend, resend);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            handle.instance.sendEvent("WebViewClient.onLoadResource", new WebChannelHandler(18), this, view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            handle.instance.sendEvent("WebViewClient.doUpdateVisitedHistory", new WebChannelHandler(20), this, view, url, isReload);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            handle.instance.sendEvent("WebViewClient.onReceivedClientCertRequest", new SchemaRegistry(14), this, view, request);
        }
    }
}
