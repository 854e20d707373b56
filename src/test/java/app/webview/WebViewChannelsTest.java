/*
 * Exercises the WebView plugin's pigeon channels end to end inside a Robolectric MainActivity,
 * with the test playing the Dart side through the engine's DartExecutor. call() encodes Dart's
 * arguments with a codec that writes instances as identifiers, sends them on a host channel and
 * decodes the reply. dartHandles and dartReceives install Dart-side handlers that record what the
 * host sends. Host objects are registered in, or looked up from, the plugin's InstanceManager, so
 * both sides use the same identifiers. Tests idle the main looper before reading what Dart
 * received.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.RoboCookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.happychat.im.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import webview.SslErrorType;
import webview.InstanceManager;
import webview.JavaScriptChannelImpl;

@RunWith(RobolectricTestRunner.class)
public class WebViewChannelsTest {
    /**
     * Every channel name starts with this; the API and method follow, e.g. PREFIX +
     * "Message.sendToTarget".
     */
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";
    /**
     * What a void host method answers on success, a one-element list holding null; the Dart-side
     * event handlers answer with it too.
     */
    private static final List<Object> SUCCESS = Collections.singletonList(null);

    /** An instance as the Dart side sees it: its identifier. */
    static final class Ref {
        final long id;

        Ref(long id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Ref && ((Ref) other).id == id;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(id);
        }

        @Override
        public String toString() {
            return "Ref(" + id + ")";
        }
    }

    /** The Dart side's codec: an instance is its identifier (128), the SSL error enum its index (129). */
    private static final StandardMessageCodec DART = new StandardMessageCodec() {
        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            // A Ref is written as tag 128 followed by its id as an ordinary long, the same shape
            // the host writes instances in.
            if (value instanceof Ref) {
                stream.write(128);
                value = ((Ref) value).id;
            }
            super.writeValue(stream, value);
        }

        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            // Tag 128 is read back as a Ref wrapping the long that follows.
            if (type == (byte) 128) {
                return new Ref((Long) readValue(buffer));
            }
            if (type == (byte) 129) {
                // Tag 129 carries the enum's index as an int.
                return SslErrorType.values()[(Integer) readValue(buffer)];
            }
            // Every other tag is a standard codec type.
            return super.readValueOfType(type, buffer);
        }
    };

    private MainActivity activity;
    private DartExecutor dart;
    private InstanceManager manager;

    @Before
    public void start() {
        // Setting up the activity registers the engine's plugins, among them the WebView plugin
        // whose instance manager the tests share with the host.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        WebViewFlutterPlugin plugin = (WebViewFlutterPlugin) activity.getFlutterEngine().getPlugins().get(WebViewFlutterPlugin.class);
        // The same manager the host uses, so identifiers the test registers are ones the host code
        // can resolve.
        manager = plugin.registrar.instanceManager;
    }

    /** Sends Dart's call on a host channel and returns the decoded reply. */
    private Object call(String channel, Object... args) {
        // reply[0] is read right after send, so a reply arriving later than the send call would
        // leave this returning null.
        Object[] reply = new Object[1];
        dart.send(PREFIX + channel, DART.encodeMessage(Arrays.asList(args)), r -> reply[0] = DART.decodeMessage(r));
        return reply[0];
    }

    /** Plays Dart's handler of a channel the host sends on: records each message and answers reply. */
    private List<Object> dartHandles(String channel, Object reply) {
        List<Object> received = new ArrayList<>();
        dart.setMessageHandler(PREFIX + channel, (message, r) -> {
            received.add(DART.decodeMessage(message));
            // Answers every message with the same reply, so a test can make Dart fail by passing
            // an error triple.
            r.reply(DART.encodeMessage(reply));
        });
        return received;
    }

    /** Plays Dart's handlers of an API's events: records each as its name and message, in order. */
    private List<Object> dartReceives(String api, String... events) {
        List<Object> received = new ArrayList<>();
        for (String event : events) {
            // One handler per event channel, all appending to one list, so the order across events
            // is kept.
            dart.setMessageHandler(PREFIX + api + "." + event, (message, r) -> {
                received.add(Arrays.asList(event, DART.decodeMessage(message)));
                // Replying SUCCESS tells the host each event was handled.
                r.reply(DART.encodeMessage(SUCCESS));
            });
        }
        return received;
    }

    private Ref ref(Object instance) {
        // Reads the identifier the host gave an instance it sent to Dart.
        return new Ref(manager.getIdentifier(instance));
    }

    private Ref held(Object instance) {
        // Registers a host-made instance so call can pass its new identifier to a host method.
        return new Ref(manager.addHostCreatedInstance(instance));
    }

    private static WebResourceRequest request() {
        // Every method returns null; the request is only ever passed by identifier.
        return (WebResourceRequest) Proxy.newProxyInstance(WebViewChannelsTest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> null);
    }

    private static WebResourceError error(int code, String description) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return description; }
        };
    }

    private static void idleMainLooper() {
        // Runs everything already posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String text) {
        // Searches every captured log message for the substring.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void messageIsSentToItsTarget() {
        List<Integer> handled = new ArrayList<>();
        // Records each message's what on the main looper.
        Handler target = new Handler(Looper.getMainLooper(), message -> handled.add(message.what));
        // The message already names its target, so the host only sends it; idling then delivers
        // what = 7.
        assertEquals(SUCCESS, call("Message.sendToTarget", held(Message.obtain(target, 7))));
        idleMainLooper();
        assertEquals(Arrays.asList(7), handled);
    }

    private static ClientCertRequest certRequest(List<Object> proceeded) {
        return new ClientCertRequest() {
            public String[] getKeyTypes() { return null; }
            public Principal[] getPrincipals() { return null; }
            public String getHost() { return null; }
            public int getPort() { return 0; }
            // Records the key and the chain's length so the test can see what proceed received.
            public void proceed(PrivateKey key, X509Certificate[] chain) { proceeded.add(key); proceeded.add(chain.length); }
            public void ignore() {}
            public void cancel() {}
        };
    }

    @Test
    public void clientCertRequestProceedsWithTheKeyAndChain() throws Exception {
        List<Object> proceeded = new ArrayList<>();
        ClientCertRequest request = certRequest(proceeded);
        PrivateKey key = KeyPairGenerator.getInstance("EC").generateKeyPair().getPrivate();
        // The empty list arrives as the certificate chain, so proceed sees a zero-length array.
        assertEquals(SUCCESS, call("ClientCertRequest.proceed", held(request), held(key), Collections.emptyList()));
        assertEquals(Arrays.asList(key, 0), proceeded);
    }

    @Test
    public void thirdPartyCookiesAreSetForTheWebView() {
        List<Object> set = new ArrayList<>();
        // Records the arguments instead of applying them.
        RoboCookieManager cookies = new RoboCookieManager() {
            @Override
            public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
                set.add(webView);
                set.add(accept);
            }
        };
        WebView webView = new WebView(activity);
        // Both the cookie manager and the WebView are passed by identifier and resolved on the
        // host.
        assertEquals(SUCCESS, call("CookieManager.setAcceptThirdPartyCookies", held(cookies), held(webView), true));
        assertEquals(Arrays.asList(webView, true), set);
    }

    @Test
    public void dartCreatesClientsAndChannelsUnderItsIdentifiers() {
        // Dart picks the identifier; the host creates its object and stores it under that number.
        assertEquals(SUCCESS, call("WebViewClient.pigeon_defaultConstructor", 5L));
        assertEquals(SUCCESS, call("JavaScriptChannel.pigeon_defaultConstructor", 6L));
        assertTrue(manager.getInstance(5) instanceof WebViewClientProxy.WebViewClientHolder);
        assertTrue(manager.getInstance(6) instanceof JavaScriptChannelImpl);
        assertEquals(SUCCESS, call("WebView.pigeon_defaultConstructor", 7L));
        assertTrue(manager.getInstance(7) instanceof WebViewProxy);
        // An identifier that is not a Long is answered with an error triple.
        assertEquals("ClassCastException", ((List<?>) call("DownloadListener.pigeon_defaultConstructor", "8")).get(0));
        // The failed constructor stores nothing under 8.
        assertNull(manager.getInstance(8));
    }

    @Test
    public void webViewClientEventsReachDartWithTheirArguments() {
        call("WebViewClient.pigeon_defaultConstructor", 1L);
        WebViewClientProxy.WebViewClientHolder client = (WebViewClientProxy.WebViewClientHolder) manager.getInstance(1);
        // The handlers go in before the events fire so that none is missed.
        List<Object> received = dartReceives("WebViewClient", "onReceivedHttpError", "onPageCommitVisible", "onScaleChanged",
                "onFormResubmission", "onLoadResource", "doUpdateVisitedHistory", "onReceivedClientCertRequest");
        WebView webView = new WebView(activity);
        WebResourceRequest request = request();
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        Message dontResend = Message.obtain();
        Message resend = Message.obtain();
        ClientCertRequest certRequest = certRequest(new ArrayList<>());
        // Called directly on the holder, as the WebView would call it.
        client.onReceivedHttpError(webView, request, response);
        client.onPageCommitVisible(webView, "https://a.test");
        client.onScaleChanged(webView, 1f, 1.5f);
        client.onFormResubmission(webView, dontResend, resend);
        client.onLoadResource(webView, "https://a.test/a.png");
        client.doUpdateVisitedHistory(webView, "https://a.test/b", true);
        client.onReceivedClientCertRequest(webView, certRequest);
        idleMainLooper();
        Ref c = new Ref(1);
        // The WebView had no identifier before the events; this reads the one the host assigned
        // while sending them.
        Ref v = ref(webView);
        // Each event carries the client's own Ref first, then its arguments, with instances by
        // identifier and the floats 1f and 1.5f arriving as 1.0 and 1.5.
        assertEquals(Arrays.asList(
                Arrays.asList("onReceivedHttpError", Arrays.asList(c, v, ref(request), ref(response))),
                Arrays.asList("onPageCommitVisible", Arrays.asList(c, v, "https://a.test")),
                Arrays.asList("onScaleChanged", Arrays.asList(c, v, 1.0, 1.5)),
                Arrays.asList("onFormResubmission", Arrays.asList(c, v, ref(dontResend), ref(resend))),
                Arrays.asList("onLoadResource", Arrays.asList(c, v, "https://a.test/a.png")),
                Arrays.asList("doUpdateVisitedHistory", Arrays.asList(c, v, "https://a.test/b", true)),
                Arrays.asList("onReceivedClientCertRequest", Arrays.asList(c, v, ref(certRequest)))), received);
    }

    @Test
    public void chromeClientDownloadListenerAndWebViewEventsReachDart() {
        call("WebChromeClient.pigeon_defaultConstructor", 3L);
        call("DownloadListener.pigeon_defaultConstructor", 4L);
        call("WebView.pigeon_defaultConstructor", 5L);
        WebChromeClient chrome = (WebChromeClient) manager.getInstance(3);
        List<Object> chromeEvents = dartReceives("WebChromeClient", "onProgressChanged", "onConsoleMessage",
                "onShowCustomView", "onHideCustomView", "onGeolocationPermissionsHidePrompt");
        List<Object> downloads = dartReceives("DownloadListener", "onDownloadStart");
        List<Object> scrolls = dartReceives("WebView", "onScrollChanged");
        // The WebView Dart created, so scrollTo goes through its own scroll callback.
        WebView webView = (WebView) manager.getInstance(5);
        ConsoleMessage console = new ConsoleMessage("hello", "a.js", 3, ConsoleMessage.MessageLevel.LOG);
        View custom = new View(activity);
        WebChromeClient.CustomViewCallback hide = () -> {};
        chrome.onProgressChanged(webView, 40);
        // onConsoleMessage answers true, marking the message handled.
        assertTrue(chrome.onConsoleMessage(console));
        chrome.onShowCustomView(custom, hide);
        chrome.onHideCustomView();
        chrome.onGeolocationPermissionsHidePrompt();
        ((DownloadListener) manager.getInstance(4)).onDownloadStart("https://a.test/f.zip", "agent", "attachment", "application/zip", 1024L);
        // Scrolling from 0,0 to 10,20 sends the new offsets, then the old ones: 10, 20, 0, 0.
        webView.scrollTo(10, 20);
        idleMainLooper();
        Ref c = new Ref(3);
        // The hide-view and geolocation-hide events carry only the client's reference.
        assertEquals(Arrays.asList(
                Arrays.asList("onProgressChanged", Arrays.asList(c, new Ref(5), 40)),
                Arrays.asList("onConsoleMessage", Arrays.asList(c, ref(console))),
                Arrays.asList("onShowCustomView", Arrays.asList(c, ref(custom), ref(hide))),
                Arrays.asList("onHideCustomView", Arrays.asList(c)),
                Arrays.asList("onGeolocationPermissionsHidePrompt", Arrays.asList(c))), chromeEvents);
        // The content length stays a long, 1024L.
        assertEquals(Arrays.asList(Arrays.asList("onDownloadStart",
                Arrays.asList(new Ref(4), "https://a.test/f.zip", "agent", "attachment", "application/zip", 1024L))), downloads);
        assertEquals(Arrays.asList(Arrays.asList("onScrollChanged", Arrays.asList(new Ref(5), 10, 20, 0, 0))), scrolls);
    }

    @Test
    public void sslErrorAnswersItsPrimaryErrorOrUnknown() {
        SslCertificate certificate = new SslCertificate("to", "by", "from", "until");
        // SSL_UNTRUSTED comes back as UNTRUSTED, written with tag 129.
        assertEquals(Arrays.asList(SslErrorType.UNTRUSTED),
                call("SslError.getPrimaryError", held(new SslError(SslError.SSL_UNTRUSTED, certificate, "https://a.test"))));
        // A code outside 0 to 5 leaves the error without a primary one.
        assertEquals(Arrays.asList(SslErrorType.UNKNOWN),
                call("SslError.getPrimaryError", held(new SslError(17, certificate, "https://a.test"))));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void forceDarkModeIsSetAndAModeOutOfIntRangeIsAnError() {
        // A real settings object, registered so Dart can refer to it.
        WebSettings settings = new WebView(activity).getSettings();
        Ref ref = held(settings);
        // Dart sends the mode as a long; 2 fits in an int and is applied.
        assertEquals(SUCCESS, call("WebSettingsCompat.setForceDark", ref, 2L));
        assertEquals(2, settings.getForceDark());
        // 2147483648 is one more than Integer.MAX_VALUE, so narrowing it fails and the reply is an
        // error list: class name, then the exception's text.
        List<?> error = (List<?>) call("WebSettingsCompat.setForceDark", ref, 2147483648L);
        assertEquals(Arrays.asList("ArithmeticException", "java.lang.ArithmeticException: integer overflow"), error.subList(0, 2));
        // The failed call leaves the earlier mode in place.
        assertEquals(2, settings.getForceDark());
    }

    @Test
    public void featureSupportIsAnswered() {
        // An unknown feature name answers false, not an error.
        assertEquals(Arrays.asList(true), call("WebViewFeature.isFeatureSupported", "FORCE_DARK"));
        assertEquals(Arrays.asList(false), call("WebViewFeature.isFeatureSupported", "NO_SUCH_FEATURE"));
    }

    @Test
    public void urlCanBeLaunchedOnlyWhenAnActivityResolvesIt() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Only this view intent resolves, so a URL with another scheme answers false.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://a.test")), browser);
        assertEquals(Arrays.asList(true), call("UrlLauncherApi.canLaunchUrl", "https://a.test"));
        assertEquals(Arrays.asList(false), call("UrlLauncherApi.canLaunchUrl", "nothing://resolves"));
    }

    @Test
    public void stringIsStoredInThePreferences() {
        // The reply carries true, and the value lands in FlutterSharedPreferences under the key
        // exactly as given.
        assertEquals(Arrays.asList(true), call("SharedPreferencesApi.setString", "flutter.name", "value"));
        assertEquals("value", activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("flutter.name", null));
    }

    @Test
    public void requestErrorReachesDartAfterItsNewErrorInstance() {
        call("WebViewClient.pigeon_defaultConstructor", 1L);
        WebViewClientProxy.WebViewClientHolder client = (WebViewClientProxy.WebViewClientHolder) manager.getInstance(1);
        // One handler for the new error instance, one for the event that refers to it.
        List<Object> newErrors = dartHandles("WebResourceError.pigeon_newInstance", SUCCESS);
        List<Object> events = dartHandles("WebViewClient.onReceivedRequestError", SUCCESS);
        WebView webView = new WebView(activity);
        WebResourceRequest request = request();
        WebResourceError error = error(-2, "host lookup");
        // This single host call leads to both Dart messages.
        client.onReceivedError(webView, request, error);
        idleMainLooper();
        Ref errorRef = new Ref(manager.getIdentifier(error));
        // The new-instance message carries the error's identifier, then its code widened to a
        // long, then its description.
        assertEquals(Arrays.asList(Arrays.asList(errorRef.id, -2L, "host lookup")), newErrors);
        // The event refers to the error by the identifier the new-instance message used.
        assertEquals(Arrays.asList(Arrays.asList(new Ref(1), new Ref(manager.getIdentifier(webView)),
                new Ref(manager.getIdentifier(request)), errorRef)), events);
    }

    @Test
    public void errorReplyToANewInstanceReachesItsCallback() {
        call("WebViewClient.pigeon_defaultConstructor", 1L);
        WebViewClientProxy.WebViewClientHolder client = (WebViewClientProxy.WebViewClientHolder) manager.getInstance(1);
        // Dart answers the new-instance message with an error triple: code, message and details.
        dartHandles("WebResourceError.pigeon_newInstance", Arrays.asList("bad-error", "not created", null));
        WebResourceError error = error(-1, "");
        client.onReceivedError(new WebView(activity), request(), error);
        idleMainLooper();
        // The failure is only logged, naming the identifier the host had assigned.
        assertTrue(logged("Dart failed to create instance " + manager.getIdentifier(error)));
    }

    @Test
    public void eventRepliesReachTheCallbackTheHandlerWasBuiltWith() {
        List<String> results = new ArrayList<>();
        // Records each result's text and returns Unit.
        markers.ConstructorMarker callback = result -> { results.add(result.toString()); return kotlin.Unit.INSTANCE; };
        // A three-element reply is read as an error whose message is its second element.
        new app.camera.WebChannelHandler(callback, 19).dispatchChannelMessage(Arrays.asList("bad", "failed", null));
        // A one-element reply is success.
        new app.camera.CompositeHandler(callback, 17).dispatchChannelMessage(SUCCESS);
        // A null reply means no Dart handler answered, and the error names the channel it was sent
        // on.
        new app.channel.SchemaRegistry(callback, 11).reply(null);
        assertEquals(Arrays.asList("Failure(webview.PigeonError: failed)", "Success(kotlin.Unit)", "Failure(webview.PigeonError: Unable to establish connection on channel: "
                + "'dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart'.)"), results);
    }

    @Test
    public void javaScriptMessageReachesDart() {
        call("JavaScriptChannel.pigeon_defaultConstructor", 2L);
        List<Object> messages = dartHandles("JavaScriptChannel.postMessage", SUCCESS);
        ((JavaScriptChannelImpl) manager.getInstance(2)).postMessage("hello");
        idleMainLooper();
        assertEquals(Arrays.asList(Arrays.asList(new Ref(2), "hello")), messages);
    }

    @Test
    public void eventsOfInstancesTheManagerDoesNotHoldAreNotSent() {
        call("WebViewClient.pigeon_defaultConstructor", 1L);
        call("JavaScriptChannel.pigeon_defaultConstructor", 2L);
        WebViewClientProxy.WebViewClientHolder held = (WebViewClientProxy.WebViewClientHolder) manager.getInstance(1);
        JavaScriptChannelImpl heldChannel = (JavaScriptChannelImpl) manager.getInstance(2);
        List<Object> events = dartHandles("WebViewClient.onReceivedRequestError", SUCCESS);
        List<Object> messages = dartHandles("JavaScriptChannel.postMessage", SUCCESS);
        List<Object> loads = dartReceives("WebViewClient", "onLoadResource");
        // Fresh holders built from the held ones' fields were never added to the manager, so none
        // of their events is sent.
        new WebViewClientProxy.WebViewClientHolder(held.handle).onReceivedError(new WebView(activity), request(), error(-1, ""));
        new WebViewClientProxy.WebViewClientHolder(held.handle).onLoadResource(new WebView(activity), "https://a.test");
        new JavaScriptChannelImpl(heldChannel.api).postMessage("hello");
        idleMainLooper();
        // None of the three handlers received anything.
        assertEquals(Collections.emptyList(), events);
        assertEquals(Collections.emptyList(), messages);
        assertEquals(Collections.emptyList(), loads);
    }

    @Test
    public void releasedInstanceIsRemovedOnTheDartSideAndAFailedReplyLogged() {
        // Two objects the host holds: the first is released while Dart answers, the second after
        // Dart's handler is gone.
        Ref first = held(new Object());
        Ref second = held(new Object());
        List<Object> removed = dartHandles("PigeonInternalInstanceManager.removeStrongReference", SUCCESS);
        // Enqueueing the weak reference imitates the garbage collector clearing it; the manager
        // acts on it at its release delay.
        manager.weakInstances.get(first.id).enqueue();
        // Advancing the main looper by releaseDelay lets the release run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.releaseDelay));
        // Dart is asked to drop its strong reference by identifier, and the host entry is gone.
        assertEquals(Arrays.asList(Arrays.asList(first.id)), removed);
        assertNull(manager.getInstance(first.id));
        assertFalse(logged("Failed to remove Dart strong reference"));

        // A reply that is not a list: the channel could not be reached.
        dart.setMessageHandler(PREFIX + "PigeonInternalInstanceManager.removeStrongReference", null);
        // With the handler removed, the removal message gets no list back.
        manager.weakInstances.get(second.id).enqueue();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.releaseDelay));
        // The failed removal is logged with its identifier, yet the host entry is still removed.
        assertTrue(logged("Failed to remove Dart strong reference with identifier: " + second.id));
        assertNull(manager.getInstance(second.id));
    }
}
