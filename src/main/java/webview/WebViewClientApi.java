package webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The WebViewClient events' callbacks that take a reply and do nothing with it.
 */
public final class WebViewClientApi {
    private WebViewClientApi() {}

    public static final class WebViewClientHolder {
        public static final Function1<Object, Unit> id = result -> Unit.INSTANCE;
    }

    public static final class Registry {
        public static final Function1<Object, Unit> token = WebViewClientHolder.id;
    }
}
