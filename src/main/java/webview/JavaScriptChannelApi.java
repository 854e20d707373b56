package webview;

import app.webview.PigeonProxyApiRegistrar;

/**
 * The JavaScriptChannel API: Dart creates the channels, the host sends their messages.
 */
public final class JavaScriptChannelApi {
    public final PigeonProxyApiRegistrar registrar;

    public JavaScriptChannelApi(PigeonProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
