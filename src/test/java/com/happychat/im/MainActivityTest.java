/*
 * Drives MainActivity's method channel the way the Dart side does, by encoding MethodCalls with
 * the standard codec and sending them through the engine's DartExecutor. Each test then checks the
 * decoded reply and the intent the activity started. Settings screens are made resolvable with
 * fake ResolveInfo entries so each test can choose between vendor-specific and fallback paths.
 * MainThreadResultHandler's hop to the main looper and the plugin channel and event-sink tasks are
 * covered too.
 */
package com.happychat.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import app.callbacks.DispatchTask;
import app.channel.ChannelPlugin;
import app.dispatch.MainThreadResultHandler;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowPackageManager packageManager;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the Flutter engine
        // exists before any call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        packageManager = shadowOf(activity.getPackageManager());
        // Starting an activity that nothing resolves throws, as on a device.
        shadowOf(activity.getApplication()).checkActivities(true);
        // The app-details screen is resolvable in every test, so every fallback path has a target.
        resolvable(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.parse("package:com.happychat.im")), "com.android.settings");
    }

    /**
     * Registers a match for exactly this intent, backed by a fake activity named packageName +
     * ".Screen".
     */
    private void resolvable(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Screen";
        packageManager.addResolveInfoForIntent(intent, info);
    }

    /** Sends a method call the way the Dart side does and returns the decoded reply. */
    static Object call(MainActivity activity, String channel, String method) {
        // "no reply" marks a handler that never answered, which is distinct from null. Null comes
        // from empty reply bytes, meaning notImplemented.
        Object[] reply = {"no reply"};
        ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, null));
        activity.getFlutterEngine().getDartExecutor().send(channel, message,
                bytes -> reply[0] = bytes == null ? null : StandardMethodCodec.INSTANCE.decodeEnvelope(bytes));
        return reply[0];
    }

    private Object call(String method) {
        return call(activity, MainActivity.CHANNEL, method);
    }

    private Intent lastStarted() {
        // Takes the next started intent off the queue, so repeated calls see successive launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void getRomInfoRepliesManufacturerBrandAndModel() {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setBrand("Redmi");
        ShadowBuild.setModel("Note 12");
        Map<?, ?> info = (Map<?, ?>) call("getRomInfo");
        assertEquals("Xiaomi", info.get("manufacturer"));
        assertEquals("Redmi", info.get("brand"));
        assertEquals("Note 12", info.get("model"));
    }

    @Test
    public void openAutoStartSettingsTriesVendorScreensInOrderThenFallsBack() {
        ShadowBuild.setManufacturer("HUAWEI");
        ComponentName second = new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
        // Only the second vendor screen is registered, so the first candidate is skipped and the
        // reply is true.
        packageManager.addActivityIfNotPresent(second);
        assertEquals(true, call("openAutoStartSettings"));
        assertEquals(second, lastStarted().getComponent());

        ShadowBuild.setManufacturer("Nokia");
        // A manufacturer with no screen that resolves falls back to app details and replies false.
        assertEquals(false, call("openAutoStartSettings"));
        Intent details = lastStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.happychat.im", details.getDataString());
    }

    @Test
    public void openBatterySettingsRepliesWhichScreenOpened() {
        // Neither battery screen resolves, so app details opens and the reply is 3.
        assertEquals(3, call("openBatterySettings"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastStarted().getAction());

        resolvable(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"), "com.android.settings");
        // Once the general battery-optimization list resolves, it is chosen and the reply is 2.
        assertEquals(2, call("openBatterySettings"));

        resolvable(new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS",
                android.net.Uri.parse("package:com.happychat.im")), "com.android.settings");
        // The per-package request is preferred over the list once it resolves, giving 1.
        assertEquals(1, call("openBatterySettings"));
        assertEquals("package:com.happychat.im", lastStarted().getDataString());
    }

    @Test
    public void openAppDetailsRepliesTrueAndOtherMethodsAreNotImplemented() {
        assertEquals(true, call("openAppDetails"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastStarted().getAction());
        // An unknown method gives an empty reply, which call() turns into null.
        assertNull(call("reboot"));
    }

    @Test
    public void resultsFromAnotherThreadArriveOnTheMainLooper() throws Exception {
        List<String> seen = new ArrayList<>();
        // Each callback records its arguments and whether it ran on the main looper.
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object value) {
                seen.add("success " + value + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            public void error(String code, String message, Object details) {
                seen.add("error " + code + " " + message + " " + details + " " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            public void notImplemented() {
                seen.add("notImplemented " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        MainThreadResultHandler handler = new MainThreadResultHandler(result);
        Thread worker = new Thread(() -> {
            handler.success(7);
            handler.error("E1", "failed", "details");
            handler.notImplemented();
        });
        worker.start();
        worker.join();
        // The worker has finished, but nothing has arrived yet, so results are posted to the main
        // looper rather than run in place.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // All three arrive on the main thread in the order they were sent.
        assertEquals(List.of("success 7 true", "error E1 failed details true", "notImplemented true"), seen);
    }

    @Test
    public void pluginChannelAndEventSinkTasks() {
        // The plugin's handler takes calls and sends no reply.
        assertEquals("no reply", call(activity, ChannelPlugin.CHANNEL, "anything"));

        List<String> events = new ArrayList<>();
        EventChannel.EventSink sink = new EventChannel.EventSink() {
            public void success(Object event) { events.add("event " + event); }

            public void error(String code, String message, Object details) {
                events.add(code + ":" + message + ":" + details);
            }

            public void endOfStream() {
                events.add("end");
            }
        };
        // Case 0 passes the code, message and details to the holder's sink as an error.
        new DispatchTask(0, new ChannelPlugin.ErrorChannelHolder(sink), "E2", "lost", 3).run();
        // Case 10 ends the stream.
        new app.camera.TaskRunnable2(10, sink).run();
        new app.dispatch.TaskRunnable(10, new io.flutter.embedding.engine.renderer.FlutterRenderer.e_2()).run();
        // The third task's renderer object has no link to the sink, so only the error and the end
        // appear.
        assertEquals(List.of("E2:lost:3", "end"), events);
    }
}
