/*
 * Wires the web view plugin's host APIs onto message channels named CHANNEL_PREFIX followed by the
 * API and method, all using the shared codec. setUp gives each plain API a ChannelHandler built
 * from a kind number and a target. For WebChromeClient, DownloadListener and WebView it instead
 * sets a pigeon_defaultConstructor handler, which builds a proxy and adds it to the shared
 * instance manager.
 */
package app.webview;

import android.content.Context;
import android.util.Log;

import app.camera.ChannelHandler;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import messaging.PigeonMessageChannel;
import webview.JavaScriptChannelApi;

/**
 * The web view plugin's registrar: sets up a channel for each host API that Dart calls.
 */
public final class ProxyApiRegistrar extends PigeonProxyApiRegistrar {
    /**
     * The context is used for the preferences store, the URL launcher and each new WebView proxy.
     */
    private final Context context;

    public ProxyApiRegistrar(BinaryMessenger messenger, Context context) {
        super(messenger);
        this.context = context;
    }

    public void setUp() {
        // The kind number and the target both go to ChannelHandler; several APIs pass null as the
        // target.
        register("SharedPreferencesApi.setString", 9, new preferences.SharedPreferencesStore(context));
        register("UrlLauncherApi.canLaunchUrl", 10, new urllauncher.UrlLauncher(new urllauncher.LaunchContext(context)));
        register("Message.sendToTarget", 12, null);
        register("ClientCertRequest.proceed", 13, null);
        register("CookieManager.setAcceptThirdPartyCookies", 14, null);
        register("WebViewClient.pigeon_defaultConstructor", 15, new WebViewClientHandle(this));
        register("SslError.getPrimaryError", 19, null);
        register("JavaScriptChannel.pigeon_defaultConstructor", 20, new JavaScriptChannelApi(this));
        register("WebSettingsCompat.setForceDark", 22, null);
        register("WebViewFeature.isFeatureSupported", 0, null);
        // The suppliers run once per constructor message, so each Dart call gets a new proxy bound
        // to this registrar.
        registerConstructor("WebChromeClient", () -> new WebChromeClientProxy(this));
        registerConstructor("DownloadListener", () -> new DownloadListenerProxy(this));
        registerConstructor("WebView", () -> new WebViewProxy(this, context));
    }

    private void register(String name, int kind, Object target) {
        new PigeonMessageChannel<>(messenger, CHANNEL_PREFIX + name, getCodec(), null)
                .setMessageHandler(new ChannelHandler(kind, target));
    }

    // Adds the instance under the identifier that Dart gives, as WebViewClient's constructor does.
    private void registerConstructor(String api, Supplier<Object> constructor) {
        new PigeonMessageChannel<>(messenger, CHANNEL_PREFIX + api + ".pigeon_defaultConstructor", getCodec(), null)
                .setMessageHandler((message, reply) -> {
                    try {
                        // The first element of the message is the identifier Dart chose. A wrong
                        // type or a null message throws here, and the catch turns that into an
                        // error reply.
                        instanceManager.addDartCreatedInstance((Long) ((List<?>) message).get(0), constructor.get());
                        // A one-element list holding null is the success reply.
                        reply.reply(Collections.singletonList(null));
                    } catch (Throwable e) {
                        // An error reply is a three-item list: the exception's simple class name,
                        // its toString, and its cause followed by the stack trace.
                        reply.reply(Arrays.asList(e.getClass().getSimpleName(), e.toString(),
                                support.StringConcat.concat("Cause: ", e.getCause(), ", Stacktrace: ", Log.getStackTraceString(e))));
                    }
                });
    }
}
