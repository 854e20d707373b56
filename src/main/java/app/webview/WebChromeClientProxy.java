/*
 * Forwards the callbacks of a Dart-created WebChromeClient to Dart through the registrar's
 * sendEvent. sendEvent posts to the main thread and sends this proxy first, then the callback's
 * arguments. Each event is given its own newly built reply handler.
 */
package app.webview;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.camera.CompositeHandler;
import app.camera.WebChannelHandler;
import app.channel.SchemaRegistry;

/**
 * A WebChromeClient that Dart created; its events go to Dart.
 */
public final class WebChromeClientProxy extends WebChromeClient {
    private final PigeonProxyApiRegistrar registrar;

    public WebChromeClientProxy(PigeonProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        registrar.sendEvent("WebChromeClient.onProgressChanged", new WebChannelHandler(16), this, view, newProgress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        registrar.sendEvent("WebChromeClient.onConsoleMessage", new WebChannelHandler(17), this, consoleMessage);
        // Returning true marks the console message as handled straight away, before Dart receives
        // it, because sendEvent only posts the send.
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        registrar.sendEvent("WebChromeClient.onShowCustomView", new CompositeHandler(16), this, view, callback);
    }

    @Override
    public void onHideCustomView() {
        // Only this proxy is sent, since the callback has no arguments.
        registrar.sendEvent("WebChromeClient.onHideCustomView", new CompositeHandler(15), this);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        registrar.sendEvent("WebChromeClient.onGeolocationPermissionsHidePrompt", new SchemaRegistry(12), this);
    }
}
