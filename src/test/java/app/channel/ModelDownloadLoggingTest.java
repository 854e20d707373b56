/*
 * Drives ModelManager's download reporting under Robolectric and checks the envelope it hands to
 * its sink. Each test builds a manager from a shared-preference store, a queue's add as the sink
 * and an owner name. reportDownloadStatus and reportDownloadFailure fill the envelope's event and
 * metadata, then pass that same envelope to the sink. The tests wait on it with a ten-second poll,
 * so the filling may finish on another thread. Begin times are planted straight into the
 * preferences file, and first-use times are read back through SharedPrefManager. The last test
 * covers RemoteModelLoggingOptions as built by ModelOptions.builder.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;

import com.google.mlkit.common.model.RemoteModel;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModelDownloadLoggingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPrefManager prefManager = new SharedPrefManager(context);
    /**
     * Receives every envelope the manager logs and serves as the hand-off point between the
     * manager's thread and the test.
     */
    private final LinkedBlockingQueue<LogEventEnvelope> logged = new LinkedBlockingQueue<>();

    /**
     * Waits up to ten seconds and requires the very object passed to the manager, not an equal
     * copy; a timeout yields null and fails the same assertSame.
     */
    private LogEventEnvelope awaitLogged(LogEventEnvelope event) throws InterruptedException {
        LogEventEnvelope got = logged.poll(10, TimeUnit.SECONDS);
        assertSame(event, got);
        return got;
    }

    /**
     * Writes the key the manager reads a begin time from, the fixed prefix plus the model name;
     * commit writes it before the manager is built.
     */
    private void storeBeginTime(String modelName, long timeMs) {
        context.getSharedPreferences(SharedPrefManager.PREFERENCES_FILE, Context.MODE_PRIVATE).edit()
            .putLong("downloading_begin_time_" + modelName, timeMs).commit();
    }

    @Test
    public void reportDownloadStatusFillsTheEventOnTheWorker() throws Exception {
        storeBeginTime("translate-en", 20);
        // Read before the call, so the exact-duration check below holds only if the clock does not
        // move between this read and the manager's.
        long now = SystemClock.elapsedRealtime();
        ModelManager manager = new ModelManager(context, prefManager, logged::add, "translate");
        RemoteModel model = new RemoteModel("translate-en", ModelType.TRANSLATE, "abc");
        LogEventEnvelope event = new LogEventEnvelope(new LogEvent());

        // true asks for the rough download time; the error code and status given here are expected
        // back unchanged in the event.
        manager.reportDownloadStatus(event, model, PlatformInfo.NO_ERROR, true, ModelType.TRANSLATE, NetworkInfo.UNKNOWN_STATUS);

        awaitLogged(event);
        assertEquals(LogEventType.MODEL_DOWNLOAD, event.event.type);
        ModelDownloadInfo download = event.event.modelDownload;
        assertEquals("translate-en", download.modelInfo.identity.name);
        assertEquals(ModelOrigin.CLOUD, download.modelInfo.identity.origin);
        assertEquals("abc", download.modelInfo.identity.hash);
        assertEquals(BackendModelType.BASE_TRANSLATE, download.modelInfo.identity.type);
        assertEquals(PlatformInfo.NO_ERROR, download.errorCode);
        assertEquals(NetworkInfo.UNKNOWN_STATUS, download.downloadStatus);
        assertEquals(Integer.valueOf(0), download.failureStatusCode);
        // Rough time runs from the stored begin to the first use, which is stored now.
        assertEquals(Long.valueOf(now - 20), download.roughDownloadTimeMs);
        // The first-use time saved is the clock reading itself, and the rough time above is that
        // reading minus the stored begin: with begin 20 and now 100 it would be 80.
        assertEquals(now, prefManager.getModelFirstUseTimeMs(model));
        // No exact duration is filled on this path.
        assertNull(download.exactDownloadTimeMs);

        LogEventMetadata metadata = event.metadata;
        assertEquals(context.getPackageName(), metadata.packageName);
        // The metadata hash is the SHA-256 hex of the owner name given to the constructor, not the
        // model's own hash "abc".
        assertEquals(util.NameHasher.INSTANCE.sha256Hex("translate"), metadata.modelHash);
        // NA is the same default schema version the options' toString prints in the last test.
        assertEquals("NA", metadata.tfliteSchemaVersion);
        // The event's language list, joined with commas, must equal the system locale tags.
        assertEquals(Resources.getSystem().getConfiguration().getLocales().toLanguageTags(), String.join(",", (Iterable) metadata.languages));
        assertEquals(prefManager.getMlSdkInstanceId(), metadata.instanceId);
        assertEquals(Boolean.TRUE, metadata.h);
        assertEquals(Integer.valueOf(10), metadata.j);
        // This owner stays at -1, unlike the optional-module owner in the next test.
        assertEquals(Integer.valueOf(-1), metadata.dynamiteVersion);
    }

    @Test
    public void reportDownloadFailureLogsTheRemoteModelsTypeAndAnEmptyHash() throws Exception {
        // An optional-module owner name, which the last assertion of this test ties to a module
        // version other than -1.
        ModelManager manager = new ModelManager(context, prefManager, logged::add, "optional-module-barcode");
        LogEventEnvelope event = new LogEventEnvelope(new LogEvent());

        // The model's hash is null and must be logged as the empty string; 13 must come back as
        // the failure status code.
        manager.reportDownloadFailure(event, new RemoteModel("ink", ModelType.DIGITAL_INK, null), 13);

        awaitLogged(event);
        ModelDownloadInfo download = event.event.modelDownload;
        assertEquals("", download.modelInfo.identity.hash);
        assertEquals(BackendModelType.BASE_DIGITAL_INK, download.modelInfo.identity.type);
        // The failure path sets the error code and download status itself; the caller gives
        // neither.
        assertEquals(PlatformInfo.DOWNLOAD_FAILED, download.errorCode);
        assertEquals(NetworkInfo.FAILED, download.downloadStatus);
        assertEquals(Integer.valueOf(13), download.failureStatusCode);
        // No rough time is computed on the failure path.
        assertNull(download.roughDownloadTimeMs);
        // A model with a module gets the module's version instead of -1.
        assertNotEquals(Integer.valueOf(-1), event.metadata.dynamiteVersion);
    }

    @Test
    public void aNullTypeErrorCodeOrStatusThrowsBeforeAnythingIsQueued() throws Exception {
        ModelManager manager = new ModelManager(context, prefManager, logged::add, "translate");
        RemoteModel model = new RemoteModel("m", ModelType.CUSTOM, "h");
        LogEventEnvelope event = new LogEventEnvelope(new LogEvent());

        // Each null is rejected with a message naming its field, before anything is queued, as the
        // empty poll below shows.
        assertEquals("Null modelType", assertThrows(NullPointerException.class, () -> manager.reportDownloadStatus(event, model, PlatformInfo.NO_ERROR, false, null, NetworkInfo.FAILED)).getMessage());
        assertEquals("Null errorCode", assertThrows(NullPointerException.class, () -> manager.reportDownloadStatus(event, model, null, false, ModelType.CUSTOM, NetworkInfo.FAILED)).getMessage());
        assertEquals("Null downloadStatus", assertThrows(NullPointerException.class, () -> manager.reportDownloadStatus(event, model, PlatformInfo.NO_ERROR, false, ModelType.CUSTOM, null)).getMessage());
        // On the failure path the type comes from the RemoteModel, so a model built with a null
        // type trips the same check.
        assertEquals("Null modelType", assertThrows(NullPointerException.class, () -> manager.reportDownloadFailure(event, new RemoteModel("m", null, "h"), 1)).getMessage());
        // A 300 ms wait catches any stray asynchronous log; the envelope's download info is also
        // left unset.
        assertNull(logged.poll(300, TimeUnit.MILLISECONDS));
        assertNull(event.event.modelDownload);
    }

    @Test
    public void aMissingBeginTimeIsLoggedAndLeavesTheDurationUnset() throws Exception {
        ModelManager manager = new ModelManager(context, prefManager, logged::add, "translate");
        // No begin time was ever stored under this name.
        RemoteModel model = new RemoteModel("never-begun", ModelType.CUSTOM, "h");
        LogEventEnvelope event = new LogEventEnvelope(new LogEvent());

        manager.reportDownloadStatus(event, model, PlatformInfo.NO_ERROR, true, ModelType.CUSTOM, NetworkInfo.UNKNOWN_STATUS);

        awaitLogged(event);
        assertNull(event.event.modelDownload.roughDownloadTimeMs);
        assertEquals(BackendModelType.CUSTOM, event.event.modelDownload.modelInfo.identity.type);
        // 0 means no first-use time was stored, so a missing begin time also skips recording first
        // use.
        assertEquals(0L, prefManager.getModelFirstUseTimeMs(model));
        // The manager warns under the RemoteModelUtils tag instead of throwing.
        assertTrue(ShadowLog.getLogsForTag("RemoteModelUtils").stream()
            .anyMatch(log -> log.msg.equals("Model downloaded without its beginning time recorded.")));
    }

    @Test
    public void loggingOptionsDefaultsEqualityAndText() {
        // The builder defaults: NO_ERROR, both time switches off, UNKNOWN type and status, failure
        // code 0 and schema version NA.
        RemoteModelLoggingOptions defaults = ModelOptions.builder().build();
        // The constructor takes no schema version, yet the NA below is printed without one being
        // passed.
        RemoteModelLoggingOptions same = new RemoteModelLoggingOptions(PlatformInfo.NO_ERROR, false, false, ModelType.UNKNOWN, NetworkInfo.UNKNOWN_STATUS, 0);

        assertEquals("RemoteModelLoggingOptions{errorCode=NO_ERROR, tfliteSchemaVersion=NA, shouldLogRoughDownloadTime=false, shouldLogExactDownloadTime=false, modelType=UNKNOWN, downloadStatus=UNKNOWN_STATUS, failureStatusCode=0}", defaults.toString());
        assertEquals(same, defaults);
        // Equal options must also hash equally.
        assertEquals(same.hashCode(), defaults.hashCode());
        // The rough and exact switches are compared each with its own getter.
        RemoteModelLoggingOptions rough = new RemoteModelLoggingOptions(PlatformInfo.NO_ERROR, true, false, ModelType.UNKNOWN, NetworkInfo.UNKNOWN_STATUS, 0);
        RemoteModelLoggingOptions exact = new RemoteModelLoggingOptions(PlatformInfo.NO_ERROR, false, true, ModelType.UNKNOWN, NetworkInfo.UNKNOWN_STATUS, 0);
        assertNotEquals(rough, exact);
        // A failure status code of 5 instead of 0 alone is enough to break equality.
        assertNotEquals(defaults, new RemoteModelLoggingOptions(PlatformInfo.NO_ERROR, false, false, ModelType.UNKNOWN, NetworkInfo.UNKNOWN_STATUS, 5));
    }
}
