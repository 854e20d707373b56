/*
 * Tests the push-helper statics under Robolectric: device getters and their fallbacks, config read
 * from synced bundles, one-time server-config startup, the config-control switch, the
 * plugin-attach task and the log and string helpers. JCommonHelper keeps state between calls, so
 * the order of calls inside each test is part of what it checks. Two private helpers build one-key
 * bundles and read the newest log line for a tag.
 */
package cn.jiguang.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import app.camera.CompositeHandler;
import app.camera.TaskRunnable;
import app.camera.WebChannelHandler;
import app.channel.SchemaRegistry;

import cn.jiguang.context.AppContextHolder;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An Integer value is stored with putInt and anything else is cast to String. Any other type
     * therefore throws ClassCastException.
     */
    private static Bundle bundle(String key, Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else {
            bundle.putString(key, (String) value);
        }
        return bundle;
    }

    /**
     * Renders the newest entry for the tag as priority and message, for example "3 state=on" for
     * Log.DEBUG. If nothing was logged under the tag, get(-1) throws.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        ShadowLog.LogItem item = items.get(items.size() - 1);
        return item.type + " " + item.msg;
    }

    @Test
    public void gettersAnswerTheDeviceOrTheirFallback() {
        ShadowBuild.setModel("Pixel 9");
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // The resolution is the display metrics' width, then "*", then the height.
        assertEquals(metrics.widthPixels + "*" + metrics.heightPixels, JCommonHelper.getResolution());
        assertEquals("Pixel 9", JCommonHelper.getModelRaw());
        // A value of the wrong type in the core's store gives the fallback on the plain path only.
        JCommonHelper.syncUserConfig(bundle("data_1017", 7));
        assertEquals("0*0", JCommonHelper.getResolution());
        // After the sync above, GPS reads as null.
        assertNull(JCommonHelper.getGps2());
        // An unknown package gives null rather than throwing, while the app's own package
        // resolves.
        assertNull(JCommonHelper.getPackageInfo("no.such.app", 0));
        assertEquals(app.getPackageName(), JCommonHelper.getPackageInfo(app.getPackageName(), 0).packageName);
        // With no battery broadcast yet, the charged status is -1.
        assertEquals(-1, JCommonHelper.getChargedStatus(5));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        // Once a sticky ACTION_BATTERY_CHANGED is present, the plugged extra is returned, here the
        // USB constant.
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, JCommonHelper.getChargedStatus(5));
    }

    @Test
    public void configIsReadFromWhatWasSyncedAndRegistrationCounts() {
        // Before any registration the interval reads 0 and the config is off, even with true
        // passed as the default.
        assertEquals(0, JCommonHelper.getConfigSc(5));
        assertFalse(JCommonHelper.isConfigEnable(5, true));
        JCommonHelper.onRegister(1L, "secret", "reg-1");
        // Registration alone turns config 5 on with the default of true.
        assertTrue(JCommonHelper.isConfigEnable(5, true));
        // The foreground variant also needs the synced foreground state to be true.
        assertFalse(JCommonHelper.isConfigEnableForeground(5, true));
        JCommonHelper.syncForegroundState(true);
        assertTrue(JCommonHelper.isConfigEnableForeground(5, true));
        // The control message's JSON for config_5 sets sc to 30 and enable to false, and enable
        // now overrides the default argument of true.
        JCommonHelper.syncControlMessage(bundle("config_5", "{\"sc\":30,\"enable\":false}"));
        assertEquals(30, JCommonHelper.getConfigSc(5));
        assertFalse(JCommonHelper.isConfigEnable(5, true));
        // No app list has been synced for config 5, so it reads as null.
        assertNull(JCommonHelper.getUserAppList(5));
        assertTrue(JCommonHelper.getAppPackageNames().contains(app.getPackageName()));
    }

    @Test
    public void serverConfigRunsOnceAnAppKeyIsFound() {
        // With server config never started, sendAction reports 0.
        assertEquals(0, JCommonHelper.sendAction(new Bundle()));
        JCommonHelper.initServerConfig(app);
        // Without the app-key metadata, initServerConfig does nothing and the count stays 0.
        assertEquals(0, JCommonHelper.sendAction(new Bundle()));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = bundle("JPUSH_APPKEY", "key-1");
        // Two calls after the key is present still give a count of 1, so the startup runs once.
        JCommonHelper.initServerConfig(app);
        JCommonHelper.initServerConfig(app);
        assertEquals(1, JCommonHelper.sendAction(new Bundle()));
    }

    @Test
    public void configControlIsReadOnceAndPicksThePath() {
        ShadowBuild.setRadioVersion("radio-2");
        // Syncs data_2001 as an int before the collector reads its config.
        JCommonHelper.syncUserConfig(bundle("data_2001", 3));
        JCommonHelper.DataCollectorDefaultApi api = JCommonHelper.DataCollectorDefaultApi.getInstance(app);
        // Control starts disabled, so the base band comes straight from the radio version.
        assertFalse(api.isConfigControl());
        assertEquals("radio-2", api.getBaseBand3());
        api.enableConfigControl();
        assertTrue(api.isConfigControl());
        // With control enabled, the base band reads as an empty string instead of the radio
        // version.
        assertEquals("", api.getBaseBand3());
        // The switch is persisted as load_config = true in a preferences file whose name ends with
        // the package name.
        assertEquals(Boolean.TRUE, app.getSharedPreferences(
                "cn.jiguang.sdk.common.core_middle_common_" + app.getPackageName(), 0).getAll().get("load_config"));
    }

    @Test
    public void pluginAttachIsSentAndAFailureLogged() {
        List<Object> sent = new ArrayList<>();
        // The fake messenger decodes each call into "channel method arguments" text. Once the list
        // holds more than one entry, it throws to imitate a detached engine.
        BinaryMessenger messenger = new BinaryMessenger() {
            public void send(String channel, ByteBuffer message, BinaryReply callback) {
                if (sent.size() > 1) {
                    throw new IllegalStateException("detached");
                }
                MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
                sent.add(channel + " " + call.method + " " + call.arguments);
            }

            public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            }
        };
        MethodChannel channel = new MethodChannel(messenger, "jpush");
        new TaskRunnable(4, channel, "binding-7").run();
        assertEquals("jpush onPluginAttached binding-7", sent.get(0));
        // This filler makes the list's size 2, so the next send throws.
        sent.add("full");
        new TaskRunnable(4, channel, "binding-8").run();
        // The send failure is caught and logged at ERROR under the plugin's tag instead of
        // escaping run().
        assertEquals(Log.ERROR + " JPushPlugin failed to send onPluginAttached callback: detached",
                lastLog("| JPUSH | Flutter | Android | "));

        // Case 5 stores the given context in AppContextHolder.
        new app.dispatch.TaskRunnable(5, app).run();
        assertSame(app, AppContextHolder.getContext());
    }

    @Test
    public void logHelpersWriteToTheirLogs() {
        // Each helper takes its pieces in its own order. Here it is prefix, value and tag, which
        // logs "state=on" under T1.
        CompositeHandler.logDebug("state=", "on", "T1");
        assertEquals(Log.DEBUG + " state=on", lastLog("T1"));
        CompositeHandler.logInfo("on=", "T2", true);
        assertEquals(Log.INFO + " on=true", lastLog("T2"));
        WebChannelHandler.logInfoWithCode(7, "code ", "T3");
        assertEquals(Log.INFO + " code 7", lastLog("T3"));
        WebChannelHandler.logThrowableInfo(new RuntimeException("boom"), new StringBuilder("a: "), "T4");
        assertEquals(Log.INFO + " a: boom", lastLog("T4"));
        // The code and message come first as "3 m: ", then the builder text, then the throwable's
        // toString.
        WebChannelHandler.logThrowableError(new RuntimeException("boom"), new StringBuilder("b: "), "T5", 3, "m");
        assertEquals(Log.ERROR + " 3 m: b: java.lang.RuntimeException: boom", lastLog("T5"));
        // An exception with no message is appended as "null".
        WebChannelHandler.logThrowableWarning(new RuntimeException(), new StringBuilder("c: "), "T6");
        assertEquals(Log.WARN + " c: null", lastLog("T6"));
        SchemaRegistry.logWarning(new RuntimeException("w"), new StringBuilder("d: "), "T7");
        assertEquals(Log.WARN + " d: w", lastLog("T7"));
        RuntimeException cause = new RuntimeException("cause");
        SchemaRegistry.logErrorWithCause(new RuntimeException("e"), new StringBuilder("e: "), "T8", cause);
        // The cause passed in, not the first exception, is the throwable handed to the log entry.
        assertSame(cause, ShadowLog.getLogsForTag("T8").get(0).throwable);
        SchemaRegistry.logErrorWithCode(42, "failed: ", "T9");
        assertEquals(Log.ERROR + " failed: 42", lastLog("T9"));

        // One builder is shared and mutated: "x" becomes "x12,", then appendTwo makes it "x12,yz",
        // then appendMessage adds the null message.
        StringBuilder builder = new StringBuilder("x");
        assertEquals("x12,", CompositeHandler.appendIntAndChar(builder, 12, ','));
        assertEquals("a1b2", CompositeHandler.concatWithTwoInts("a", 1, "b", 2));
        assertEquals("p3s", CompositeHandler.concatWithInt(3, "p", "s"));
        assertEquals("x12,yz", WebChannelHandler.appendTwo(builder, "y", "z"));
        assertEquals("v9", WebChannelHandler.concatIntSuffix(9, "v"));
        assertEquals("x12,yznull", SchemaRegistry.appendMessage(new RuntimeException(), builder));
    }
}
