package app.webview;

/**
 * The WebViewClient API: Dart creates the clients, the host sends their events.
 */
public final class WebViewClientHandle {
    public final PigeonProxyApiRegistrar instance;

    public WebViewClientHandle(PigeonProxyApiRegistrar registrar) {
        this.instance = registrar;
    }
}
