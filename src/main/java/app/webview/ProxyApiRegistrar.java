package app.webview;

import android.content.Context;

import app.camera.ChannelHandler;

import io.flutter.plugin.common.BinaryMessenger;

import messaging.PigeonMessageChannel;
import webview.JavaScriptChannelApi;

/**
 * The web view plugin's registrar: sets up a channel for each host API that Dart calls.
 */
public final class ProxyApiRegistrar extends PigeonProxyApiRegistrar {
    private final Context context;

    public ProxyApiRegistrar(BinaryMessenger messenger, Context context) {
        super(messenger);
        this.context = context;
    }

    public void setUp() {
        register("SharedPreferencesApi.setString", 9, new r3.j_2(context));
        register("UrlLauncherApi.canLaunchUrl", 10, new s3.e_2(new s3.a_2(context)));
        register("Message.sendToTarget", 12, null);
        register("ClientCertRequest.proceed", 13, null);
        register("CookieManager.setAcceptThirdPartyCookies", 14, null);
        register("WebViewClient.pigeon_defaultConstructor", 15, new WebViewClientHandle(this));
        register("SslError.getPrimaryError", 19, null);
        register("JavaScriptChannel.pigeon_defaultConstructor", 20, new JavaScriptChannelApi(this));
        register("WebSettingsCompat.setForceDark", 22, null);
        register("WebViewFeature.isFeatureSupported", 0, null);
    }

    private void register(String name, int kind, Object target) {
        new PigeonMessageChannel<>(messenger, CHANNEL_PREFIX + name, getCodec(), null)
                .setMessageHandler(new ChannelHandler(kind, target));
    }
}
