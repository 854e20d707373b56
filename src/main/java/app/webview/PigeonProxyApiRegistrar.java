package app.webview;

import android.net.http.SslCertificate;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.WebResourceError;
import android.webkit.WebViewClient;

import app.camera.ChannelHandler;
import app.camera.WebChannelHandler;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import messaging.Codec;
import messaging.PigeonMessageChannel;
import webview.InstanceManager;
import webview.InstanceManagerApi;
import webview.RegistrarFinalizationListener;

/**
 * What the web view's APIs share: the messenger, the instance manager and the codec that writes
 * each instance as its identifier.
 */
public abstract class PigeonProxyApiRegistrar {
    static final String CHANNEL_PREFIX = "dev.flutter.pigeon.webview_flutter_android.";

    public final BinaryMessenger messenger;
    public final InstanceManager instanceManager;
    private Codec codec;

    protected PigeonProxyApiRegistrar(BinaryMessenger messenger) {
        this.messenger = messenger;
        this.instanceManager = new InstanceManager(new RegistrarFinalizationListener(new InstanceManagerApi(messenger)));
    }

    public Codec getCodec() {
        if (codec == null) {
            codec = new ProxyApiCodec(this);
        }
        return codec;
    }

    /**
     * Adds an instance that Dart doesn't know yet and, for the types whose Dart side is created
     * from the host, sends its pigeon_newInstance message. Returns its new identifier.
     */
    long newInstance(Object instance) {
        long identifier = instanceManager.addHostCreatedInstance(instance);
        Function1<Object, Unit> callback = result -> {
            Log.e("PigeonProxyApiRegistrar", "Dart failed to create instance " + identifier + ": " + result);
            return Unit.INSTANCE;
        };
        if (instance instanceof WebResourceError) {
            WebResourceError error = (WebResourceError) instance;
            sendNewInstance("WebResourceError", 21, new webview.WebResourceErrorReply(callback), identifier, (long) error.getErrorCode(), error.getDescription().toString());
        } else if (instance instanceof SslCertificate.DName) {
            sendNewInstance("SslCertificateDName", 18, new webview.SslCertificateDNameReply(callback), identifier);
        } else if (instance instanceof SslCertificate) {
            sendNewInstance("SslCertificate", 17, new webview.NewInstanceReply(callback), identifier);
        } else if (instance instanceof GeolocationPermissions.Callback) {
            sendNewInstance("GeolocationPermissionsCallback", 16, new webview.NewInstanceReply(callback), identifier);
        } else if (instance instanceof WebViewClient) {
            sendNewInstance("WebViewClient", 0, new webview.WebViewClientReply(callback), identifier);
        }
        return identifier;
    }

    private void sendNewInstance(String api, int kind, Object callbackHolder, Object... args) {
        new PigeonMessageChannel<>(messenger, CHANNEL_PREFIX + api + ".pigeon_newInstance", getCodec(), null)
                .send(Arrays.asList(args), new ChannelHandler(kind, callbackHolder));
    }

    /**
     * Sends an event of an instance that Dart created, from the main thread: the instance first,
     * then the callback's arguments. An instance the manager doesn't hold sends nothing.
     */
    void sendEvent(String event, BasicMessageChannel.Reply<Object> reply, Object instance, Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!instanceManager.containsInstance(instance)) {
                WebChannelHandler.logError("missing-instance-error", "Callback to `" + event + "` failed because native instance was not in the instance manager.", "");
                return;
            }
            List<Object> message = new ArrayList<>(Arrays.asList(args));
            message.add(0, instance);
            new PigeonMessageChannel<>(messenger, CHANNEL_PREFIX + event, getCodec(), null).send(message, reply);
        });
    }
}
