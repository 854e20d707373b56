package webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The WebView events' callback that takes a reply and does nothing with it.
 */
public final class WebViewApi {
    private WebViewApi() {}

    public static final class Registry {
        public static final Function1<Object, Unit> token = WebViewClientApi.WebViewClientHolder.id;
    }
}
