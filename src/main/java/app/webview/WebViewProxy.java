/*
 * A WebView subclass that reports each scroll change to Dart through the registrar it was built
 * with.
 */
package app.webview;

import android.content.Context;
import android.webkit.WebView;

import app.channel.SchemaRegistry;

/**
 * A WebView that Dart created; its scroll changes go to Dart.
 */
public final class WebViewProxy extends WebView {
    private final PigeonProxyApiRegistrar registrar;

    public WebViewProxy(PigeonProxyApiRegistrar registrar, Context context) {
        super(context);
        this.registrar = registrar;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // The superclass handles the scroll first, so its own scroll handling is done before the
        // event is sent.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        registrar.sendEvent("WebView.onScrollChanged", new SchemaRegistry(13), this, left, top, oldLeft, oldTop);
    }
}
