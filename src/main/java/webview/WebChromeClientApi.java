package webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The WebChromeClient events' callbacks that take a reply and do nothing with it.
 */
public final class WebChromeClientApi {
    private WebChromeClientApi() {}

    public static final class WebChromeClientHolder {
        public static final Function1<Object, Unit> id = WebViewClientApi.WebViewClientHolder.id;
    }

    public static final class Registry {
        public static final Function1<Object, Unit> token = WebViewClientApi.WebViewClientHolder.id;
    }
}
